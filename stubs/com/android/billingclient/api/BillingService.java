// Stand-in for Play's billing service (the app store side the billing client talks to), which is not here.
// It answers unpaid: it knows no product and holds no purchase unless a test's own call adds one, and a
// purchase flow ends without a purchase (the user leaves the sheet: response code 1), unless a test's own
// call to buyOnNextFlow makes the next flow of a known product end with it bought (response code 0).
package com.android.billingclient.api;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class BillingService {
    public static final String RESPONSE_CODE = "RESPONSE_CODE";

    private static final List<ProductDetails> products = new ArrayList<>();
    private static final List<Purchase> purchases = new ArrayList<>();
    private static final List<String> purchaseTypes = new ArrayList<>();
    private static boolean buyOnNextFlow;

    /** For tests: makes a product known to the store. */
    public static synchronized void addProduct(ProductDetails productDetails) {
        products.add(productDetails);
    }

    /** For tests: puts an owned purchase of the given product type ("subs" or "inapp") in the store. */
    public static synchronized void addPurchase(String productType, Purchase purchase) {
        purchaseTypes.add(productType);
        purchases.add(purchase);
    }

    /** For tests: the next purchase flow of a known product ends with the user having bought it. */
    public static synchronized void buyOnNextFlow() {
        buyOnNextFlow = true;
    }

    /** For tests: empties the store. */
    public static synchronized void clear() {
        buyOnNextFlow = false;
        products.clear();
        purchases.clear();
        purchaseTypes.clear();
    }

    synchronized List<ProductDetails> productDetails(List<QueryProductDetailsParams.Product> wanted) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : wanted) {
            for (ProductDetails details : products) {
                if (details.getProductId().equals(product.getProductId())
                        && details.getProductType().equals(product.getProductType())) {
                    found.add(details);
                }
            }
        }
        return found;
    }

    synchronized List<Purchase> purchases(String productType) {
        List<Purchase> found = new ArrayList<>();
        for (int i = 0; i < purchases.size(); i++) {
            if (purchaseTypes.get(i).equals(productType)) {
                found.add(purchases.get(i));
            }
        }
        return found;
    }

    synchronized void acknowledge(String purchaseToken) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                purchase.acknowledged = true;
            }
        }
    }

    /**
     * getBuyIntentExtraParams: the bundle that would carry the purchase sheet. An unknown product answers 4
     * (item unavailable); a known one answers 1, as when the user leaves the sheet without buying, or, after
     * buyOnNextFlow, 0 with the product bought and owned.
     */
    public synchronized Bundle m1(int apiVersion, String packageName, String sku, String skuType, String developerPayload,
            Bundle extras) throws RemoteException {
        int responseCode = 4;
        for (ProductDetails details : products) {
            if (details.getProductId().equals(sku) && details.getProductType().equals(skuType)) {
                responseCode = buyOnNextFlow ? 0 : 1;
            }
        }
        if (responseCode == 0) {
            buyOnNextFlow = false;
            // The purchase is owned at once, where with Play it appears only after the user
            // completes the purchase sheet.
            addPurchase(skuType, new Purchase(sku, Purchase.PurchaseState.PURCHASED, "bought-" + purchases.size()));
        }
        // The bundle carries only RESPONSE_CODE; Play's getBuyIntentExtraParams also returns a
        // BUY_INTENT pending intent that opens the sheet.
        Bundle bundle = new Bundle();
        bundle.putInt(RESPONSE_CODE, responseCode);
        return bundle;
    }
}
