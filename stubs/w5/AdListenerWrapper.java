// Stand-in for Google Mobile Ads' AdListener wrapper (internal to the SDK; named for what it
// does): it hands a failed load on to the wrapped listener.
package w5;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.internal.client.AdListenerBinder;

public class AdListenerWrapper implements AdListenerBinder {
    private final AdListener listener;

    public AdListenerWrapper(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        listener.onAdFailedToLoad(new LoadAdError(errorCode, "No fill."));
    }
}
