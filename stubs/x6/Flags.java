// Stand-in for Google Mobile Ads' feature flag table (internal to the SDK; named for what it does).
// load(context) loads the flags; with no flag server each keeps its default.
package x6;

import android.content.Context;

public final class Flags {
    /** Whether native ad loads run on the background executor. */
    public static final Flag NATIVE_LOADS_IN_BACKGROUND = new Flag(Boolean.FALSE);
    /** Preload timeout in seconds. */
    public static final Flag PRELOAD_TIMEOUT_SECONDS = new Flag(30L);
    /** Minimum buffered amount before a preload counts as done. */
    public static final Flag PRELOAD_MIN_BUFFERED = new Flag(0);
    /** Whether preload progress carries detailed figures. */
    public static final Flag PRELOAD_DETAILED_PROGRESS = new Flag(Boolean.FALSE);
    /** Delay in ms between preload polls. */
    public static final Flag PRELOAD_POLL_DELAY_MS = new Flag(100L);
    /** Whether the ad shield starts. */
    public static final Flag AD_SHIELD_ENABLED = new Flag(Boolean.FALSE);

    private Flags() {
    }

    public static void load(Context context) {
    }
}
