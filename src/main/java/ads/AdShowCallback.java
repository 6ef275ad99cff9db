/*
 * Ignores the reported state: SUCCESS and FAILED both leave everything unchanged.
 */
package ads;

import app.ads.InterstitialAdHolder;

/**
 * Listener of the foreground interstitial: the app goes on the same way whether it showed or not.
 */
public final class AdShowCallback implements InterstitialAdHolder.AdStateListener {
    @Override
    public void onAdStateChanged(InterstitialAdHolder.AdState stateShowAD) {
    }
}
