// Stand-in for Google Mobile Ads' ad load callback (internal to the SDK; named for what it does):
// onAdFailedToLoad(code) reports a failed load.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface AdLoadCallback {
    void onAdFailedToLoad(int errorCode) throws RemoteException;
}
