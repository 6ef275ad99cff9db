/*
 * Both callbacks follow the same order: reset the manager's state and request the next load, then
 * notify the listener.
 */
package ads;

import app.ads.AdManager;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.AdError;

/**
 * Ends a show started through AdsProvider: the manager forgets the used ad and loads the next,
 * and the listener hears SUCCESS when the ad closes or FAILED when it could not show.
 */
public final class InterstitialContentCallback extends FullScreenContentCallback {
    private final AdManager.AdStateListener listener;
    private final AdManager manager;

    public InterstitialContentCallback(AdManager.AdStateListener listener, AdManager manager) {
        this.listener = listener;
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // This runs first, so the listener already sees isShowing false and can start another
        // show.
        manager.onShowEnded();
        listener.onShowResult(AdManager.AdState.SUCCESS);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show uses up the ad just as a closed one does.
        manager.onShowEnded();
        listener.onShowResult(AdManager.AdState.FAILED);
    }
}
