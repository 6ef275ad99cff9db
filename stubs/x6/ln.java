// Stand-in for Google Mobile Ads' native ad loaded listener under the obfuscated name the code
// calls. Nothing ever calls it, because no ad fills.
package x6;

public interface ln {
    void a(d6.b_2 nativeAd);
}
