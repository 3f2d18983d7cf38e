// Stand-in for libGDX 0.9.6 MathUtils: the random helpers.
package com.badlogic.gdx.math;

import java.util.Random;

public class MathUtils {
    private static final Random RANDOM = new Random();

    /** Returns 0 to range, both included. */
    public static int random(int range) {
        return RANDOM.nextInt(range + 1);
    }

    /** Returns start to end, both included. */
    public static int random(int start, int end) {
        return start + RANDOM.nextInt(end - start + 1);
    }
}
