// Stand-in for libGDX 0.9.6 Color: an RGBA colour with components from 0 to 1.
package com.badlogic.gdx.graphics;

/**
 * This stub has only some of libGDX's colour constants, with no BLACK, BLUE or GREEN, and none of
 * its arithmetic such as mul, add or lerp.
 */
public class Color {
    public static final Color WHITE = new Color(1, 1, 1, 1);
    public static final Color RED = new Color(1, 0, 0, 1);
    public static final Color YELLOW = new Color(1, 1, 0, 1);
    public static final Color ORANGE = new Color(1, 0.78f, 0, 1);
    public static final Color PINK = new Color(1, 0.68f, 0.68f, 1);
    public static final Color MAGENTA = new Color(1, 0, 1, 1);
    public static final Color GRAY = new Color(0.5f, 0.5f, 0.5f, 1);
    public static final Color LIGHT_GRAY = new Color(0.75f, 0.75f, 0.75f, 1);

    public float r, g, b, a;

    public Color(float r, float g, float b, float a) {
        set(r, g, b, a);
    }

    /** Sets the components, each clamped to 0..1. */
    public Color set(float r, float g, float b, float a) {
        this.r = clamp(r);
        this.g = clamp(g);
        this.b = clamp(b);
        this.a = clamp(a);
        return this;
    }

    public Color set(Color color) {
        return set(color.r, color.g, color.b, color.a);
    }

    private static float clamp(float v) {
        return v < 0 ? 0 : v > 1 ? 1 : v;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Color)) return false;
        Color c = (Color) o;
        return Float.compare(r, c.r) == 0 && Float.compare(g, c.g) == 0 && Float.compare(b, c.b) == 0
                && Float.compare(a, c.a) == 0;
    }

    @Override
    public int hashCode() {
        int h = Float.floatToIntBits(r);
        h = 31 * h + Float.floatToIntBits(g);
        h = 31 * h + Float.floatToIntBits(b);
        return 31 * h + Float.floatToIntBits(a);
    }
}
