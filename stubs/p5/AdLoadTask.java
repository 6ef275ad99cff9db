// Stand-in for Google Mobile Ads' background ad-load task (internal to the SDK; named for what it
// does).
package p5;

import android.os.RemoteException;

import com.google.android.gms.ads.AdLoader;

import w5.RequestData;

import x6.AdsLog;

public final class AdLoadTask implements Runnable {
    private final AdLoader loader;
    private final RequestData request;

    public AdLoadTask(AdLoader loader, RequestData request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            loader.client.load(loader.parcelMaker.make(loader.context, request));
        } catch (RemoteException e) {
            AdsLog.error("Failed to load ad.", e);
        }
    }
}
