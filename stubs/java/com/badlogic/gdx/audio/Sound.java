// Stand-in for libGDX 0.9.6 Sound: a loaded sound effect.
package com.badlogic.gdx.audio;

public interface Sound {
    long play();

    void dispose();
}
