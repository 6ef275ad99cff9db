// Stand-in for Google Mobile Ads' MediationAdConfiguration under the obfuscated name the code
// calls: it keeps what a mediation adapter is given.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class a_2 {
    public final Context a;
    public final String b;
    public final Bundle c;
    public final Bundle d;
    public final boolean e;
    public final Location f;
    public final int g;
    public final int h;
    public final String i;
    public final String j;

    public a_2(Context context, String bidResponse, Bundle serverParameters, Bundle mediationExtras, boolean isTesting,
            Location location, int taggedForChildDirectedTreatment, int taggedForUnderAgeTreatment,
            String maxAdContentRating, String watermark) {
        this.a = context;
        this.b = bidResponse;
        this.c = serverParameters;
        this.d = mediationExtras;
        this.e = isTesting;
        this.f = location;
        this.g = taggedForChildDirectedTreatment;
        this.h = taggedForUnderAgeTreatment;
        this.i = maxAdContentRating;
        this.j = watermark;
    }
}
