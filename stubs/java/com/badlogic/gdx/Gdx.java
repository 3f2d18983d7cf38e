// Stand-in for libGDX 0.9.6 Gdx: the static access points the backend fills in.
package com.badlogic.gdx;

public class Gdx {
    public static Application app;
    public static Graphics graphics;
    public static Files files;
    public static Input input;
    public static Audio audio;
}
