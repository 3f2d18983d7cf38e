// Stand-in for libGDX 0.9.6 GdxRuntimeException: the unchecked error the stand-in throws.
package com.badlogic.gdx.utils;

public class GdxRuntimeException extends RuntimeException {

    public GdxRuntimeException(String message) {
        super(message);
    }

    public GdxRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
