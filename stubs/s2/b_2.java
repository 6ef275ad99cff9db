// Stand-in for Play Billing's BillingClient under the obfuscated name the app calls:
// d = startConnection, c = queryPurchasesAsync, a = endConnection.
package s2;

import app.ads.task.BillingClient;
import app.ads.task.i_2;

import com.android.billingclient.api.PurchasesResponseListener;

public abstract class b_2 extends BillingClient {

    public final void d(c_2 listener) {
        startConnection(listener);
    }

    public final void c(i_2 params, PurchasesResponseListener listener) {
        queryPurchasesAsync(params, listener);
    }

    public final void a() {
        endConnection();
    }
}
