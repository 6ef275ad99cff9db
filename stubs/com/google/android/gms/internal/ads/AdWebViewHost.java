// Stand-in for Google Mobile Ads' web view host (internal to the SDK; named for what it does): webView is
// the web view, whose overlay() gives its overlay; Y() keeps the SDK's name.
package com.google.android.gms.internal.ads;

public class AdWebViewHost {
    public WebHost webView;

    public interface WebHost {
        void Y();

        com.google.android.gms.ads.internal.overlay.AdOverlay overlay();
    }
}
