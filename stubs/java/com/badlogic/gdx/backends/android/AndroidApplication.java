// Stand-in for libGDX 0.9.6 AndroidApplication: an Activity running the game's listener on the main looper (nothing is rendered).
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;

/**
 * create() runs once from a message posted by initializeForView, then resize() with the view's
 * size (the display's while the view has none, and again whenever the view's size changes), then
 * a render() every 16 ms of the main looper's clock while the activity is resumed. The frame time
 * is the real time since the previous frame, uncapped, so the game's clock keeps pace with the
 * looper's however far a test advances it.
 */
public class AndroidApplication extends Activity implements Application {
    private static final long FRAME_MS = 16;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ApplicationListener listener;
    private View view;
    private InputProcessor processor;
    private boolean created, resumed, running;
    private int width, height;
    private long lastFrame;
    private float delta;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            delta = (now - lastFrame) / 1000f;
            lastFrame = now;
            listener.render();
            if (running) handler.postDelayed(this, FRAME_MS);
        }
    };

    /** Sets up Gdx and returns the game view; the window's content is left to the caller. */
    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        this.listener = listener;
        view = new GameView();
        Gdx.app = this;
        Gdx.graphics = new Graphics() {
            public int getWidth() {
                return view.getWidth() > 0 ? view.getWidth() : getResources().getDisplayMetrics().widthPixels;
            }

            public int getHeight() {
                return view.getHeight() > 0 ? view.getHeight() : getResources().getDisplayMetrics().heightPixels;
            }

            public float getDeltaTime() {
                return delta;
            }
        };
        Gdx.files = path -> new FileHandle(path, getAssets());
        Gdx.input = p -> processor = p;
        Gdx.audio = AndroidSound::new;
        handler.post(() -> {
            listener.create();
            created = true;
            resize();
            if (resumed) startLoop();
        });
        return view;
    }

    private void resize() {
        int w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
        if (w != width || h != height) {
            width = w;
            height = h;
            listener.resize(w, h);
        }
    }

    private void startLoop() {
        if (running) return;
        running = true;
        lastFrame = SystemClock.uptimeMillis();
        handler.post(frame);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (created) {
            listener.resume();
            startLoop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        if (created) {
            running = false;
            handler.removeCallbacks(frame);
            listener.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (created) {
            created = false;
            listener.dispose();
        }
    }

    public void exit() {
        finish();
    }

    public Preferences getPreferences(String name) {
        return new AndroidPreferences(getSharedPreferences(name, MODE_PRIVATE));
    }

    public void log(String tag, String message) {
        Log.i(tag, message);
    }

    /** Hands a key to the input processor; the back key is always consumed. */
    private boolean key(boolean down, int keycode) {
        boolean handled = processor != null && (down ? processor.keyDown(keycode) : processor.keyUp(keycode));
        return handled || keycode == KeyEvent.KEYCODE_BACK;
    }

    // Keys reach the activity when the game view does not have the focus.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return view != null && !view.isFocused() && key(true, keyCode) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return view != null && !view.isFocused() && key(false, keyCode) || super.onKeyUp(keyCode, event);
    }

    private class GameView extends View {
        GameView() {
            super(AndroidApplication.this);
            setFocusable(true);
            setFocusableInTouchMode(true);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            requestFocus();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            if (created) resize();
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return key(true, keyCode) || super.onKeyDown(keyCode, event);
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            return key(false, keyCode) || super.onKeyUp(keyCode, event);
        }

        /** Screen coordinates: the view's pixels, y down; the pointer is Android's pointer id. */
        @Override
        public boolean onTouchEvent(MotionEvent e) {
            if (processor == null) return true;
            int i = e.getActionIndex();
            switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                processor.touchDown((int) e.getX(i), (int) e.getY(i), e.getPointerId(i), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                processor.touchUp((int) e.getX(i), (int) e.getY(i), e.getPointerId(i), 0);
                break;
            case MotionEvent.ACTION_MOVE:
                for (int p = 0; p < e.getPointerCount(); p++) {
                    processor.touchDragged((int) e.getX(p), (int) e.getY(p), e.getPointerId(p));
                }
                break;
            }
            return true;
        }
    }
}
