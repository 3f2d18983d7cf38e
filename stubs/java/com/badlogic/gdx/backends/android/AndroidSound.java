// Stand-in for libGDX 0.9.6 AndroidSound: a sound read from its file; with no audio device, play() only counts.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

public class AndroidSound implements Sound {
    /** How many times play() was called. */
    public int plays;

    /** Reads the file, so a missing one throws GdxRuntimeException. */
    public AndroidSound(FileHandle file) {
        file.readBytes();
    }

    public long play() {
        return ++plays;
    }

    public void dispose() {
    }
}
