// Stand-in for Google Mobile Ads' initialization listener under the obfuscated name the code calls: V1 hands on the adapter statuses.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import java.util.List;

public interface fa_2 {
    void V1(List statuses) throws RemoteException;
}
