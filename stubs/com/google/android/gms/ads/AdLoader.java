// Stand-in for Google Mobile Ads' AdLoader (native ads). No ad ever fills: loadAd reports a no-fill
// failure to the builder's AdListener, posted on the main thread. The loader the native ad loader
// builds itself keeps its context, the client that receives a request and the maker that turns a
// request into the parcel sent.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.internal.client.AdLoaderClient;
import com.google.android.gms.ads.nativead.NativeAd;

import w5.RequestParcelMaker;

public class AdLoader {
    private final AdListener listener;
    public final RequestParcelMaker parcelMaker;
    public final Context context;
    public final AdLoaderClient client;

    AdLoader(AdListener listener) {
        this.listener = listener;
        this.parcelMaker = null;
        this.context = null;
        this.client = null;
    }

    public AdLoader(Context context, AdLoaderClient client, RequestParcelMaker parcelMaker) {
        this.listener = null;
        this.context = context;
        this.client = client;
        this.parcelMaker = parcelMaker;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Always reports no fill (code 3) on the main thread without sending any
                    // request, whereas Google Mobile Ads fetches an ad and can deliver a NativeAd
                    // to the forNativeAd listener, which this builder ignores.
                    listener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill."));
                }
            }
        });
    }

    public static class Builder {
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
