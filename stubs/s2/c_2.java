// Stand-in for Play Billing's BillingClientStateListener under the obfuscated name the app calls:
// a = onBillingServiceDisconnected, b = onBillingSetupFinished.
package s2;

import app.ads.task.d_2;

public interface c_2 {
    void a();

    void b(d_2 billingResult);
}
