/*
 * Native ad listener for the progress screen that shows or hides the ad card. Both callbacks act
 * only while the activity is neither destroyed nor finishing, so ad results that arrive after the
 * screen closes are ignored. A failure hides the card; a successful load reveals it and hides the
 * shimmer placeholder.
 */
package app.ui.callbacks;

import android.view.View;

import androidx.cardview.widget.CardView;

import app.ads.NativeAdLoader;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.video.backgroundvideorecorder.ui.activity.ProgressActivity;
import com.video.videorecord.backgroundvideorecorder.R;

public final class ProgressAdListener implements NativeAdLoader.NativeAdListener {
    public final ProgressActivity activity;

    public ProgressAdListener(final ProgressActivity progressActivity) {
        super();
        this.activity = progressActivity;
    }

    @Override
    public void onAdFailed(int error) {
        // View lookups sit inside try, so a missing or mistyped view prints a stack trace instead
        // of crashing the ad callback.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            try {
                final CardView cardView = (CardView) activity.findViewByIdCached(R.id.cardview);
                cardView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAdLoaded() {
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            try {
                final CardView cardView = (CardView) activity.findViewByIdCached(R.id.cardview);
                // If the card lookup throws, the shimmer lookup below is skipped and the
                // placeholder stays visible.
                cardView.setVisibility(View.VISIBLE);
                final ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) activity.findViewByIdCached(R.id.layoutLoadingAd);
                shimmerFrameLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
