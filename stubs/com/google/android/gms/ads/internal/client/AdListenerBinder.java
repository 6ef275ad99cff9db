// Stand-in for Google Mobile Ads' ad listener binder interface (internal to the SDK; named
// for what it does).
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

public interface AdListenerBinder {
    void onAdFailedToLoad(int errorCode) throws RemoteException;
}
