package app.ui.callbacks;

import app.ads.BannerAdLoader;

/**
 * Banner listener of the settings screen. The loader already shows the banner on success and
 * hides it on failure, so both outcomes need nothing more here.
 */
public final class AdRequestBuilder implements BannerAdLoader.BannerAdListener {
    @Override
    public void onAdFailed(final int error) {
    }

    @Override
    public void onAdLoaded() {
    }
}
