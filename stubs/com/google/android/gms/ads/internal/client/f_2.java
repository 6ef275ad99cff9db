// Stand-in for Google Mobile Ads' AdLoader builder call under the obfuscated name the code calls:
// d() gives the builder; with no ad server it is always the one whose loads fail (z1_2).
package com.google.android.gms.ads.internal.client;

import android.content.Context;

import com.google.android.gms.internal.ads.za_2;

public final class f_2 {
    public f_2(Object clientApi, Context context, String adUnitId, za_2 adapterCreator) {
    }

    public Object d(Context context, boolean remote) {
        return new z1_2();
    }
}
