// Stand-in for Google Mobile Ads' full-screen (interstitial) ad under the name the code calls:
// setContentCallback is setFullScreenContentCallback. No instance ever exists, because no ad fills.
package fullscreen;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class FullScreenAd {
    public abstract void setContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
