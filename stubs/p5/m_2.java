// Stand-in for Google Mobile Ads' background ad-load task under the obfuscated name the code calls.
package p5;

import android.os.RemoteException;

import com.google.android.gms.ads.AdLoader;

import w5.p_2;

import x6.mq;

public final class m_2 implements Runnable {
    private final AdLoader loader;
    private final p_2 request;

    public m_2(AdLoader loader, p_2 request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            loader.client.c1(loader.parcelMaker.a(loader.context, request));
        } catch (RemoteException e) {
            mq.d("Failed to load ad.", e);
        }
    }
}
