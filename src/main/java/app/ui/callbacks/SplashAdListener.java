/*
 * Interstitial ad listener for the splash screen that lets the screen move on whether the ad loads
 * or fails. Both callbacks set canProceed and call navigateNext, but only while the activity is
 * still alive.
 */
package app.ui.callbacks;

import app.ads.InterstitialAdHolder;

import com.video.backgroundvideorecorder.ui.activity.SplashActivity;

public final class SplashAdListener implements InterstitialAdHolder.AdListener {
    public final SplashActivity activity;

    public SplashAdListener(final SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdFailed(final int adError) {
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            // canProceed is set before navigateNext, so that call already sees it as true.
            activity.canProceed = true;
            activity.navigateNext();
        }
    }

    @Override
    public void onAdLoaded() {
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            activity.canProceed = true;
            activity.navigateNext();
        }
    }
}
