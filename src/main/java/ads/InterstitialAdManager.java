/*
 * Wraps one InterstitialAdHolder and marks itself as the on-screen controller for the length of a
 * show. The wrapped listener clears that mark before it passes the state on. This happens whether
 * the ad closed, failed to show or was refused by the holder's checks.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import app.ads.InterstitialAdHolder;

/**
 * The interstitial shown when the app comes back to the foreground. load asks for one ad; show
 * puts it up (registered in AdRegistry while on screen) and loads the next when it closes.
 */
public class InterstitialAdManager extends AdController {
    private InterstitialAdHolder ad;

    public boolean isLoaded() {
        return ad != null && ad.isLoaded;
    }

    public void load(Context context, InterstitialAdHolder.AdListener listener) {
        if (ad == null) {
            ad = new InterstitialAdHolder(context);
        }
        ad.listener = listener;
        ad.load();
    }

    /** checkInterval: also require the usual gap since the last full-screen ad. */
    public void show(Activity activity, final InterstitialAdHolder.AdStateListener callback, boolean checkInterval) {
        if (!isLoaded()) {
            callback.onAdStateChanged(InterstitialAdHolder.AdState.FAILED);
            // The retry has no listener, so nothing is told when that ad arrives.
            load(activity, null);
            return;
        }
        showing = true;
        AdRegistry.current = this;
        // checkInterval true asks for a 10 second gap; false asks for 0, which leaves only the pro
        // and already-showing checks. If the holder refuses, it calls the wrapper at once with
        // FAILED, so showing is reset within the same call.
        ad.show(activity, checkInterval ? 10 : 0, new InterstitialAdHolder.AdStateListener() {
            @Override
            public void onAdStateChanged(InterstitialAdHolder.AdState state) {
                onClosed();
                callback.onAdStateChanged(state);
            }
        });
    }

    private void onClosed() {
        showing = false;
        // Cleared only while it still names this controller, so a later controller's registration
        // survives.
        if (AdRegistry.current == this) {
            AdRegistry.current = null;
        }
    }
}
