// Stand-in for Play Billing's PurchasesResponseListener.
package com.android.billingclient.api;

import java.util.List;

import app.ads.task.d_2;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(d_2 billingResult, List<Purchase> purchases);
}
