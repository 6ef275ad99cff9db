// Stand-in for Google Mobile Ads' native ad options parcel under the obfuscated name the code
// calls; the options are accepted and unused.
package x6;

public final class di {
    public di(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages,
            int adChoicesPlacement, Object videoOptions, boolean customMuteThisAd, int mediaAspectRatio,
            int swipeGesture, boolean requestCustomMuteThisAd) {
    }
}
