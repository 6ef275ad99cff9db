package com.video.backgroundvideorecorder.ui.activity;

import app.ads.AdManagerCallbacks;
import kotlin.jvm.internal.Intrinsics;


/**
 * Ad listener for the splash screen's routes to Home, ProdActivity and PremiumActivity; it ignores
 * every ad state.
 */
public final class SplashNoOpAdListener implements AdManagerCallbacks.AdStateListener {
    @Override
    public void onAdStateChanged(AdManagerCallbacks.AdState stateShowAD) {
        Intrinsics.checkNotNullParameter(stateShowAD, "stateShowAD");
    }
}
