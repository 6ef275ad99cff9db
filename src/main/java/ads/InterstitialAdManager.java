package ads;

import android.app.Activity;
import android.content.Context;

import app.ads.AdManagerCallbacks;

/**
 * The interstitial shown when the app comes back to the foreground. load asks for one ad; show
 * puts it up (registered in AdRegistry while on screen) and loads the next when it closes.
 */
public class InterstitialAdManager extends AdController {
    private AdManagerCallbacks ad;

    public boolean isLoaded() {
        return ad != null && ad.isLoaded;
    }

    public void load(Context context, AdManagerCallbacks.AdListener listener) {
        if (ad == null) {
            ad = new AdManagerCallbacks(context);
        }
        ad.listener = listener;
        ad.load();
    }

    /** checkInterval: also require the usual gap since the last full-screen ad. */
    public void show(Activity activity, final AdManagerCallbacks.AdStateListener callback, boolean checkInterval) {
        if (!isLoaded()) {
            callback.onAdStateChanged(AdManagerCallbacks.AdState.FAILED);
            load(activity, null);
            return;
        }
        showing = true;
        AdRegistry.current = this;
        ad.show(activity, checkInterval ? 10 : 0, new AdManagerCallbacks.AdStateListener() {
            @Override
            public void onAdStateChanged(AdManagerCallbacks.AdState state) {
                onClosed();
                callback.onAdStateChanged(state);
            }
        });
    }

    private void onClosed() {
        showing = false;
        if (AdRegistry.current == this) {
            AdRegistry.current = null;
        }
    }
}
