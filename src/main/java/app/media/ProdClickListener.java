/*
 * Handles clicks on the purchase screen. The type fixed at construction picks one of four actions
 * on the given ProdActivity: go home, show an info dialog, open the store's subscription page, or
 * start a purchase.
 */
package app.media;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.video.backgroundvideorecorder.ui.adapter.ProdActivity;
import com.video.videorecord.backgroundvideorecorder.R;

import billing.BillingManager;
import dialogs.InfoDialog;
import kotlin.jvm.internal.Intrinsics;

public final class ProdClickListener implements View.OnClickListener {

    /**
     * Types 0, 1 and 2 have their own branches. Any other value runs the purchase branch.
     */
    public final int type;
    public final ProdActivity activity;

    public ProdClickListener(ProdActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.goHome();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Dialog dialog = new InfoDialog(activity).dialog;
                // When InfoDialog leaves its dialog null, nothing is shown.
                if (dialog != null) {
                    dialog.show();
                }
                return;
            case 2:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                try {
                    // Opens the store's subscription page with an ACTION_VIEW intent. If no app
                    // can handle it, the exception is only logged.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions")));
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // While the price text is hidden, a loading toast shows instead of starting a
                // purchase.
                if (activity.findCachedViewById(R.id.text_price).getVisibility() == View.VISIBLE) {
                    com.android.billingclient.api.ProductDetails details = activity.getProductDetails();
                    // With no product details loaded, the click does nothing at all, not even a
                    // toast.
                    if (details != null) {
                        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(activity);
                        // The start-buy event is logged before launchPurchase, and even when
                        // billingManager is null.
                        instance.logEvent("bvr_event_prod_start_buy", null);
                        BillingManager billingManager = activity.billingManager;
                        if (billingManager != null) {
                            billingManager.launchPurchase(activity, details);
                        }
                        return;
                    }
                    return;
                }
                Toast.makeText(activity, activity.getString(R.string.text_loading), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
