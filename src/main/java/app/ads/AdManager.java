/*
 * Static entry points around two shared holders. showAd and canShowAd go through instance and
 * apply the gap check, 10 seconds by default. showLoadedAd takes the splash holder from callbacks,
 * clears the field and shows that ad with no gap.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

/**
 * The app's interstitial ads. instance is the manager HomeActivity sets up for the session,
 * callbacks the one SplashActivity loads while it waits. The static calls show or check through
 * instance; every show reports its outcome, so callers never wait on an ad.
 */
public class AdManager extends InterstitialAdHolder {
    /**
     * Built with a null context, so its own load never requests an ad; showLoadedAd uses it as the
     * lock.
     */
    public static final AdManager INSTANCE = new AdManager(null);
    public static final Object lock = new Object();
    public static InterstitialAdHolder instance;
    public static InterstitialAdHolder callbacks;

    public interface AdStateListener {
        void onShowResult(AdState stateShowAD);
    }

    public AdManager(Context context) {
        super(context);
    }

    public void loadAd() {
        load();
    }

    /** Shows the session's ad when at least minSeconds passed since the last one. */
    public static void showAd(int minSeconds, Activity activity, InterstitialAdHolder.AdStateListener listener) {
        // Read once; with no holder the listener, if any, gets FAILED and nothing loads.
        InterstitialAdHolder manager = instance;
        if (manager == null) {
            if (listener != null) {
                listener.onAdStateChanged(AdState.FAILED);
            }
            return;
        }
        manager.show(activity, minSeconds, listener);
    }

    public static void showAd(Activity activity, InterstitialAdHolder.AdStateListener listener) {
        showAd(10, activity, listener);
    }

    /** Whether showAd(activity) would show an ad now. */
    public static boolean canShowAd(Context context, int minSeconds) {
        InterstitialAdHolder manager = instance;
        // The same checks as show, apart from the activity: with minSeconds 10 and a show 8
        // seconds ago the result is false.
        return manager != null && manager.interstitialAd != null && manager.isLoaded && manager.canShow(context, minSeconds);
    }

    public static boolean canShowAd(Activity activity) {
        return canShowAd(activity, 10);
    }

    /** Shows the ad the splash screen loaded, once; the splash loads again on the next start. */
    public static void showLoadedAd(Activity activity, InterstitialAdHolder.AdStateListener listener) {
        InterstitialAdHolder splashAd;
        // Taking and clearing under one lock means two callers cannot show the same splash ad; the
        // second one gets FAILED.
        synchronized (INSTANCE) {
            splashAd = callbacks;
            callbacks = null;
        }
        if (splashAd == null) {
            // Unlike in showAd, the listener must not be null here.
            listener.onAdStateChanged(AdState.FAILED);
            return;
        }
        splashAd.show(activity, 0, listener);
    }
}
