// Stand-in for Google Mobile Ads' logger under the obfuscated name the code calls.
package x6;

import android.util.Log;

public final class mq {
    private static final String TAG = "Ads";

    private mq() {
    }

    public static void b(String message) {
        Log.d(TAG, message);
    }

    public static void d(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void f(String message) {
        Log.w(TAG, message);
    }

    public static void g(String message, Throwable t) {
        Log.w(TAG, message, t);
    }

    public static void h(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
