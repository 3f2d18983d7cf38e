// Stand-in for libGDX 0.9.6 FileHandle: an internal file, read from the app's assets.
package com.badlogic.gdx.files;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import android.content.res.AssetManager;

import com.badlogic.gdx.utils.GdxRuntimeException;

public class FileHandle {
    private final String path;
    private final AssetManager assets;

    /** Made by the backend's Files: path is relative to the assets folder, '/' separated. */
    public FileHandle(String path, AssetManager assets) {
        // Every handle here reads from the app's assets, so it acts only as an internal file.
        // libGDX's FileHandle also carries a FileType: classpath, external, absolute or local.
        this.path = path;
        this.assets = assets;
    }

    public String path() {
        return path;
    }

    public String name() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public FileHandle child(String name) {
        return new FileHandle(path.isEmpty() ? name : path + "/" + name, assets);
    }

    public FileHandle parent() {
        return new FileHandle(path.substring(0, Math.max(0, path.lastIndexOf('/'))), assets);
    }

    public InputStream read() {
        try {
            return assets.open(path);
        } catch (IOException e) {
            throw new GdxRuntimeException("Error reading file: " + path, e);
        }
    }

    public byte[] readBytes() {
        try (InputStream in = read()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            throw new GdxRuntimeException("Error reading file: " + path, e);
        }
    }

    public String readString() {
        return new String(readBytes(), StandardCharsets.UTF_8);
    }
}
