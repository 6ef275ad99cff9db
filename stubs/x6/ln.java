// Stand-in for Google Mobile Ads' native ad loaded listener under the obfuscated name the code
// calls. Nothing ever calls it, because no ad fills.
package x6;

import com.google.android.gms.ads.nativead.NativeAd;

public interface ln {
    void a(NativeAd nativeAd);
}
