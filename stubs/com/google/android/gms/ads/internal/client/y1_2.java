// Stand-in for Google Mobile Ads' AdLoader client under the obfuscated name the code calls. No ad
// ever fills: c1(request) reports onAdFailedToLoad to the builder's listener, posted on the main
// thread.
package com.google.android.gms.ads.internal.client;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import x6.mq;

public class y1_2 {
    public final z1_2 r;

    public y1_2(z1_2 builder) {
        this.r = builder;
    }

    public void c1(Object requestParcel) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                o_2 adListener = r.r;
                if (adListener != null) {
                    try {
                        adListener.C(3);
                    } catch (RemoteException e) {
                        mq.g("Could not notify onAdFailedToLoad event.", e);
                    }
                }
            }
        });
    }
}
