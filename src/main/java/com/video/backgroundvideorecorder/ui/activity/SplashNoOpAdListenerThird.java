package com.video.backgroundvideorecorder.ui.activity;

import app.ads.AdManagerCallbacks;

import o3.g_2;

/**
 * Ad listener for the splash-to-PremiumActivity route; it ignores every ad state.
 */
public final class SplashNoOpAdListenerThird implements AdManagerCallbacks.AdStateListener {
    @Override
    public void onAdStateChanged(AdManagerCallbacks.AdState stateShowAD) {
        g_2.f(stateShowAD, "stateShowAD");
    }
}
