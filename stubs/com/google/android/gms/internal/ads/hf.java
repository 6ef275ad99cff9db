// Stand-in for Google Mobile Ads' player thread counters under the obfuscated name the code calls.
package com.google.android.gms.internal.ads;

public final class hf {
    private hf() {
    }

    public static int T() {
        return 0;
    }

    public static int V() {
        return 0;
    }
}
