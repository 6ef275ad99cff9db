// Stand-in for Google Mobile Ads' AdLoader builder interface (internal to the SDK; named for what
// it does).
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

import w5.AdListenerWrapper;

import x6.NativeAdOptionsParcel;
import x6.NativeAdLoadedListener;

public interface AdLoaderBuilderBinder {
    void setNativeAdLoadedListener(NativeAdLoadedListener listener) throws RemoteException;

    void setAdListener(AdListenerWrapper listener) throws RemoteException;

    void setNativeAdOptions(NativeAdOptionsParcel options) throws RemoteException;

    AdLoaderClient build() throws RemoteException;
}
