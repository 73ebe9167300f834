/*
 * Stand-in for the In Loco Media SDK: the error a request answers with.
 */
package com.inlocomedia.android.ads;

public class AdError {

    public static final String NO_FILL = "No fill";

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
