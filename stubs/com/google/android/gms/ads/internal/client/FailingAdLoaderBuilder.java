// Stand-in for Google Mobile Ads' AdLoader builder (internal to the SDK;
// named for what it does): adListener keeps the ad listener the code passed, so the loader can report its failure to it.
package com.google.android.gms.ads.internal.client;

import w5.AdListenerWrapper;

import x6.NativeAdOptionsParcel;
import x6.NativeAdLoadedListener;

public class FailingAdLoaderBuilder implements AdLoaderBuilderBinder {
    public AdListenerBinder adListener;

    @Override
    public void setNativeAdLoadedListener(NativeAdLoadedListener listener) {
    }

    @Override
    public void setAdListener(AdListenerWrapper listener) {
        this.adListener = listener;
    }

    @Override
    public void setNativeAdOptions(NativeAdOptionsParcel options) {
    }

    @Override
    public AdLoaderClient build() {
        return new AdLoaderClient(this);
    }
}
