// Stand-in for Google Mobile Ads' native ad loaded listener (internal to the SDK; named for what it
// does). Nothing ever calls it, because no ad fills.
package x6;

import com.google.android.gms.ads.nativead.NativeAd;

public interface NativeAdLoadedListener {
    void a(NativeAd nativeAd);
}
