// Stand-in for libGDX 0.9.6 Preferences: named key-value settings; puts are kept once flushed.
package com.badlogic.gdx;

public interface Preferences {
    void putBoolean(String key, boolean value);

    void putInteger(String key, int value);

    void putLong(String key, long value);

    boolean getBoolean(String key, boolean defValue);

    int getInteger(String key, int defValue);

    long getLong(String key, long defValue);

    void flush();
}
