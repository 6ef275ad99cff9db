package app.ui.callbacks;

import app.ads.BannerAdLoader;

/**
 * Another banner listener that ignores both outcomes.
 */
public final class EmptyAdListener2 implements BannerAdLoader.BannerAdListener {
    @Override
    public void onAdFailed(final int error) {
    }

    @Override
    public void onAdLoaded() {
    }
}
