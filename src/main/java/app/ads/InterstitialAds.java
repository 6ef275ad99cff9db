/*
 * The static instance declared here is a separate field that hides AdManager.instance; assigning
 * one leaves the other unchanged.
 */
package app.ads;

import android.content.Context;

/**
 * The session's interstitial manager as the premium screen names it. instance is set, together
 * with AdManager.instance, Ads.manager and AdsProvider.interstitialManager, when HomeActivity's
 * AdNetworkManager starts.
 */
public class InterstitialAds extends AdManager {
    public static InterstitialAds instance;

    public InterstitialAds(Context context) {
        super(context);
    }
}
