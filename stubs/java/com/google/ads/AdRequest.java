// Stand-in for the old AdMob SDK ad request: carries nothing.
package com.google.ads;

public class AdRequest {
}
