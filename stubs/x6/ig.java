// Stand-in for Google Mobile Ads' feature flag table under the obfuscated name the code calls.
// c(context) loads the flags; with no flag server each keeps its default.
package x6;

import android.content.Context;

public final class ig {
    /** Whether native ad loads run on the background executor. */
    public static final dg q8 = new dg(Boolean.FALSE);
    /** Preload timeout in seconds. */
    public static final dg s = new dg(30L);
    /** Minimum buffered amount before a preload counts as done. */
    public static final dg r = new dg(0);
    /** Whether preload progress carries detailed figures. */
    public static final dg x1 = new dg(Boolean.FALSE);
    /** Delay in ms between preload polls. */
    public static final dg t = new dg(100L);
    /** Whether the ad shield starts. */
    public static final dg U1 = new dg(Boolean.FALSE);

    private ig() {
    }

    public static void c(Context context) {
    }
}
