// Stand-in for Google Mobile Ads' ad source under the obfuscated name the code calls: c runs one step of it.
package com.google.android.gms.internal.ads;

public class y5_2 {
    public static void c(y5_2 source) {
    }
}
