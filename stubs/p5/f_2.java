// Stand-in for Google Mobile Ads' AdView (banner) under the obfuscated name the code calls. No ad
// ever fills: a(request) reports a no-fill failure to the listener, posted on the main thread.
package p5;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class f_2 extends FrameLayout {
    private String adUnitId;
    private d_2 adSize;
    private a_2 adListener;

    public f_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(d_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(a_2 listener) {
        this.adListener = listener;
    }

    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.c(new com.google.android.gms.ads.e_2(3, "No fill."));
                }
            }
        });
    }
}
