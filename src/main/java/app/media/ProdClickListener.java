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

/**
 * One listener for several ProdActivity buttons, chosen by type. 0 goes home, 1 shows the info
 * dialog, 2 opens the Play Store subscriptions page, and any other value starts a purchase.
 */
public final class ProdClickListener implements View.OnClickListener {

    public final int type;
    public final ProdActivity activity;

    public ProdClickListener(ProdActivity prodActivity, int i) {
        this.type = i;
        this.activity = prodActivity;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0:
                ProdActivity prodActivity = this.activity;
                int i = ProdActivity.DEFAULT_RESULT;
                Intrinsics.checkNotNullParameter(prodActivity, "this$0");
                prodActivity.goHome();
                return;
            case 1:
                ProdActivity prodActivity2 = this.activity;
                int i2 = ProdActivity.DEFAULT_RESULT;
                Intrinsics.checkNotNullParameter(prodActivity2, "this$0");
                Dialog dialog = (androidx.appcompat.app.AlertDialog) new InfoDialog(prodActivity2).dialog;
                if (dialog != null) {
                    dialog.show();
                }
                return;
            case 2:
                ProdActivity prodActivity3 = this.activity;
                int i3 = ProdActivity.DEFAULT_RESULT;
                Intrinsics.checkNotNullParameter(prodActivity3, "this$0");
                try {
                    // If no app handles the VIEW intent, ActivityNotFoundException is caught, and
                    // the tap only logs a stack trace.
                    prodActivity3.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions")));
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                ProdActivity prodActivity4 = this.activity;
                int i4 = ProdActivity.DEFAULT_RESULT;
                Intrinsics.checkNotNullParameter(prodActivity4, "this$0");
                // Visibility 0 is View.VISIBLE. While the price text is hidden, a loading toast
                // shows instead of starting a purchase.
                if (prodActivity4.findCachedViewById(R.id.text_price).getVisibility() == 0) {
                    com.android.billingclient.api.ProductDetails details = prodActivity4.getProductDetails();
                    // With no billing client, the tap does nothing at all, not even the toast.
                    if (details != null) {
                        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(prodActivity4);
                        // The start-buy event is logged before startPurchase, and even when
                        // billingManager is null.
                        instance.eventLogger.logEvent(null, "bvr_event_prod_start_buy", null, false, true, null);
                        BillingManager billingManager = prodActivity4.billingManager;
                        if (billingManager != null) {
                            billingManager.launchPurchase(prodActivity4, details);
                        }
                        return;
                    }
                    return;
                }
                Toast.makeText(prodActivity4, prodActivity4.getString(R.string.text_loading), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
