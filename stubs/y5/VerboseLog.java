// Stand-in for Google Mobile Ads' verbose logger (internal to the SDK; named for what it does).
package y5;

import android.util.Log;

public final class VerboseLog {
    private VerboseLog() {
    }

    public static boolean isEnabled() {
        return Log.isLoggable("Ads", Log.VERBOSE);
    }

    public static void log(String message) {
        Log.v("Ads", message);
    }
}
