// Stand-in for Google Mobile Ads' NativeAd under the obfuscated name the code calls: b advertiser,
// c body, d call to action, e headline, f icon, g price, i star rating, j store.
package d6;

import com.google.android.gms.ads.nativead.NativeAd;

public abstract class b_2 extends NativeAd {
    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract String e();

    public abstract NativeAd.Image f();

    public abstract String g();

    public abstract Double i();

    public abstract String j();
}
