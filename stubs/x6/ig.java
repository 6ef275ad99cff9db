// Stand-in for Google Mobile Ads' feature flag table under the obfuscated name the code calls.
// c(context) loads the flags; with no flag server each keeps its default.
package x6;

import android.content.Context;

public final class ig {
    /** Whether native ad loads run on the background executor. */
    public static final dg q8 = new dg(Boolean.FALSE);

    private ig() {
    }

    public static void c(Context context) {
    }
}
