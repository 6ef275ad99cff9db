// Stand-in for Google Mobile Ads' AdLoader under the obfuscated name the code calls: a turns a
// request into its parcel, b is the context, c the loader client that receives it.
package p5;

import android.content.Context;

import com.google.android.gms.ads.internal.client.y1_2;

import w5.p0_2;

public class b_2 {
    public final p0_2 a;
    public final Context b;
    public final y1_2 c;

    public b_2(Context context, y1_2 client, p0_2 parcelMaker) {
        this.b = context;
        this.c = client;
        this.a = parcelMaker;
    }
}
