// Stand-in for Google Mobile Ads' failing ad loader (internal to the SDK; named for what it does): adListener
// its ad listener.
package w5;

public class FailingAdLoader {
    public com.google.android.gms.ads.internal.client.AdListenerBinder adListener;
}
