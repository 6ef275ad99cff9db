// Stand-in for Google Mobile Ads' AdRequest under the obfuscated name the code calls; a_2 is its
// Builder.
package p5;

import com.google.android.gms.ads.AdRequest;

public class c_2 extends AdRequest {
    public c_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
