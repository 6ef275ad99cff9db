/*
 * Receives native ad load results for EditFragment. A failure hides the ad card, and a successful
 * load shows the card and hides the shimmer placeholder. Views are read through owner.getViewById.
 * Any exception is printed and ignored, including one from a null view when the id is not found.
 */
package app.studio;

import android.view.View;

import androidx.cardview.widget.CardView;

import app.ads.NativeAdLoader;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.video.videorecord.backgroundvideorecorder.R;

/**
 * Shows or hides the ad card of EditFragment, and does nothing unless owner.isAdded() holds.
 */
public final class AdLoadListener implements NativeAdLoader.NativeAdListener {
    public final EditFragment owner;

    public AdLoadListener(EditFragment editFragment) {
        this.owner = editFragment;
    }

    @Override
    public void onAdFailed(int errorCode) {
        // The isAdded check keeps the lookup from running after the fragment is detached, when its
        // view may already be gone.
        if (this.owner.isAdded()) {
            try {
                ((CardView) this.owner.getViewById(R.id.cardview)).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAdLoaded() {
        if (this.owner.isAdded()) {
            try {
                ((CardView) this.owner.getViewById(R.id.cardview)).setVisibility(View.VISIBLE);
                ((ShimmerFrameLayout) this.owner.getViewById(R.id.layoutLoadingAd)).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
