package com.video.backgroundvideorecorder.ui.activity;

import app.ads.InterstitialAdHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Ad listener for the splash screen's routes to Home, ProdActivity and PremiumActivity; it ignores
 * every ad state.
 */
public final class SplashNoOpAdListener implements InterstitialAdHolder.AdStateListener {
    @Override
    public void onAdStateChanged(InterstitialAdHolder.AdState stateShowAD) {
        Intrinsics.checkNotNullParameter(stateShowAD, "stateShowAD");
    }
}
