/*
 * Stores a billing request's arguments at construction and, when call() runs, passes them with the
 * package name from client.e to client.f.m1. It returns that call's result as a plain Object.
 */
package app.ads.task;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class BuyIntentCall implements Callable {
    public final com.android.billingclient.api.a_2 client;
    public final int apiVersion;
    public final String sku;
    public final String skuType;
    public final Bundle extras;

    public BuyIntentCall(com.android.billingclient.api.a_2 client, int apiVersion, String sku, String skuType,
            com.android.billingclient.api.b_2 params, Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.sku = sku;
        this.skuType = skuType;
        this.extras = extras;
    }

    @Override
    public final Object call() throws RemoteException {
        com.android.billingclient.api.a_2 client = this.client;
        int apiVersion = this.apiVersion;
        String sku = this.sku;
        String skuType = this.skuType;
        Bundle extras = this.extras;
        // The fifth argument is always null here. A RemoteException from this call leaves call()
        // unchanged for its caller to handle.
        return client.f.m1(apiVersion, client.e.getPackageName(), sku, skuType, null, extras);
    }
}
