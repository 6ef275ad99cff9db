/*
 * Banner ad listener that ignores both outcomes, for callers that need a listener but no reaction.
 */
package app.ui.callbacks;

import app.ads.BannerAdLoader;

public final class EmptyAdListener implements BannerAdLoader.BannerAdListener {
    @Override
    public void onAdFailed(final int error) {
    }

    @Override
    public void onAdLoaded() {
    }
}
