// Stand-in for Google Mobile Ads' ad overlay (internal to the SDK; named for what it does): view its
// view inside container; c() and k4() keep the SDK's names.
package com.google.android.gms.ads.internal.overlay;

import android.view.View;
import android.view.ViewGroup;

public class AdOverlay {
    public ViewGroup container;
    public View view;

    public void c() {
    }

    public void k4(boolean closed) {
    }
}
