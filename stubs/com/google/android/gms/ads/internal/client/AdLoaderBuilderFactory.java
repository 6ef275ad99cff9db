// Stand-in for Google Mobile Ads' AdLoader builder call (internal to the SDK; named for what it
// does): create() gives the builder; with no ad server it is always the one whose loads fail
// (FailingAdLoaderBuilder).
package com.google.android.gms.ads.internal.client;

import android.content.Context;

import com.google.android.gms.internal.ads.AdapterCreator;

public final class AdLoaderBuilderFactory {
    public AdLoaderBuilderFactory(Object clientApi, Context context, String adUnitId, AdapterCreator adapterCreator) {
    }

    public Object create(Context context, boolean remote) {
        return new FailingAdLoaderBuilder();
    }
}
