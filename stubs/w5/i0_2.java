// Stand-in for Google Mobile Ads' AdListener wrapper under the obfuscated name the code calls: it
// hands a failed load on to the wrapped listener.
package w5;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.internal.client.o_2;

public class i0_2 implements o_2 {
    private final AdListener listener;

    public i0_2(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void C(int errorCode) {
        listener.onAdFailedToLoad(new LoadAdError(errorCode, "No fill."));
    }
}
