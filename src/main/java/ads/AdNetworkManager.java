/*
 * Starts ads for one session from one object. initAdNetwork initializes the Mobile Ads SDK and
 * publishes this instance through three static fields. It then requests the first interstitial
 * through the inherited load path and asks for one native ad. Native ads land in the shared
 * NativeAdCache list as they arrive.
 */
package ads;

import android.app.Activity;

import app.ads.Ads;
import app.ads.InterstitialAds;
import app.ads.NativeAdCache;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * HomeActivity's session interstitial manager. initAdNetwork starts the ad SDK, makes this the
 * manager every screen shows through, loads the first interstitial and asks for a native ad for
 * NativeAdCache, which the exit dialog shows (HomeActivity destroys the cached ads when it goes).
 */
public class AdNetworkManager extends InterstitialAds {
    public static final String NATIVE_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    public AdNetworkManager(Activity activity) {
        super(activity);
    }

    public void initAdNetwork() {
        MobileAds.initialize(context);
        // All three fields point at this one object, so screens using any of them share one ad and
        // its loaded and showing flags.
        InterstitialAds.instance = this;
        Ads.manager = this;
        AdsProvider.interstitialManager = this;
        loadAd();
        loadNativeAd();
    }

    private void loadNativeAd() {
        // The class lock stops two first callers from each creating a cache and losing the other's
        // ads.
        synchronized (NativeAdCache.class) {
            if (NativeAdCache.instance == null) {
                NativeAdCache.instance = new NativeAdCache();
            }
        }
        final NativeAdCache cache = NativeAdCache.instance;
        // The AdListener is empty, so a failed native load changes nothing and the cache keeps
        // what it had.
        new AdLoader.Builder(context, NATIVE_AD_UNIT_ID)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Each loaded ad is appended, so ads from earlier loads stay in the list.
                        cache.ads.add(nativeAd);
                    }
                })
                .withAdListener(new com.google.android.gms.ads.AdListener() {
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}
