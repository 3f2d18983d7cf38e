// Stand-in for libGDX 0.9.6 Input: holds the processor that gets the touches and keys.
package com.badlogic.gdx;

public interface Input {
    void setInputProcessor(InputProcessor processor);
}
