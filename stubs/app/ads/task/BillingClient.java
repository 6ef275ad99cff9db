// Stand-in for Play Billing's BillingClient (public names); s2.b_2 adds the names the app calls and
// com.android.billingclient.api.a_2 answers against the stand-in billing service.
package app.ads.task;

import android.app.Activity;

import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.b_2;

public abstract class BillingClient {

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    public abstract void startConnection(s2.c_2 listener);

    public abstract void endConnection();

    public abstract void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener);

    public abstract void queryPurchasesAsync(i_2 params, PurchasesResponseListener listener);

    /**
     * Takes a bare token and a Runnable, where Play Billing takes AcknowledgePurchaseParams and a
     * response listener.
     */
    public abstract void acknowledgePurchase(String purchaseToken, Runnable onAcknowledged);

    public abstract d_2 launchBillingFlow(Activity activity, b_2 params);
}
