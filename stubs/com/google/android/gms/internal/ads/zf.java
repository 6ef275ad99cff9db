// Stand-in for Google Mobile Ads' web view host under the obfuscated name the code calls: r is the web view, whose Q() gives its overlay.
package com.google.android.gms.internal.ads;

public class zf {
    public WebHost r;

    public interface WebHost {
        void Y();

        com.google.android.gms.ads.internal.overlay.b_2 Q();
    }
}
