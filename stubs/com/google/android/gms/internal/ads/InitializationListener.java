// Stand-in for Google Mobile Ads' initialization listener (internal to the SDK; named for what it does):
// onInitializationComplete hands on the adapter statuses.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import java.util.List;

public interface InitializationListener {
    void onInitializationComplete(List statuses) throws RemoteException;
}
