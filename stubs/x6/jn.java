// Stand-in for Google Mobile Ads' native ad image under the obfuscated name the code calls: b is
// its drawable.
package x6;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.nativead.NativeAd;

public class jn extends NativeAd.Image {
    public final Drawable b;

    public jn(Drawable b) {
        this.b = b;
    }
}
