/*
 * Wraps a BillingClient with a set order of use: connect (building the client through initClient
 * if needed), then queryProducts and queryPurchases, and launchPurchase once products are loaded.
 * The ready and productQueryPending flags let a product query made before setup run after the
 * connection succeeds, and purchaseFound is shared by the two purchase queries, so whichever
 * answers later also reports a purchase the other found. Results reach the screen through
 * billingListener and each flow end through callback; destroy ends the connection and clears the
 * client, after which connect builds a new one.
 */
package billing;

import android.app.Activity;
import android.content.SharedPreferences;

import app.ads.task.BillingClient;
import app.ads.task.d_2;
import app.ads.task.i_2;
import app.core.PurchaseFlowCallback;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The premium screens' link to Play Billing. The screen sets the products it sells and a listener,
 * then connects; products, purchases and purchase results come back through the listener. A
 * purchased product (bought now or found by a query) is the only thing that writes pref_is_pro.
 */
public final class BillingManager {

    /** Callbacks may arrive on any thread and after the screen started closing. */
    public interface BillingListener {
        void onBillingServiceDisconnected();

        void onBillingClientReady();

        void onInAppProductsLoaded(List<ProductDetails> inAppDetails);

        /**
         * Once per product type queried by queryPurchases (subscriptions, then one-time): true when
         * the query answered and no purchased product has been found so far.
         */
        void onPurchasesQueried(boolean isSuccess);

        void onSubscriptionsLoaded(List<ProductDetails> subscriptionDetails);

        /** A purchased product: restored is true when a query found it, false when just bought. */
        void onPurchaseResult(Purchase purchase, boolean restored);
    }

    public final Activity activity;
    /** Told each time a purchase flow ends, whatever its result. */
    public final PurchaseFlowCallback callback;
    /**
     * Empty by default, so queryProducts asks for nothing until the screen sets these lists.
     */
    public List<QueryProductDetailsParams.Product> inAppProducts = Collections.emptyList();
    public List<QueryProductDetailsParams.Product> subscriptionProducts = Collections.emptyList();
    /**
     * May be left null; every use is guarded, so callbacks arriving while it is unset are dropped.
     */
    public BillingListener billingListener;
    public BillingClient billingClient;
    /** The subscriptions from the last product query, in the order they came. */
    public final List<ProductDetails> subscriptionDetails = new ArrayList<>();
    /** True once the connection is set up. */
    private boolean ready;
    /** A product query asked for before the connection was set up, run once it is. */
    private boolean productQueryPending;
    /** Whether the current purchase query (subscriptions, then one-time) found a purchase yet. */
    private boolean purchaseFound;

    public BillingManager(Activity activity, PurchaseFlowCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void initClient() {
        // Updates whose billingResult.a is 0 are treated as fresh buys, each passed to
        // handlePurchase with restored false.
        PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
            if (billingResult.a == 0 && purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase, false);
                }
            }
            // Called after the purchases are handled, so the screen already finds pref_is_pro
            // written when it is told.
            callback.onPurchaseFlowEnded(billingResult);
        };
        billingClient = new a_2(true, activity, purchasesUpdatedListener);
    }

    public void connect() {
        if (billingClient == null) {
            initClient();
        }
        billingClient.startConnection(new s2.c_2() {
            @Override
            public void a() {
                BillingListener listener = billingListener;
                if (listener != null) {
                    listener.onBillingServiceDisconnected();
                }
            }

            @Override
            public void b(d_2 billingResult) {
                // With a setup result whose a is not 0, ready stays false, so a pending product
                // query waits for a later successful connect.
                if (billingResult.a != 0) {
                    return;
                }
                ready = true;
                BillingListener listener = billingListener;
                if (listener != null) {
                    listener.onBillingClientReady();
                }
                // The flag is cleared before the call and ready is now true, so the query runs
                // once and is not queued again.
                if (productQueryPending) {
                    productQueryPending = false;
                    queryProducts();
                }
            }
        });
    }

    /**
     * Asks for the details of the subscriptions and one-time products that were set; asked before
     * the connection is set up, it runs when it is.
     */
    public void queryProducts() {
        BillingClient client = billingClient;
        if (client == null) {
            return;
        }
        if (!ready) {
            // Repeated early calls only set the flag again, so at most one query runs after
            // connecting.
            productQueryPending = true;
            return;
        }
        // The two queries run side by side and may answer in either order; an empty product list
        // skips its query.
        if (!subscriptionProducts.isEmpty()) {
            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(subscriptionProducts).build();
            client.queryProductDetailsAsync(params, (billingResult, productDetailsList) -> {
                // A failed answer keeps the previous subscriptionDetails and tells the listener
                // nothing.
                if (billingResult.a != 0) {
                    return;
                }
                // Cleared and refilled so the list holds only the latest answer, whose first item
                // launchPurchaseFlow buys.
                subscriptionDetails.clear();
                subscriptionDetails.addAll(productDetailsList);
                BillingListener listener = billingListener;
                if (listener != null) {
                    listener.onSubscriptionsLoaded(new ArrayList<>(productDetailsList));
                }
            });
        }
        if (!inAppProducts.isEmpty()) {
            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(inAppProducts).build();
            client.queryProductDetailsAsync(params, (billingResult, productDetailsList) -> {
                BillingListener listener = billingListener;
                if (billingResult.a == 0 && listener != null) {
                    listener.onInAppProductsLoaded(new ArrayList<>(productDetailsList));
                }
            });
        }
    }

    /** Looks for purchased subscriptions, then one-time products (a restore). */
    public void queryPurchases() {
        // Reset once for the pair: if SUBS finds a purchase and INAPP answers later with none,
        // INAPP still reports false.
        purchaseFound = false;
        queryPurchases(BillingClient.ProductType.SUBS);
        queryPurchases(BillingClient.ProductType.INAPP);
    }

    private void queryPurchases(String productType) {
        BillingClient client = billingClient;
        if (client == null) {
            return;
        }
        i_2.a_2 builder = new i_2.a_2();
        builder.a = productType;
        client.queryPurchasesAsync(builder.a(), (billingResult, purchases) -> {
            if (billingResult.a == 0 && purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        // Set before handlePurchase, so the flag already holds when
                        // onPurchaseResult reaches the listener.
                        purchaseFound = true;
                        handlePurchase(purchase, true);
                    }
                }
            }
            BillingListener listener = billingListener;
            if (listener != null) {
                // For example, an answer whose a is 0 with no purchases gives true, one with a
                // PURCHASED item gives false, and any other answer gives false.
                listener.onPurchasesQueried(billingResult.a == 0 && !purchaseFound);
            }
        });
    }

    /** Starts the purchase sheet for a product; a subscription is bought with its first offer. */
    public void launchPurchase(Activity activity, ProductDetails productDetails) {
        BillingClient client = billingClient;
        if (client == null) {
            // Without a client the flow ends at once with code -1, reported straight to callback.
            callback.onPurchaseFlowEnded(new d_2(-1, "Service disconnected."));
            return;
        }
        // A one-time product has no subscription offers, so offerToken stays null for it.
        String offerToken = null;
        List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
        if (offers != null && !offers.isEmpty()) {
            offerToken = offers.get(0).getOfferToken();
        }
        d_2 result = client.launchBillingFlow(activity, new b_2(productDetails, offerToken));
        // A launch result whose a is not 0 is reported at once; otherwise the end arrives later
        // through the purchases-updated listener built in initClient.
        if (result.a != 0) {
            callback.onPurchaseFlowEnded(result);
        }
    }

    /** Buys the first subscription loaded; with none loaded the flow ends at once. */
    public void launchPurchaseFlow(Activity activity) {
        // Needs queryProducts to have answered for subscriptions first.
        if (subscriptionDetails.isEmpty()) {
            callback.onPurchaseFlowEnded(new d_2(4, "No product loaded."));
            return;
        }
        launchPurchase(activity, subscriptionDetails.get(0));
    }

    public void destroy() {
        BillingClient client = billingClient;
        if (client != null) {
            client.endConnection();
        }
        billingClient = null;
        // ready is cleared but productQueryPending is kept, so a query requested before destroy
        // still runs after the next successful connect.
        ready = false;
    }

    /**
     * A purchased product makes the user pro; it is acknowledged if it was not yet. A pending one
     * changes nothing.
     */
    private void handlePurchase(Purchase purchase, boolean restored) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        // Mode 0 is MODE_PRIVATE, the same preference file and key the splash listener writes.
        SharedPreferences preferences = activity.getSharedPreferences("video_maker_preference", 0);
        preferences.edit().putBoolean("pref_is_pro", true).apply();
        BillingClient client = billingClient;
        // Acknowledgement is asked only for an unacknowledged purchase and its answer is ignored;
        // without a client it is skipped, though the user still becomes pro.
        if (!purchase.isAcknowledged() && client != null) {
            client.acknowledgePurchase(purchase.getPurchaseToken(), () -> {
            });
        }
        BillingListener listener = billingListener;
        if (listener != null) {
            listener.onPurchaseResult(purchase, restored);
        }
    }
}
