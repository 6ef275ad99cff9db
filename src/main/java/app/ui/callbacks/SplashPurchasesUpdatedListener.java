/*
 * One shared instance, reached through INSTANCE; the private constructor keeps it the only one,
 * and it holds no state.
 */
package app.ui.callbacks;

import app.ads.task.d_2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * The splash screen's purchases-updated listener. The splash only reads purchases and never starts
 * a purchase flow, so no update is expected; one is ignored.
 */
public final class SplashPurchasesUpdatedListener implements PurchasesUpdatedListener {
    public static final SplashPurchasesUpdatedListener INSTANCE = new SplashPurchasesUpdatedListener();

    private SplashPurchasesUpdatedListener() {
    }

    @Override
    public void onPurchasesUpdated(d_2 billingResult, List<Purchase> purchases) {
    }
}
