// Stand-in for Google Play services' Preconditions under the obfuscated name the code calls.
package com.google.android.gms.common.internal;

public final class h_2 {
    private h_2() {
    }

    public static <T> T i(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
