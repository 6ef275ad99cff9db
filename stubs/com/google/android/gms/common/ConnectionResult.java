// Stand-in for Google Play services' ConnectionResult: the status of a connection attempt.
package com.google.android.gms.common;

public class ConnectionResult {
    /** The client tried to connect, but the user is not signed in. */
    public static final int SIGN_IN_REQUIRED = 4;

    private final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getErrorCode() {
        return statusCode;
    }
}
