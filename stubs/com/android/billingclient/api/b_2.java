// Stand-in for Play Billing's BillingFlowParams under the obfuscated name the app calls: the product
// a purchase flow is launched for and, for a subscription, the offer token.
package com.android.billingclient.api;

public final class b_2 {
    public final ProductDetails productDetails;
    public final String offerToken;

    public b_2(ProductDetails productDetails, String offerToken) {
        this.productDetails = productDetails;
        this.offerToken = offerToken;
    }
}
