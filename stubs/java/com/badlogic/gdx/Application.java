// Stand-in for libGDX 0.9.6 Application: the running backend as the game sees it.
package com.badlogic.gdx;

public interface Application {
    void exit();

    Preferences getPreferences(String name);

    void log(String tag, String message);
}
