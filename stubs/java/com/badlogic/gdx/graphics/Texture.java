// Stand-in for libGDX 0.9.6 Texture: an image file's size (nothing is uploaded to a GPU).
package com.badlogic.gdx.graphics;

import java.io.IOException;
import java.io.InputStream;

import android.graphics.BitmapFactory;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class Texture {
    private final int width, height;

    /** Reads the width and height from the PNG or JPEG file's header. */
    public Texture(FileHandle file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = file.read()) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new GdxRuntimeException("Couldn't load texture: " + file.path(), e);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new GdxRuntimeException("Couldn't load texture: " + file.path());
        }
        width = options.outWidth;
        height = options.outHeight;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void dispose() {
    }
}
