/*
 * Tracks one interstitial through load, show and reuse with three flags: isLoading, isLoaded and
 * isShowing. load fills interstitialAd. show checks those flags plus the pro and gap rules,
 * attaches a content callback and marks the show. That callback's onShowEnded clears the ad and
 * starts the next load. Pro status and the last show time live in shared preferences, so every
 * holder sees the same values.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Holds one interstitial ad: load() asks for it and tells listener how it went; show() puts it up
 * when it is loaded, the user is not pro and the minimum gap since the last full-screen ad has
 * passed. The time of every show is kept under "pref_last_time_show_full_ads".
 */
public class InterstitialAdHolder {
    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    public enum AdState {
        SUCCESS,
        FAILED
    }

    public interface AdStateListener {
        void onAdStateChanged(AdState stateShowAD);
    }

    public interface AdListener {
        void onAdLoaded();

        void onAdFailed(int adError);
    }

    public final Context context;
    /**
     * Read when a load finishes, so the listener assigned last is the one that is told.
     */
    public AdListener listener;
    public InterstitialAd interstitialAd;
    public boolean isLoaded;
    public boolean isLoading;
    public boolean isShowing;
    /**
     * Kept in memory for this holder only; canShow reads the stored preference instead.
     */
    public long lastShowTime;

    public InterstitialAdHolder(Context context) {
        // The application context stops the holder from holding an Activity; a null context leaves
        // it unable to load.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void load() {
        // Only one request runs at a time, and a loaded ad is kept until onShowEnded clears
        // isLoaded.
        if (context == null || isLoading || isLoaded) {
            return;
        }
        isLoading = true;
        InterstitialAd.load(context, AD_UNIT_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                isLoading = false;
                interstitialAd = ad;
                isLoaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // On failure the holder goes back to empty, so the next load call can try again.
                isLoading = false;
                interstitialAd = null;
                isLoaded = false;
                if (listener != null) {
                    listener.onAdFailed(error.getCode());
                }
            }
        });
    }

    public static boolean isPro(Context context) {
        return context.getSharedPreferences("video_maker_preference", 0).getBoolean("pref_is_pro", false);
    }

    /** True when the user is not pro, nothing is showing and minSeconds have passed since the last full-screen ad. */
    public boolean canShow(Context context, int minSeconds) {
        if (isPro(context) || isShowing) {
            return false;
        }
        // The value is 0 when no ad has been shown, which makes the gap huge and lets the first ad
        // through.
        long last = context.getSharedPreferences("video_maker_preference", 0).getLong("pref_last_time_show_full_ads", 0L);
        // Worked: minSeconds 10 is 10000 ms, so a show 9000 ms ago fails and one 10000 ms ago
        // passes. The long multiply keeps a large minSeconds from overflowing int.
        return System.currentTimeMillis() - last >= minSeconds * 1000L;
    }

    /**
     * Whether the loaded interstitial may be shown now. Callers that get true put up their short
     * wait dialog and show the ad through AdManager.showAd afterwards.
     */
    public boolean canShowInterstitial(Activity activity, int minSeconds) {
        return interstitialAd != null && isLoaded && canShow(activity, minSeconds);
    }

    public boolean show(Activity activity, int minSeconds, final AdStateListener stateListener) {
        final InterstitialAd ad = interstitialAd;
        // A refusal changes no state and requests no new ad; the listener, if set, hears FAILED at
        // once.
        if (activity == null || ad == null || !isLoaded || !canShow(activity, minSeconds)) {
            if (stateListener != null) {
                stateListener.onAdStateChanged(AdState.FAILED);
            }
            return false;
        }
        // Attached before show so no close or failure is missed.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                onShowEnded();
                if (stateListener != null) {
                    stateListener.onAdStateChanged(AdState.SUCCESS);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                onShowEnded();
                if (stateListener != null) {
                    stateListener.onAdStateChanged(AdState.FAILED);
                }
            }
        });
        ad.show(activity);
        isShowing = true;
        lastShowTime = System.currentTimeMillis();
        SharedPreferences preferences = activity.getSharedPreferences("video_maker_preference", 0);
        preferences.edit().putLong("pref_last_time_show_full_ads", lastShowTime).apply();
        // True means the show was started; SUCCESS or FAILED comes later through the listener.
        return true;
    }

    /** The shown ad is used up: forget it and ask for the next one. */
    public void onShowEnded() {
        isShowing = false;
        interstitialAd = null;
        // isLoaded must be false before load, or load's guard would return without making a
        // request.
        isLoaded = false;
        load();
    }
}
