// Stand-in for libGDX 0.9.6 IntArray: a growable array of ints with public items and size.
package com.badlogic.gdx.utils;

import java.util.Arrays;

import com.badlogic.gdx.math.MathUtils;

public class IntArray {
    public int[] items = new int[16];
    public int size;

    public void add(int value) {
        if (size == items.length) items = Arrays.copyOf(items, size * 2);
        items[size++] = value;
    }

    public int get(int index) {
        Array.check(index, size);
        return items[index];
    }

    public boolean contains(int value) {
        for (int i = 0; i < size; i++) if (items[i] == value) return true;
        return false;
    }

    public void shuffle() {
        for (int i = size - 1; i > 0; i--) {
            int j = MathUtils.random(i);
            int tmp = items[i];
            items[i] = items[j];
            items[j] = tmp;
        }
    }
}
