package ads;

import android.app.Activity;

import app.ads.Ads;
import app.ads.InterstitialAds;

import com.google.android.gms.ads.MobileAds;

/**
 * HomeActivity's session interstitial manager. initAdNetwork starts the ad SDK, makes this the
 * manager every screen shows through and loads the first ad.
 */
public class AdNetworkManager extends InterstitialAds {
    public AdNetworkManager(Activity activity) {
        super(activity);
    }

    public void initAdNetwork() {
        MobileAds.initialize(context);
        InterstitialAds.instance = this;
        Ads.manager = this;
        AdsProvider.interstitialManager = this;
        loadAd();
    }
}
