// Stand-in for Play Billing's BillingClientImpl under the obfuscated name the app calls (e = the
// context, f = the billing service). It talks to the stand-in BillingService: connecting always succeeds,
// queries find only what a test added, and a purchase flow ends without a purchase unless the service says
// it was bought. Every answer is posted to the main thread, as the library delivers them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import app.ads.task.d_2;
import app.ads.task.i_2;

public final class a_2 extends s2.b_2 {
    public final Context e;
    public BillingService f;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public a_2(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        this.e = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.purchasesUpdatedListener = listener;
    }

    @Override
    public void startConnection(final s2.c_2 listener) {
        if (f == null) {
            f = new BillingService();
        }
        // Always reports a successful setup (response code 0) on the main thread, whereas Play
        // Billing binds to the Play Store's billing service and can report a failure or a
        // disconnect to this listener.
        mainHandler.post(() -> listener.b(new d_2(0, "")));
    }

    @Override
    public void endConnection() {
        f = null;
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        final BillingService service = f;
        if (service == null) {
            mainHandler.post(() -> listener.onProductDetailsResponse(new d_2(-1, "Service disconnected."), new ArrayList<>()));
            return;
        }
        final List<ProductDetails> found = service.productDetails(params.getProductList());
        mainHandler.post(() -> listener.onProductDetailsResponse(new d_2(0, ""), found));
    }

    @Override
    public void queryPurchasesAsync(i_2 params, final PurchasesResponseListener listener) {
        final BillingService service = f;
        if (service == null) {
            mainHandler.post(() -> listener.onQueryPurchasesResponse(new d_2(-1, "Service disconnected."), new ArrayList<>()));
            return;
        }
        final List<Purchase> found = service.purchases(params.a);
        mainHandler.post(() -> listener.onQueryPurchasesResponse(new d_2(0, ""), found));
    }

    /** Acknowledges a purchase; the listener gets the result on the main thread. */
    @Override
    public void acknowledgePurchase(String purchaseToken, final Runnable onAcknowledged) {
        BillingService service = f;
        if (service != null) {
            service.acknowledge(purchaseToken);
        }
        mainHandler.post(onAcknowledged);
    }

    @Override
    public d_2 launchBillingFlow(Activity activity, b_2 params) {
        BillingService service = f;
        if (service == null) {
            return new d_2(-1, "Service disconnected.");
        }
        ProductDetails details = params.productDetails;
        int responseCode;
        try {
            Bundle buyIntent = service.m1(17, e.getPackageName(), details.getProductId(), details.getProductType(), null, new Bundle());
            responseCode = buyIntent.getInt(BillingService.RESPONSE_CODE);
        } catch (RemoteException ex) {
            responseCode = -1;
        }
        final d_2 result = new d_2(responseCode, "");
        // The sheet closes, with the product bought (the service's newest purchase) or without: the flow's
        // end reaches the purchases-updated listener.
        List<Purchase> owned = service.purchases(details.getProductType());
        final List<Purchase> bought = responseCode == 0 ? owned.subList(owned.size() - 1, owned.size()) : null;
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, bought));
        // Returns OK (0) whenever the client is connected, even when the buy-intent bundle held a
        // failing response code, whereas Play Billing's launchBillingFlow returns the failing
        // result to its caller; no purchase screen is shown here.
        return new d_2(0, "");
    }
}
