// Stand-in for Google Mobile Ads' MobileAds: initialising accepts the call; there is no ad server.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /**
     * Does nothing here, whereas Google Mobile Ads starts the SDK and its mediation adapters.
     */
    public static void initialize(Context context) {
    }
}
