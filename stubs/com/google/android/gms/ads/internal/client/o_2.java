// Stand-in for Google Mobile Ads' ad listener binder interface under the obfuscated name the code
// calls: C(code) is onAdFailedToLoad.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

public interface o_2 {
    void C(int errorCode) throws RemoteException;
}
