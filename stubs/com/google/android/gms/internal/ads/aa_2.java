// Stand-in for Google Mobile Ads' custom tabs session under the obfuscated name the code calls: a.p() warms it up.
package com.google.android.gms.internal.ads;

public class aa_2 {
    public Session a;

    public interface Session {
        void p();
    }
}
