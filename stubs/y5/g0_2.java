// Stand-in for Google Mobile Ads' verbose logger under the obfuscated name the code calls.
package y5;

import android.util.Log;

public final class g0_2 {
    private g0_2() {
    }

    public static boolean k() {
        return Log.isLoggable("Ads", Log.VERBOSE);
    }

    public static void j(String message) {
        Log.v("Ads", message);
    }
}
