// Stand-in for Google Mobile Ads' LoadAdError under the obfuscated name the code calls: field a is
// the error code.
package com.google.android.gms.ads;

public class e_2 extends LoadAdError {
    public final int a;

    public e_2(int a, String message) {
        super(a, message);
        this.a = a;
    }
}
