// Stand-in for the decoder input buffer inside Google Mobile Ads' bundled player, under the
// obfuscated name the code calls: w is the sample time in microseconds.
package com.google.android.gms.internal.ads;

public class fu {
    public long w;
}
