// Stand-in for Play Billing's PurchasesUpdatedListener.
package com.android.billingclient.api;

import java.util.List;

import app.ads.task.d_2;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(d_2 billingResult, List<Purchase> purchases);
}
