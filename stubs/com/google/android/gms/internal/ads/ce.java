// Stand-in for Google Mobile Ads' ad load callback under the obfuscated name the code calls: C(code) reports a failed load.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface ce {
    void C(int errorCode) throws RemoteException;
}
