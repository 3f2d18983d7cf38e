// Stand-in for libGDX 0.9.6 Graphics: the screen size and the frame time.
package com.badlogic.gdx;

public interface Graphics {
    int getWidth();

    int getHeight();

    /** Seconds since the previous frame. */
    float getDeltaTime();
}
