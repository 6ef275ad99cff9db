/*
 * Each instance serves one screen: the constructor used leaves the other screen field null, and
 * run branches on premiumActivity. Both branches store a copy of the list before anything else, so
 * the screen keeps the result even when it is empty.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.ProductDetails;
import com.video.backgroundvideorecorder.ui.activity.PremiumActivity;
import com.video.backgroundvideorecorder.ui.adapter.ProdActivity;
import com.video.videorecord.backgroundvideorecorder.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows loaded products on the UI thread: on the premium screen the one-time product and its
 * row; on the prod paywall the weekly plan and its price.
 */
public final class ProductUpdateTask implements Runnable {
    public final PremiumActivity premiumActivity;
    public final ProdActivity prodActivity;
    public final List<ProductDetails> details;

    public ProductUpdateTask(PremiumActivity activity, List<ProductDetails> details) {
        this.premiumActivity = activity;
        this.prodActivity = null;
        this.details = details;
    }

    public ProductUpdateTask(ProdActivity activity, List<ProductDetails> details) {
        this.premiumActivity = null;
        this.prodActivity = activity;
        this.details = details;
    }

    @Override
    public void run() {
        if (premiumActivity != null) {
            premiumActivity.inAppDetails = new ArrayList<>(details);
            // With an empty list the lifetime row stays as it was.
            if (details.isEmpty()) {
                return;
            }
            ProductDetails.OneTimePurchaseOfferDetails offer = details.get(0).getOneTimePurchaseOfferDetails();
            // If the first product has no one-time offer, the price text stays as it was, but the
            // row is still shown.
            if (offer != null) {
                ((TextView) premiumActivity.findCachedView(R.id.tv_price_one_time)).setText(offer.getFormattedPrice());
            }
            ((ConstraintLayout) premiumActivity.findCachedView(R.id.layoutLifetime)).setVisibility(View.VISIBLE);
            return;
        }
        prodActivity.setProductDetailsList(new ArrayList<>(details));
        if (details.isEmpty()) {
            return;
        }
        // Only the first product is used for the weekly plan.
        ProductDetails weekly = details.get(0);
        prodActivity.setProductDetails(weekly);
        List<ProductDetails.SubscriptionOfferDetails> offers = weekly.h;
        // Without offers, the price view's text and visibility are left as they were.
        if (offers == null || offers.isEmpty()) {
            return;
        }
        List<ProductDetails.PricingPhase> phases = offers.get(0).c.a;
        // phases must not be empty; the text is the last phase's a, then a slash, then the week
        // string.
        TextView price = prodActivity.findViewById(R.id.text_price);
        // The last phase is the regular price, after any trial.
        price.setText(phases.get(phases.size() - 1).a + "/" + prodActivity.getString(R.string.text_week));
        price.setVisibility(View.VISIBLE);
    }
}
