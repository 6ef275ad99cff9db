/*
 * Opens the paywall's two outside links with an ACTION_VIEW intent, handing each to whatever app
 * handles the URL. When no app can, the error is only logged and the paywall stays as it is.
 */
package com.video.backgroundvideorecorder.ui.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.video.videorecord.backgroundvideorecorder.R;

/**
 * The prod paywall's links: the privacy policy (the app's store page, which carries it) and
 * Google Play's subscriptions page, where a subscription is managed or cancelled.
 */
public final class PaywallLinks {
    private PaywallLinks() {
    }

    public static void showPrivacyPolicy(Activity activity) {
        // The policy link is a string resource formatted with the package name, so it follows the
        // installed application id.
        open(activity, activity.getString(R.string.link_privacy_policy, activity.getPackageName()));
    }

    public static void showPlaySubscriptions(Activity activity) {
        open(activity, "https://play.google.com/store/account/subscriptions");
    }

    private static void open(Activity activity, String url) {
        try {
            // Started from the caller's activity, so no new-task flag is needed.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
