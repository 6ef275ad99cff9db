// Stand-in for Google Mobile Ads' AdListener under the obfuscated name the code calls: e() is
// onAdLoaded, c(error) is onAdFailedToLoad.
package p5;

public abstract class a_2 {
    public void c(com.google.android.gms.ads.e_2 error) {
    }

    public void e() {
    }
}
