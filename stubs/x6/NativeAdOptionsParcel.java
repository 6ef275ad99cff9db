// Stand-in for Google Mobile Ads' native ad options parcel (internal to the SDK; named for what it
// does); the options are accepted and unused.
package x6;

public final class NativeAdOptionsParcel {
    public NativeAdOptionsParcel(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages,
            int adChoicesPlacement, Object videoOptions, boolean customMuteThisAd, int mediaAspectRatio,
            int swipeGesture, boolean requestCustomMuteThisAd) {
    }
}
