// Stand-in for Google Mobile Ads' ad overlay under the obfuscated name the code calls: v its view inside B.
package com.google.android.gms.ads.internal.overlay;

import android.view.View;
import android.view.ViewGroup;

public class b_2 {
    public ViewGroup B;
    public View v;

    public void c() {
    }

    public void k4(boolean closed) {
    }
}
