// Stand-in for libGDX 0.9.6 TextureAtlas: reads the regions of a .pack text file and its page images.
package com.badlogic.gdx.graphics.g2d;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * The .pack format: each page starts after a blank line with its image file name (beside the pack
 * file) and "key: value" lines (format, filter, repeat); then come its regions, each a name line
 * followed by indented "key: value" lines (rotate, xy, size, orig, offset, index).
 */
public class TextureAtlas {
    private final Array<AtlasRegion> regions = new Array<AtlasRegion>();

    public TextureAtlas(FileHandle packFile) {
        Texture page = null;
        AtlasRegion region = null;
        int x = 0, y = 0, w = 0, h = 0;
        boolean rotate = false;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(packFile.read(), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null || region != null; ) {
                boolean property = line != null && line.contains(":");
                if (region != null && !property) {
                    // The region's lines are over: rotated regions lie turned in the page.
                    region.setRegion(new TextureRegion(page, x, y, rotate ? h : w, rotate ? w : h));
                    regions.add(region);
                    region = null;
                }
                if (line == null) break;
                line = line.trim();
                if (line.isEmpty()) {
                    page = null;
                } else if (page == null) {
                    page = new Texture(packFile.parent().child(line));
                } else if (!property) {
                    region = new AtlasRegion();
                    region.name = line;
                    rotate = false;
                } else if (region != null) {
                    String key = line.substring(0, line.indexOf(':')).trim();
                    String[] v = line.substring(line.indexOf(':') + 1).trim().split("\\s*,\\s*");
                    if (key.equals("rotate")) rotate = v[0].equals("true");
                    else if (key.equals("index")) region.index = Integer.parseInt(v[0]);
                    else if (key.equals("xy")) {
                        x = Integer.parseInt(v[0]);
                        y = Integer.parseInt(v[1]);
                    } else if (key.equals("size")) {
                        w = Integer.parseInt(v[0]);
                        h = Integer.parseInt(v[1]);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            throw new GdxRuntimeException("Error reading pack file: " + packFile.path(), e);
        }
    }

    /** The first region of that name, or null. */
    public AtlasRegion findRegion(String name) {
        for (AtlasRegion region : regions) if (region.name.equals(name)) return region;
        return null;
    }

    /** The region of that name and index, or null. */
    public AtlasRegion findRegion(String name, int index) {
        for (AtlasRegion region : regions) if (region.name.equals(name) && region.index == index) return region;
        return null;
    }

    public void dispose() {
        for (AtlasRegion region : regions) region.getTexture().dispose();
    }

    public static class AtlasRegion extends TextureRegion {
        public String name;
        public int index = -1;
    }
}
