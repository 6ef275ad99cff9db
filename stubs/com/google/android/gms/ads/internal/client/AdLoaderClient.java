// Stand-in for Google Mobile Ads' AdLoader client (internal to the SDK; named for what it does). No
// ad ever fills: load(request) reports onAdFailedToLoad to the builder's listener, posted on the
// main thread.
package com.google.android.gms.ads.internal.client;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import x6.AdsLog;

public class AdLoaderClient {
    public final FailingAdLoaderBuilder builder;

    public AdLoaderClient(FailingAdLoaderBuilder builder) {
        this.builder = builder;
    }

    public void load(Object requestParcel) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListenerBinder adListener = builder.adListener;
                if (adListener != null) {
                    try {
                        adListener.onAdFailedToLoad(3);
                    } catch (RemoteException e) {
                        AdsLog.warn("Could not notify onAdFailedToLoad event.", e);
                    }
                }
            }
        });
    }
}
