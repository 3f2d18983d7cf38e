// Stand-in for libGDX 0.9.6 Array: a growable ordered array with public items and size.
package com.badlogic.gdx.utils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class Array<T> implements Iterable<T> {
    public T[] items;
    public int size;

    public Array() {
        this(16);
    }

    @SuppressWarnings("unchecked")
    public Array(int capacity) {
        items = (T[]) new Object[capacity];
    }

    public void add(T value) {
        if (size == items.length) items = Arrays.copyOf(items, Math.max(8, size * 2));
        items[size++] = value;
    }

    public T get(int index) {
        check(index, size);
        return items[index];
    }

    public void insert(int index, T value) {
        check(index, size + 1);
        add(value);
        System.arraycopy(items, index, items, index + 1, size - 1 - index);
        items[index] = value;
    }

    public T removeIndex(int index) {
        check(index, size);
        T value = items[index];
        System.arraycopy(items, index + 1, items, index, size - 1 - index);
        items[--size] = null;
        return value;
    }

    public T pop() {
        return removeIndex(size - 1);
    }

    public void clear() {
        Arrays.fill(items, 0, size, null);
        size = 0;
    }

    public Iterator<T> iterator() {
        // Each call builds a new iterator, and its remove throws UnsupportedOperationException.
        // libGDX returns one reused iterator that supports remove.
        return new Iterator<T>() {
            int next;

            public boolean hasNext() {
                return next < size;
            }

            public T next() {
                if (next >= size) throw new NoSuchElementException();
                return items[next++];
            }
        };
    }

    static void check(int index, int bound) {
        if (index < 0 || index >= bound) throw new IndexOutOfBoundsException(index + " >= " + bound);
    }
}
