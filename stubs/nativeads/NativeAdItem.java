// Stand-in for Google Mobile Ads' NativeAd under the name the exit dialog and the native ad cache
// call it.
package nativeads;

public abstract class NativeAdItem extends d6.b_2 {
}
