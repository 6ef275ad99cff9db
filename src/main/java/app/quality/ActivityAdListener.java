/*
 * Receives the result of a native ad load for one activity, and ExitAdDialog sets it as the
 * loader's listener; each callback only reads whether that activity is finishing.
 */
package app.quality;

import android.app.Activity;

import app.ads.NativeAdLoader;

public final class ActivityAdListener implements NativeAdLoader.NativeAdListener {
    public final Activity activity;

    public ActivityAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailed(int errorCode) {
        if (!activity.isFinishing()) {
            activity.isFinishing();
        }
    }

    @Override
    public void onAdLoaded() {
        if (!activity.isFinishing()) {
            activity.isFinishing();
        }
    }
}
