/*
 * Each instance answers one purchase query for SplashActivity. Purchased items set pref_is_pro,
 * and the tag-1 instance then posts the next splash step to the UI thread, guarded against a
 * closed activity or an earlier navigation.
 */
package app.ui.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads.task.d_2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.video.backgroundvideorecorder.ui.activity.SplashActivity;

import java.util.List;

/**
 * The splash screen's answer to its purchase queries: tag 0 for subscriptions, tag 1 for one-time
 * products. A purchased product makes the user pro. The one-time query is asked second, so its
 * answer moves the splash on (straight on for a pro user, after the ad otherwise).
 */
public final class SplashPurchasesResponseListener implements PurchasesResponseListener {
    public final SplashActivity activity;
    public final int tag;

    public SplashPurchasesResponseListener(SplashActivity activity, int tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onQueryPurchasesResponse(d_2 billingResult, List<Purchase> purchases) {
        // Purchases are read only when billingResult.a is 0 and a list came back; any other answer
        // goes straight to the tag check.
        if (billingResult.a == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    SharedPreferences preferences = activity.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
                    preferences.edit().putBoolean("pref_is_pro", true).apply();
                }
            }
        }
        // The tag-1 answer continues the splash even when its query failed or found nothing, so a
        // billing error does not hold the splash.
        if (tag == 1) {
            activity.runOnUiThread(() -> {
                if (activity.isActivityAlive() && !activity.hasNavigated) {
                    SplashActivity.loadAdAndProceed(activity);
                }
            });
        }
    }
}
