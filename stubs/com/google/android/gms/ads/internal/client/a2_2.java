// Stand-in for Google Mobile Ads' initializer under the obfuscated name the code calls: r is its completion listener.
package com.google.android.gms.ads.internal.client;

public class a2_2 {
    public com.google.android.gms.internal.ads.fa_2 r;
}
