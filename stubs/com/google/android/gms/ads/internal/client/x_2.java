// Stand-in for Google Mobile Ads' AdLoader builder interface under the obfuscated name the code
// calls: A1 native ad listener, N2 ad listener, C1 native ad options, b builds the loader.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

import w5.i0_2;

import x6.di;
import x6.ln;

public interface x_2 {
    void A1(ln listener) throws RemoteException;

    void N2(i0_2 listener) throws RemoteException;

    void C1(di options) throws RemoteException;

    y1_2 b() throws RemoteException;
}
