// Stand-in for Google Mobile Ads' background worker under the obfuscated name the code calls.
package com.google.android.gms.ads.internal.util;

public class l_2 {
    public void C() {
    }
}
