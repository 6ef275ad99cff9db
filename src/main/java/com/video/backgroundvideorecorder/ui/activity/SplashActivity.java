/*
 * Runs the launch screen: it sets up the billing client and then chooses the next screen exactly
 * once. setupViews builds the client with purchase listeners and registers a callback object. One
 * callback either goes straight on for pro users or loads an interstitial through
 * loadAdAndProceed. The other starts "subs" and "inapp" purchase queries. navigateNext is guarded
 * by canProceed and hasNavigated, so only the first call that finds canProceed true routes and
 * bumps the stored open count. onDestroy calls the client's a() and clears the field.
 */
package com.video.backgroundvideorecorder.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import app.ads.AdManager;
import app.ads.InterstitialAdHolder;
import app.ui.callbacks.SplashPurchasesUpdatedListener;
import app.ui.callbacks.SplashPurchasesResponseListener;
import app.ui.callbacks.SplashAdListener;
import app.rating.VideoMediaKt;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.video.backgroundvideorecorder.ui.adapter.ProdActivity;
import com.video.backgroundvideorecorder.ui.base.BaseActivity;
import com.video.videorecord.backgroundvideorecorder.R;

import java.util.LinkedHashMap;

import app.ads.task.d_2;
import app.ads.task.i_2;
import kotlin.jvm.internal.Intrinsics;

public final class SplashActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Created in setupViews and set to null in onDestroy; callback b checks for null, so queries
     * are skipped once it has been cleared.
     */
    public s2.b_2 billingClient;
    /**
     * navigateNext does nothing until this is true. It is set here for pro users, and the code
     * shown sets it nowhere else.
     */
    public boolean canProceed;
    /**
     * Set on the first routing so that navigateNext, and callback a, run their work at most once.
     */
    public boolean hasNavigated;
    public int launchCount;
    public final String logTag;

    public SplashActivity() {
        new LinkedHashMap<>();
        logTag = "SplashActivityXXX";
    }

    @Override
    public void setupViews() {
        setStatusBarColor(R.color.colorAccent);
        com.android.billingclient.api.a_2 client = new com.android.billingclient.api.a_2(true, this, SplashPurchasesUpdatedListener.INSTANCE);
        this.billingClient = client;
        // The callback object's a() drives navigation, and b() receives a result and starts the
        // purchase queries.
        client.d(new s2.c_2() {
            @Override
            public void a() {
                // Ignores the callback once the activity is finishing or destroyed, or after
                // navigation has already happened.
                if (isActivityAlive() && !hasNavigated) {
                    SharedPreferences sharedPreferences = SplashActivity.this.getSharedPreferences("video_maker_preference", 0);
                    if (sharedPreferences.getBoolean("pref_is_pro", false)) {
                        canProceed = true;
                        navigateNext();
                        return;
                    }
                    loadAdAndProceed(SplashActivity.this);
                }
            }

            @Override
            public void b(d_2 billingResult) {
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                // Only when the result's a field is 0 are two independent queries issued: "subs"
                // with listener index 0 and "inapp" with index 1. Each query is guarded by its own
                // null check on the client.
                if (billingResult.a == 0) {
                    s2.b_2 billingClient = SplashActivity.this.billingClient;
                    if (billingClient != null) {
                        i_2.a_2 queryParamsBuilder = new i_2.a_2();
                        queryParamsBuilder.a = "subs";
                        i_2 queryParams = queryParamsBuilder.a();
                        billingClient.c(queryParams, new SplashPurchasesResponseListener(SplashActivity.this, 0));
                    }
                    s2.b_2 billingClient2 = SplashActivity.this.billingClient;
                    if (billingClient2 != null) {
                        i_2.a_2 queryParamsBuilder2 = new i_2.a_2();
                        queryParamsBuilder2.a = "inapp";
                        i_2 queryParams2 = queryParamsBuilder2.a();
                        billingClient2.c(queryParams2, new SplashPurchasesResponseListener(SplashActivity.this, 1));
                    }
                }
            }
        });
    }

    /**
     * Pro users go straight to navigateNext. Others get an InterstitialAdHolder created and loaded
     * under the AdManager lock, but only when AdManager.callbacks is null. If a holder already
     * exists, this method neither loads an ad nor attaches SplashAdListener.
     */
    public static final void loadAdAndProceed(final SplashActivity splashActivity) {
        if (splashActivity.isProUser()) {
            splashActivity.canProceed = true;
            splashActivity.navigateNext();
            return;
        }
        AdManager adManager = AdManager.INSTANCE;
        SplashAdListener splashAdListener = new SplashAdListener(splashActivity);
        synchronized (adManager) {
            if (AdManager.callbacks == null) {
                Intrinsics.checkNotNull(splashActivity);
                InterstitialAdHolder adManagerCallbacks = new InterstitialAdHolder(splashActivity);
                AdManager.callbacks = adManagerCallbacks;
                // The listener is attached before load() so that state changes raised by loading
                // reach SplashAdListener.
                adManagerCallbacks.listener = splashAdListener;
                adManagerCallbacks.load();
            }
        }
    }

    public final boolean isActivityAlive() {
        return !isFinishing() && !isDestroyed();
    }

    public final void navigateNext() {
        if (this.canProceed && !this.hasNavigated) {
            // Set before any activity is started, so a second call arriving during routing returns
            // at once.
            this.hasNavigated = true;
            SharedPreferences sharedPreferences = getSharedPreferences("video_maker_preference", 0);
            // Routing order: pro goes to Home. On first open (count 0), a special country goes to
            // Home, any other country logs an analytics event and goes to ProdActivity. Later
            // opens go to PremiumActivity. The count grows by one on every navigation, below.
            if (sharedPreferences.getBoolean("pref_is_pro", false)) {
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            } else {
                SharedPreferences sharedPreferences1 = getSharedPreferences("video_maker_preference", 0);
                int openCount = sharedPreferences1.getInt("key_count_first_open_app", 0);
                if (openCount == 0) {
                    if (VideoMediaKt.isSpecialCountry(this)) {
                        startActivity(new Intent(this, HomeActivity.class));
                        finish();
                        // Shows any ad already loaded, with a listener that ignores every state,
                        // after this screen has been asked to finish.
                        AdManager.INSTANCE.showLoadedAd(this, new SplashNoOpAdListener());
                    } else {
                        FirebaseAnalytics.getInstance(this).logEvent("bvr_event_go_prod", null);
                        Intent intent = new Intent(this, ProdActivity.class);
                        intent.putExtra("extra_open_premium", true);
                        startActivity(intent);
                        finish();
                        AdManager.INSTANCE.showLoadedAd(this, new SplashNoOpAdListener());
                    }
                } else {
                    Intent intent2 = new Intent(this, PremiumActivity.class);
                    intent2.putExtra("extra_open_premium", true);
                    startActivity(intent2);
                    finish();
                    AdManager.INSTANCE.showLoadedAd(this, new SplashNoOpAdListener());
                }
            }
            // Runs after every route, pro included. It marks the app as used and raises the open
            // count, for example 0 to 1, so a non-pro user's next launch goes to PremiumActivity.
            SharedPreferences sharedPreferences2 = getSharedPreferences("video_maker_preference", 0);
            sharedPreferences2.edit().putBoolean("pref_first_using_app", true)
                    .putInt("key_count_first_open_app", sharedPreferences2.getInt("key_count_first_open_app", 0) + 1).apply();
        }
    }

    @Override
    public void onDestroy() {
        // The client is released and the field cleared, so billing callbacks arriving after
        // destruction find no client to query.
        s2.b_2 billingClient = this.billingClient;
        if (billingClient != null) {
            billingClient.a();
        }
        this.billingClient = null;
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }
}
