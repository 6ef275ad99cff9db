/*
 * Fills the premium screen's price rows from a product list: run keeps a copy on the activity,
 * writes the first two products' prices with their units, shows both rows and sets a default plan.
 * price walks from the first offer to its last pricing phase and returns "" wherever a level is
 * missing.
 */
package tasks;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.ProductDetails;
import com.video.backgroundvideorecorder.ui.activity.PremiumActivity;
import com.video.videorecord.backgroundvideorecorder.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the loaded subscriptions on the premium screen (UI thread): index 0 is the month plan and
 * index 1 the year plan, each with the regular price of its first offer. With both loaded their
 * rows appear and the month plan is selected unless a plan already is.
 */
public final class SubscriptionUpdateTask implements Runnable {
    public final PremiumActivity activity;
    public final List<ProductDetails> details;

    public SubscriptionUpdateTask(PremiumActivity activity, List<ProductDetails> details) {
        this.activity = activity;
        this.details = details;
    }

    @Override
    public void run() {
        // Stored before the size check, so a list of one product still reaches the activity while
        // the rows stay unchanged.
        activity.subscriptionDetails = new ArrayList<>(details);
        if (details.size() < 2) {
            return;
        }
        ((TextView) activity.findCachedView(R.id.tv_price_one_month)).setText(price(details.get(0)) + "/" + activity.getString(R.string.text_month));
        ((TextView) activity.findCachedView(R.id.tv_price_one_year)).setText(price(details.get(1)) + "/" + activity.getString(R.string.text_year));
        ((ConstraintLayout) activity.findCachedView(R.id.layoutSubOneMonth)).setVisibility(View.VISIBLE);
        ((ConstraintLayout) activity.findCachedView(R.id.layoutSubOneYear)).setVisibility(View.VISIBLE);
        // Only an empty selection is filled, so a later run keeps a plan already chosen.
        if (activity.selectedProduct == null) {
            activity.selectedProduct = details.get(0);
            activity.updatePlanSelection(1);
        }
    }

    private static String price(ProductDetails product) {
        List<ProductDetails.SubscriptionOfferDetails> offers = product.h;
        // Null and empty offers both give "", leaving a row that reads only "/" plus the unit
        // string.
        if (offers == null || offers.isEmpty()) {
            return "";
        }
        List<ProductDetails.PricingPhase> phases = offers.get(0).c.a;
        return phases.isEmpty() ? "" : phases.get(phases.size() - 1).a;
    }
}
