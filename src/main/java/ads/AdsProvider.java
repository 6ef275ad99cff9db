/*
 * Reads the shared manager once, then picks an outcome in a fixed order: missing manager, pro
 * user, loaded ad. A real show records its time in the same preference that
 * InterstitialAdHolder.canShow reads, so later gap checks count it.
 */
package ads;

import android.app.Activity;
import android.content.SharedPreferences;

import app.ads.AdManager;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Shows the session's interstitial (interstitialManager) for screens that use AdManager's
 * listener. The outcome always reaches the listener: FAILED without a manager or a loaded ad,
 * SUCCESS straight away for pro users, otherwise when the ad closes.
 */
public final class AdsProvider {
    public static final AdsProvider INSTANCE = new AdsProvider();
    public static AdManager interstitialManager;

    private AdsProvider() {
    }

    public void showInterstitial(Activity activity, AdManager.AdStateListener listener) {
        AdManager manager = interstitialManager;
        if (manager == null) {
            listener.onShowResult(AdManager.AdState.FAILED);
        } else if (AdManager.isPro(activity)) {
            listener.onShowResult(AdManager.AdState.SUCCESS);
        } else if (manager.isLoaded) {
            InterstitialAd ad = manager.interstitialAd;
            // isLoaded alone does not pass: with no ad object the listener gets FAILED.
            if (ad != null) {
                // The callback is set before show, so a dismissal or a show failure ends the show
                // on the manager and reaches the listener.
                ad.setFullScreenContentCallback(new InterstitialContentCallback(listener, manager));
                ad.show(activity);
                // This path checks no minimum gap; isShowing makes canShow false for other callers
                // until the show ends.
                manager.isShowing = true;
                manager.lastShowTime = System.currentTimeMillis();
                SharedPreferences preferences = activity.getSharedPreferences("video_maker_preference", 0);
                preferences.edit().putLong("pref_last_time_show_full_ads", manager.lastShowTime).apply();
            } else {
                listener.onShowResult(AdManager.AdState.FAILED);
                manager.loadAd();
            }
        } else {
            // Not loaded: FAILED at once, and this branch makes no new request.
            listener.onShowResult(AdManager.AdState.FAILED);
        }
    }
}
