// Stand-in for Play Billing's ProductDetailsResponseListener.
package com.android.billingclient.api;

import java.util.List;

import app.ads.task.d_2;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(d_2 billingResult, List<ProductDetails> productDetailsList);
}
