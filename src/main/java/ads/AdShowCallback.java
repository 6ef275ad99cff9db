package ads;

import app.ads.AdManagerCallbacks;

/**
 * Listener of the foreground interstitial: the app goes on the same way whether it showed or not.
 */
public final class AdShowCallback implements AdManagerCallbacks.AdStateListener {
    @Override
    public void onAdStateChanged(AdManagerCallbacks.AdState stateShowAD) {
    }
}
