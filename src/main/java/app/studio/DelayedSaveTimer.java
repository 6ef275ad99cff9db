/*
 * Waits about one second and then, only if the trim fragment is still attached, dismisses the
 * loading dialog, starts rendering with the stored RenderModel and requests an interstitial ad.
 * The ad listener ignores every state change, so rendering never depends on the ad.
 */
package app.studio;

import android.os.CountDownTimer;

import dialogs.LoadingAdDialog;

import app.ads.AdManager;
import app.ads.InterstitialAdHolder;
import model.RenderModel;

public final class DelayedSaveTimer extends CountDownTimer {
    public final TrimVideoFragment owner;
    public final LoadingAdDialog dialog;
    public final RenderModel renderModel;

    public DelayedSaveTimer(TrimVideoFragment trimVideoFragment, LoadingAdDialog dialog, RenderModel renderModel) {
        super(1000L, 1000L);
        this.owner = trimVideoFragment;
        this.dialog = dialog;
        this.renderModel = renderModel;
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        // Skipping the whole block when the fragment is detached avoids requireActivity throwing,
        // and avoids rendering for a screen that is gone.
        if (this.owner.isAdded()) {
            this.dialog.dismissDialog();
            this.owner.startRender(this.renderModel);
            AdManager.showAd(this.owner.requireActivity(), new InterstitialAdHolder.AdStateListener() {
                @Override // app.ads.InterstitialAdHolder.AdStateListener
                public void onAdStateChanged(InterstitialAdHolder.AdState stateShowAD) {
                    // nothing to do once the ad has been handled
                }
            });
        }
    }
}
