// Stand-in for libGDX 0.9.6 AndroidApplicationConfiguration: the backend's settings (kept, none changes anything here).
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
    public boolean useGL20, useWakelock;
}
