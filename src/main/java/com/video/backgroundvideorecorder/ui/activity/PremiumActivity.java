/*
 * Runs the premium upgrade screen. It shows a horizontal list of five feature cards, three plan
 * rows, a buy area, a restore link and a wobbling badge. setupViews builds the list and connects a
 * BillingManager whose listener checks isActive on every callback and posts UI work with
 * runOnUiThread. When the client is ready, a PremiumBillingCoroutine on the IO dispatcher asks the
 * manager to query products. Tapping a plan row sets selectedProduct, highlights the row through
 * updatePlanSelection and may call startPurchase. Back navigation either goes home with an
 * interstitial, offers a discount dialog, or exits through showAdThenFinish, and onDestroy tears
 * the billing pieces down.
 */
package com.video.backgroundvideorecorder.ui.activity;

import app.core.ProductUpdateTask;
import app.core.ReverseIndexLookup;
import tasks.SubscriptionUpdateTask;
import app.core.PurchaseFlowCallback;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.view.Choreographer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import java.util.Arrays;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.animation.ObjectAnimator;

import app.ui.callbacks.PremiumClickListener;
import app.ui.callbacks.PremiumPurchaseRunnable;
import app.ui.callbacks.PremiumRunnable;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.ProductDetails;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.video.backgroundvideorecorder.RecordApplication;
import com.video.backgroundvideorecorder.ui.base.BaseActivity;
import com.video.videorecord.backgroundvideorecorder.R;

import app.media.MediaListAdapter;
import app.media.PremiumAdapter;
import app.rating.VideoMediaKt;
import app.ads.AdManager;
import ads.AdsProvider;
import ads.InterstitialContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import app.ads.task.BillingClient;
import model.PremiumFeature;
import billing.BillingManager;
import dialogs.DiscountDialog;
import enums.PlanRows;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScopeKt;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.internal.Intrinsics;

public final class PremiumActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used only as the starting value of billingEventCount.
     */
    public static final int ZERO_VALUE = 0;
    /**
     * Views found by findCachedView, keyed by resource id, so repeated lookups skip findViewById.
     * An id that resolves to no view is never stored, so it is searched again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Assigned at the end of setupViews, after connect, and set to null in onDestroy. For that
     * reason every use in this class and in PremiumBillingCoroutine checks it for null first.
     */
    public BillingManager billingManager;
    /**
     * Created empty in setupViews. Readers take entries 0 and 1 only when it holds at least two,
     * so both subscription rows stay inert until two details are present.
     */
    public ArrayList<ProductDetails> subscriptionDetails;
    /**
     * Created empty in setupViews. The one-time row reads entry 0 only when the list is non-empty.
     */
    public ArrayList<ProductDetails> inAppDetails;
    /**
     * Written only by the plan row taps and read by startPurchase. While it is null, startPurchase
     * launches nothing.
     */
    public ProductDetails selectedProduct;
    public ArrayList<PremiumFeature> featureItems = new ArrayList<>();
    public Handler mainHandler;
    public Job billingJob;
    /**
     * Comes from the intent extra extra_open_premium, defaulting to false. When true,
     * onBackPressed starts HomeActivity instead of simply leaving.
     */
    public boolean openedFromPremiumExtra;
    /**
     * Incremented on every onPurchasesQueried callback, whether the query succeeded or not and
     * even when the activity is no longer active.
     */
    public int billingEventCount = ZERO_VALUE;
    public long lastShownTime = 0;
    /**
     * Set to true only by the discount dialog's purchase callback.
     */
    public boolean purchaseInProgress = false;
    /**
     * Posted once on mainHandler 10 ms into setupViews. The same class is built again with 2 in
     * onPurchasesQueried.
     */
    public Runnable premiumRunnable = new PremiumRunnable(this, 0);

    @Override
    public int getLayoutId() {
        return R.layout.activity_pro;
    }

    @Override
    public void setupViews() {
        setStatusBarColor(R.color.colorAccent);
        // A missing extra reads as false, which sends back navigation down the non-home branches
        // of onBackPressed.
        openedFromPremiumExtra = getIntent().getBooleanExtra("extra_open_premium", false);
        subscriptionDetails = new ArrayList<>();
        inAppDetails = new ArrayList<>();

        String unlimitedTime = getString(R.string.text_unlimited_time);
        // Fails fast with a named message if getString returned null. The same check guards each
        // of the five feature strings below.
        Intrinsics.checkNotNullExpressionValue(unlimitedTime, "getString(R.string.text_unlimited_time)");
        // All five cards share the trailing arguments false, false, 12 and differ only in text and
        // icon.
        featureItems.add(new PremiumFeature(unlimitedTime, R.drawable.ic_clock, false, false, 12));

        String record1080p = getString(R.string.record_1080);
        Intrinsics.checkNotNullExpressionValue(record1080p, "getString(R.string.record_1080)");
        featureItems.add(new PremiumFeature(record1080p, R.drawable.ic_1080p, false, false, 12));

        String compressInfo = getString(R.string.text_compress);
        Intrinsics.checkNotNullExpressionValue(compressInfo, "getString(R.string.text_compress)");
        featureItems.add(new PremiumFeature(compressInfo, R.drawable.ic_compress, false, false, 12));

        String adInfo = getString(R.string.text_no_ad);
        Intrinsics.checkNotNullExpressionValue(adInfo, "getString(R.string.text_no_ad)");
        featureItems.add(new PremiumFeature(adInfo, R.drawable.ic_no_ad, false, false, 12));

        String moreFeatures = getString(R.string.text_more_feature);
        Intrinsics.checkNotNullExpressionValue(moreFeatures, "getString(R.string.text_more_feature)");
        featureItems.add(new PremiumFeature(moreFeatures, R.drawable.ic_menu, false, false, 12));

        // featureItems is filled before being handed to the adapter. The RecyclerView lookups
        // below go through findCachedView, so only the first one calls findViewById.
        MediaListAdapter<PremiumFeature> adapter = new PremiumAdapter(this);
        adapter.setItems(featureItems);
        ((RecyclerView) findCachedView(R.id.rvPremium)).setHasFixedSize(true);
        ((RecyclerView) findCachedView(R.id.rvPremium)).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ((RecyclerView) findCachedView(R.id.rvPremium)).setAdapter(adapter);
        // The handler is bound to the main looper, so premiumRunnable runs on the UI thread after
        // the 10 ms delay.
        mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(premiumRunnable, 10L);

        // Initialize billing manager
        BillingManager manager = new BillingManager(this, new PurchaseFlowCallback(this));
        // Setup product IDs
        QueryProductDetailsParams.Product[] inAppItems = new QueryProductDetailsParams.Product[1];
        // One in-app product is declared: the builder's fields a and b are set directly, then a()
        // builds the Product. The resulting one-element list becomes manager.inAppProducts.
        QueryProductDetailsParams.Product.Builder oneTimeBuilder = new QueryProductDetailsParams.Product.Builder();
        oneTimeBuilder.a = "one_time_purchase";
        oneTimeBuilder.b = "inapp";
        inAppItems[0] = oneTimeBuilder.a();
        manager.inAppProducts = Arrays.asList(inAppItems);
        // The array is ordered sub_1_month first and sub_1_year second, each built the same way as
        // the in-app product.
        QueryProductDetailsParams.Product[] subscriptionItems = new QueryProductDetailsParams.Product[2];
        QueryProductDetailsParams.Product.Builder monthBuilder = new QueryProductDetailsParams.Product.Builder();
        monthBuilder.a = "sub_1_month";
        monthBuilder.b = "subs";
        subscriptionItems[0] = monthBuilder.a();
        QueryProductDetailsParams.Product.Builder yearBuilder = new QueryProductDetailsParams.Product.Builder();
        yearBuilder.a = "sub_1_year";
        yearBuilder.b = "subs";
        subscriptionItems[1] = yearBuilder.a();
        manager.subscriptionProducts = Arrays.asList(subscriptionItems);
        // The listener is assigned before initClient and connect are called. Each callback below
        // tests isActive first, so nothing touches the screen once it is finishing or destroyed.
        manager.billingListener = new BillingManager.BillingListener() {
            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingClientReady() {
                if (PremiumActivity.this.isActive()) {
                    // Launches PremiumBillingCoroutine on the IO dispatcher. The Job is kept in
                    // billingJob so onDestroy can cancel it.
                    billingJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PremiumBillingCoroutine(PremiumActivity.this, null));
                    Job job = billingJob;
                    Intrinsics.checkNotNull(job);
                    job.start();
                }
            }

            @Override
            public void onInAppProductsLoaded(List<ProductDetails> inAppDetails) {
                if (PremiumActivity.this.isActive()) {
                    // The in-app list goes to ProductUpdateTask on the UI thread.
                    PremiumActivity.this.runOnUiThread(new ProductUpdateTask(PremiumActivity.this, inAppDetails));
                }
            }

            @Override
            public void onPurchasesQueried(boolean isSuccess) {
                PremiumActivity premiumActivity = PremiumActivity.this;
                Objects.requireNonNull(premiumActivity);
                // The counter moves before the isActive and success checks, so failed or late
                // queries are counted too.
                billingEventCount++;
                // A failed query, or one arriving while the activity is going away, stops here
                // with no UI change.
                if (!PremiumActivity.this.isActive() || !isSuccess) {
                    return;
                }
                // On success, PremiumRunnable with argument 2 runs on the UI thread.
                PremiumActivity.this.runOnUiThread(new PremiumRunnable(PremiumActivity.this, 2));
            }

            @Override
            public void onSubscriptionsLoaded(List<ProductDetails> subscriptionDetails) {
                if (!PremiumActivity.this.isActive()) {
                    return;
                }
                // The subscription list goes to SubscriptionUpdateTask on the UI thread.
                PremiumActivity.this.runOnUiThread(new SubscriptionUpdateTask(PremiumActivity.this, subscriptionDetails));
            }

            @Override
            public void onPurchaseResult(Purchase purchase, boolean result) {
                if (!PremiumActivity.this.isActive()) {
                    return;
                }
                PremiumActivity premiumActivity = PremiumActivity.this;
                Objects.requireNonNull(premiumActivity);
                // The result flag and the activity go to PremiumPurchaseRunnable with argument 1,
                // on the UI thread. The Purchase object itself is not passed on.
                PremiumActivity.this.runOnUiThread(new PremiumPurchaseRunnable(result, PremiumActivity.this, 1));
            }
        };
        // The client is created, then connected. Only after both calls is the manager stored in
        // billingManager.
        manager.initClient();
        manager.connect();
        this.billingManager = manager;
        ((ConstraintLayout) findCachedView(R.id.btn_choose_one_month)).setOnClickListener(this);
        ((ConstraintLayout) findCachedView(R.id.btn_choose_one_year)).setOnClickListener(this);
        ((ConstraintLayout) findCachedView(R.id.btn_choose_one_time_product)).setOnClickListener(this);
        // The buy area, like the three plan rows, is routed through onClick.
        findCachedView(R.id.viewClickBuy).setOnClickListener(this);
        ((TextView) findCachedView(R.id.tvRestore)).setOnClickListener(new PremiumClickListener(PremiumActivity.this, 0));
        ((Toolbar) findCachedView(R.id.toolbar)).setNavigationOnClickListener(new PremiumClickListener(PremiumActivity.this, 1));
        final TextView textHot = (TextView) findCachedView(R.id.textHot);
        Intrinsics.checkNotNullExpressionValue(textHot, "textHot");
        // Endless wobble of the "hot" badge
        float[] values = {0.0f, 1.0f, 0.0f, -1.0f, 0.0f};
        // The animation rotates textHot through the keyframes in values.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(textHot, "rotation", values);
        // An INFINITE repeat count repeats forever. Each 500 ms cycle passes through five keyframes,
        // so neighbours are 125 ms apart: 0, 1, 0, -1, 0 degrees of rotation.
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setDuration(500L);
        objectAnimator.start();
    }

    /**
     * Checks viewCache first and falls back to the delegate's findViewById, caching only non-null
     * results. It returns null for an id absent from the current layout. Callers cast and
     * dereference the result directly, so each id they use must exist in that layout.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            View findView = getDelegate().findViewById(id);
            if (findView != null) {
                map.put(id, findView);
                view = findView;
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * Reports false once the activity is finishing or already destroyed. Billing callbacks use it
     * to drop late results.
     */
    public final boolean isActive() {
        return (isFinishing() || isDestroyed()) ? false : true;
    }

    /**
     * A purchase starts only when all three plan rows are VISIBLE (0). Otherwise the loading toast
     * is shown briefly. With no selectedProduct nothing happens and
     * no toast appears.
     */
    public final void startPurchase() {
        if (((ConstraintLayout) findCachedView(R.id.layoutSubOneMonth)).getVisibility() == 0 && ((ConstraintLayout) findCachedView(R.id.layoutSubOneYear)).getVisibility() == 0 && ((ConstraintLayout) findCachedView(R.id.layoutLifetime)).getVisibility() == 0) {
            ProductDetails product = selectedProduct;
            if (product != null) {
                // The bvr_event_premium_start_buy analytics event is logged before the billing
                // call, so it is recorded even when billingManager has already been cleared.
                Intrinsics.checkNotNullParameter(this, "context");
                Intrinsics.checkNotNullParameter("bvr_event_premium_start_buy", "event");
                FirebaseAnalytics.getInstance(this).logEvent("bvr_event_premium_start_buy", null);
                BillingManager billingManager = this.billingManager;
                if (billingManager != null) {
                    billingManager.launchPurchase(this, product);
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.text_loading), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Two conditions must hold: the user is not pro, and the shared interstitial manager has an ad
     * for which canShow(this, 10) is true. Then a progress dialog shows for one second, followed
     * by the ad and finish. In every other case, including an exception while building the dialog,
     * it calls super.onBackPressed, which skips this class's own onBackPressed logic.
     */
    public final void showAdThenFinish() {
        if (!isProUser()) {
            Intrinsics.checkNotNullParameter(this, "context");
            AdManager adManager = AdsProvider.interstitialManager;
            boolean canShowAd = false;
            if (adManager != null) {
                Intrinsics.checkNotNull(adManager);
                Intrinsics.checkNotNullParameter(this, "context");
                if (adManager.interstitialAd != null && adManager.canShow(this, 10)) {
                    canShowAd = true;
                }
            }
            if (canShowAd) {
                try {
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(new ProgressBar(this));
                    dialog.show();
                    // A 1000 ms timer with a 1000 ms interval; onTick does nothing and only
                    // onFinish matters.
                    new CountDownTimer(1000L, 1000L) {
                        @Override
                        public void onFinish() {
                            // If the activity finished or was destroyed during that second,
                            // nothing further happens: no dismiss, no ad, no finish.
                            if (!PremiumActivity.this.isFinishing() && !PremiumActivity.this.isDestroyed()) {
                                dialog.dismiss();
                                AdManager.AdStateListener listener = new AdManager.AdStateListener() {
                                    @Override
                                    public void onShowResult(AdManager.AdState stateShowAD) {
                                        Intrinsics.checkNotNullParameter(stateShowAD, "stateShowAD");
                                    }
                                };
                                // The listener ignores the result, and finish follows at once, so
                                // closing the screen does not wait for the ad to end.
                                AdsProvider.INSTANCE.showInterstitial(PremiumActivity.this, listener);
                                PremiumActivity.this.finish();
                            }
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                        }
                    }.start();
                    // Returning here leaves finishing to the timer; super.onBackPressed is not
                    // called on this path.
                    return;
                } catch (Exception e) {
                    // Any exception while creating or showing the dialog falls back to the default
                    // back behaviour before the trace is printed.
                    super.onBackPressed();
                    e.printStackTrace();
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    /**
     * Turns plan into an index with PlanRows.indexOf. Index 0 highlights the one-month row, 1 the
     * one-year row and 2 the one-time row: the chosen row gets the selected background and checked
     * icon, and the other two get the unselected pair. Any other index changes nothing. onClick
     * passes 1, 2 and 3 for the month, year and one-time rows.
     */
    public final void updatePlanSelection(int plan) {
        int planIndex = PlanRows.indexOf(plan);
        if (planIndex != 0) {
            if (planIndex != 1) {
                if (planIndex == 2) {
                    ((ConstraintLayout) findCachedView(R.id.btn_choose_one_month)).setBackgroundResource(R.drawable.bg_unselect_premium);
                    ((ConstraintLayout) findCachedView(R.id.btn_choose_one_year)).setBackgroundResource(R.drawable.bg_unselect_premium);
                    ((ConstraintLayout) findCachedView(R.id.btn_choose_one_time_product)).setBackgroundResource(R.drawable.bg_select_premium);
                    ((ImageView) findCachedView(R.id.iv_choose_one_month)).setImageResource(R.drawable.ic_pro_unchecked);
                    ((ImageView) findCachedView(R.id.iv_choose_one_year)).setImageResource(R.drawable.ic_pro_unchecked);
                    ((ImageView) findCachedView(R.id.iv_onetime_1)).setImageResource(R.drawable.ic_pro_checked);
                }
            } else {
                ((ConstraintLayout) findCachedView(R.id.btn_choose_one_month)).setBackgroundResource(R.drawable.bg_unselect_premium);
                ((ConstraintLayout) findCachedView(R.id.btn_choose_one_year)).setBackgroundResource(R.drawable.bg_select_premium);
                ((ConstraintLayout) findCachedView(R.id.btn_choose_one_time_product)).setBackgroundResource(R.drawable.bg_unselect_premium);
                ((ImageView) findCachedView(R.id.iv_choose_one_month)).setImageResource(R.drawable.ic_pro_unchecked);
                ((ImageView) findCachedView(R.id.iv_choose_one_year)).setImageResource(R.drawable.ic_pro_checked);
                ((ImageView) findCachedView(R.id.iv_onetime_1)).setImageResource(R.drawable.ic_pro_unchecked);
            }
        } else {
            ((ConstraintLayout) findCachedView(R.id.btn_choose_one_month)).setBackgroundResource(R.drawable.bg_select_premium);
            ((ConstraintLayout) findCachedView(R.id.btn_choose_one_year)).setBackgroundResource(R.drawable.bg_unselect_premium);
            ((ConstraintLayout) findCachedView(R.id.btn_choose_one_time_product)).setBackgroundResource(R.drawable.bg_unselect_premium);
            ((ImageView) findCachedView(R.id.iv_choose_one_month)).setImageResource(R.drawable.ic_pro_checked);
            ((ImageView) findCachedView(R.id.iv_choose_one_year)).setImageResource(R.drawable.ic_pro_unchecked);
            ((ImageView) findCachedView(R.id.iv_onetime_1)).setImageResource(R.drawable.ic_pro_unchecked);
        }
    }

    @Override
    public void onBackPressed() {
        // Premium counts from either source: this activity's isProUser or
        // VideoMediaKt.hasPremiumAccess.
        final boolean hasPremium = (this.isProUser() || VideoMediaKt.hasPremiumAccess(this));
        boolean dialogShown = false;

        if (!hasPremium) {
            if (this.openedFromPremiumExtra) {
                // HomeActivity is started and this activity finished before the interstitial is
                // attempted, so the ad is shown with a finishing activity as its host.
                this.startActivity(new Intent(this, HomeActivity.class));
                this.finish();

                final AdManager.AdStateListener listener = new AdManager.AdStateListener() {
                    @Override
                    public void onShowResult(AdManager.AdState stateShowAD) {
                        Intrinsics.checkNotNullParameter(stateShowAD, "stateShowAD");
                    }
                };
                // The ad attempt below is identical in both branches of this method. Its listener
                // ignores every reported state.
                Intrinsics.checkNotNullParameter(this, "activity");
                AdManager interstitialManager = AdsProvider.interstitialManager;
                // With no interstitial manager, FAILED is reported and no ad appears.
                if (interstitialManager == null) {
                    listener.onShowResult(AdManager.AdState.FAILED);
                } else if (RecordApplication.getInstance().isProUser()) {
                    listener.onShowResult(AdManager.AdState.SUCCESS);
                } else {
                    // An ad is shown only when the manager is loaded and holds a non-null ad.
                    // Loaded with a null ad reports FAILED and requests a new load. Not loaded
                    // only reports FAILED.
                    if (interstitialManager.isLoaded) {
                        InterstitialAd interstitialAd = interstitialManager.interstitialAd;
                        if (interstitialAd != null) {
                            interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(listener, interstitialManager));
                            InterstitialAd ad = interstitialManager.interstitialAd;
                            Intrinsics.checkNotNull(ad);
                            ad.show(this);
                            // The manager is marked as showing, and the show time is stored both
                            // in the manager and in the video_maker_preference preferences under
                            // pref_last_time_show_full_ads. Mode 0 is MODE_PRIVATE, and the two
                            // timestamps come from separate clock reads.
                            interstitialManager.isShowing = true;
                            interstitialManager.lastShowTime = System.currentTimeMillis();
                            long currentTime = System.currentTimeMillis();
                            SharedPreferences preferences = getSharedPreferences("video_maker_preference", 0);
                            Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                            preferences.edit().putLong("pref_last_time_show_full_ads", currentTime).apply();
                        } else {
                            listener.onShowResult(AdManager.AdState.FAILED);
                            interstitialManager.loadAd();
                        }
                    } else {
                        listener.onShowResult(AdManager.AdState.FAILED);
                    }
                }
            } else {
                // Show discount dialog for other cases
                ArrayList<ProductDetails> details = subscriptionDetails;
                // Needs at least two subscription details, the same rule onClick uses, before
                // offering the discount. Otherwise it falls back to showAdThenFinish.
                if (details != null && details.size() >= 2) {
                    ArrayList<ProductDetails> checkedDetails = subscriptionDetails;
                    Intrinsics.checkNotNull(checkedDetails);
                    final ProductDetails monthlyPlan = checkedDetails.get(0);
                    if (monthlyPlan != null) {
                        // Continues only when field h of the first detail is non-null.
                        List subscriptionOffers = monthlyPlan.h;
                        if (subscriptionOffers != null) {
                            List pricingPhases = ((ProductDetails.SubscriptionOfferDetails) subscriptionOffers.get(0)).c.a;
                            Intrinsics.checkNotNullExpressionValue(pricingPhases, "listOffer[0].pricingPhases.pricingPhaseList");
                            // The discount text needs at least one offer and one pricing phase.
                            if (subscriptionOffers.size() > 0 && pricingPhases.size() > 0) {
                                // Field a of the first offer's last pricing phase is joined with
                                // "/" and the text_month string. For example, with two phases it
                                // uses index 1.
                                String monthlyEquivalent = ((ProductDetails.PricingPhase) pricingPhases.get(pricingPhases.size() - 1)).a + "/"
                                        + getString(R.string.text_month);
                                // A zero-argument callback handed to DiscountDialog that finishes
                                // this activity.
                                final class FinishCallback extends Lambda implements Function0 {
                                    @Override
                                    public Object invoke() {
                                        PremiumActivity.this.finish();
                                        return Unit.INSTANCE;
                                    }

                                    public FinishCallback() {
                                        // The arity passed to Lambda is 0, matching Function0.
                                        super(0);
                                    }
                                }
                                // The second DiscountDialog callback marks purchaseInProgress,
                                // launches billing for the first subscription detail if the
                                // manager still exists, and logs
                                // bvr_event_premium_start_buy_on_back.
                                final class PurchaseCallback extends Lambda implements Function0 {
                                    @Override
                                    public Object invoke() {
                                        PremiumActivity activity = PremiumActivity.this;
                                        activity.purchaseInProgress = true;
                                        BillingManager manager = activity.billingManager;
                                        if (manager != null) {
                                            manager.launchPurchase(activity, monthlyPlan);
                                        }
                                        PremiumActivity eventActivity = PremiumActivity.this;
                                        Intrinsics.checkNotNullParameter(eventActivity, "context");
                                        Intrinsics.checkNotNullParameter("bvr_event_premium_start_buy_on_back", "event");
                                        FirebaseAnalytics.getInstance(eventActivity).logEvent("bvr_event_premium_start_buy_on_back", null);
                                        return Unit.INSTANCE;
                                    }

                                    public PurchaseCallback() {
                                        super(0);
                                    }
                                }
                                // The dialog field of DiscountDialog is shown only if non-null.
                                // dialogShown becomes true either way, so a null dialog also skips
                                // the fallback below.
                                Dialog dialog = (androidx.appcompat.app.AlertDialog) new DiscountDialog(this, monthlyEquivalent, new FinishCallback(), new PurchaseCallback()).dialog;
                                if (dialog != null) {
                                    dialog.show();
                                }
                                dialogShown = true;
                            }
                        }
                    }
                    if (dialogShown) {
                        return;
                    }
                    // The fallback is reached when the first detail is null or lacks offers or
                    // phases.
                    showAdThenFinish();
                } else {
                    showAdThenFinish();
                }
            }
        } else {
            // A premium user who arrived through the extra takes the same home-and-interstitial
            // path as above.
            if (openedFromPremiumExtra) {
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                final AdManager.AdStateListener listener = new AdManager.AdStateListener() {
                    @Override
                    public void onShowResult(AdManager.AdState stateShowAD) {
                        Intrinsics.checkNotNullParameter(stateShowAD, "stateShowAD");
                    }
                };
                Intrinsics.checkNotNullParameter(this, "activity");
                AdManager interstitialManager = AdsProvider.interstitialManager;
                if (interstitialManager == null) {
                    listener.onShowResult(AdManager.AdState.FAILED);
                } else if (RecordApplication.getInstance().isProUser()) {
                    listener.onShowResult(AdManager.AdState.SUCCESS);
                } else {
                    if (interstitialManager.isLoaded) {
                        InterstitialAd interstitialAd = interstitialManager.interstitialAd;
                        if (interstitialAd != null) {
                            interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(listener, interstitialManager));
                            InterstitialAd ad = interstitialManager.interstitialAd;
                            Intrinsics.checkNotNull(ad);
                            ad.show(this);
                            interstitialManager.isShowing = true;
                            interstitialManager.lastShowTime = System.currentTimeMillis();
                            long currentTime = System.currentTimeMillis();
                            SharedPreferences preferences = getSharedPreferences("video_maker_preference", 0);
                            Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                            preferences.edit().putLong("pref_last_time_show_full_ads", currentTime).apply();
                        } else {
                            listener.onShowResult(AdManager.AdState.FAILED);
                            interstitialManager.loadAd();
                        }
                    } else {
                        listener.onShowResult(AdManager.AdState.FAILED);
                    }
                }
            } else {
                // A premium user who did not arrive through the extra gets the default back
                // behaviour.
                super.onBackPressed();
            }
        }
    }

    /**
     * Cancels the product-query job, ends the billing connection, and clears both the manager's
     * client and this field. The coroutine's null check then skips queryProducts, and later
     * billing calls in this class find no manager.
     */
    @Override
    public void onDestroy() {
        Job job = billingJob;
        if (job != null) {
            job.cancel(null);
        }
        BillingManager billingManager = this.billingManager;
        if (billingManager != null) {
            BillingClient billingClient = billingManager.billingClient;
            if (billingClient != null) {
                billingClient.endConnection();
            }
            billingManager.billingClient = null;
        }
        this.billingManager = null;
        super.onDestroy();
    }

    /**
     * Routes taps by view id. A null view or an unmatched id does nothing.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onClick(View view) {
        List offerList;
        if (view != null) {
            int id = view.getId();
            if (id == R.id.viewClickBuy) {
                // The buy area purchases whatever selectedProduct currently holds.
                startPurchase();
            } else if (id == R.id.btn_choose_one_month) {
                ArrayList<ProductDetails> subscriptionDetails = this.subscriptionDetails;
                // Both subscription entries must be present before the month row reacts, so a tap
                // while details are still loading is ignored.
                if (subscriptionDetails == null || subscriptionDetails.size() < 2) {
                    return;
                }
                // The month row always uses entry 0 of subscriptionDetails.
                ProductDetails monthlyPlan = subscriptionDetails.get(0);
                if (monthlyPlan == null || (offerList = monthlyPlan.h) == null) {
                    return;
                }
                List pricingPhases = ((ProductDetails.SubscriptionOfferDetails) offerList.get(0)).c.a;
                Intrinsics.checkNotNullExpressionValue(pricingPhases, "listOffer[0].pricingPhases.pricingPhaseList");
                if (offerList.size() > 0) {
                    // A trial offer is recognised by its id, and then the buy button shows the
                    // trial text. tv_detail_trial stays INVISIBLE in both branches; its text
                    // is filled only for a trial.
                    if (Intrinsics.areEqual(((ProductDetails.SubscriptionOfferDetails) offerList.get(0)).a, "sub-1-month-trial")) {
                        ((TextView) findCachedView(R.id.tv_detail_trial)).setVisibility(View.INVISIBLE);
                        ((TextView) findCachedView(R.id.tv_detail_trial)).setText(((ProductDetails.PricingPhase) ReverseIndexLookup.lookup(offerList, 1, pricingPhases)).a + "/" + getString(R.string.text_month) + " " + getString(R.string.text_after_3_days_trial));
                        ((TextView) findCachedView(R.id.textBuy)).setText(getString(R.string.text_3_day_trial));
                    } else {
                        ((TextView) findCachedView(R.id.textBuy)).setText(getString(R.string.text_continue));
                        ((TextView) findCachedView(R.id.tv_detail_trial)).setVisibility(View.INVISIBLE);
                    }
                    // After the row is highlighted and the product stored, users with premium
                    // access stop here. Everyone else goes straight into startPurchase.
                    updatePlanSelection(1);
                    selectedProduct = monthlyPlan;
                    if (VideoMediaKt.hasPremiumAccess(this)) {
                        return;
                    }
                    startPurchase();
                }
            } else if (id == R.id.btn_choose_one_year) {
                ArrayList<ProductDetails> subscriptionDetails = this.subscriptionDetails;
                if (subscriptionDetails == null || subscriptionDetails.size() < 2) {
                    return;
                }
                // The year row uses entry 1 and the offer id sub-1-year-trial. Otherwise it
                // mirrors the month branch.
                ProductDetails yearlyPlan = subscriptionDetails.get(1);
                if (yearlyPlan == null || (offerList = yearlyPlan.h) == null) {
                    return;
                }
                List pricingPhases = ((ProductDetails.SubscriptionOfferDetails) offerList.get(0)).c.a;
                Intrinsics.checkNotNullExpressionValue(pricingPhases, "listOffer[0].pricingPhases.pricingPhaseList");
                if (offerList.size() > 0) {
                    if (Intrinsics.areEqual(((ProductDetails.SubscriptionOfferDetails) offerList.get(0)).a, "sub-1-year-trial")) {
                        ((TextView) findCachedView(R.id.tv_detail_trial)).setVisibility(View.INVISIBLE);
                        ((TextView) findCachedView(R.id.tv_detail_trial)).setText(((ProductDetails.PricingPhase) ReverseIndexLookup.lookup(offerList, 1, pricingPhases)).a + "/" + getString(R.string.text_year) + " " + getString(R.string.text_after_3_days_trial));
                        ((TextView) findCachedView(R.id.textBuy)).setText(getString(R.string.text_3_day_trial));
                    } else {
                        ((TextView) findCachedView(R.id.textBuy)).setText(getString(R.string.text_continue));
                        ((TextView) findCachedView(R.id.tv_detail_trial)).setVisibility(View.INVISIBLE);
                    }
                    // Passes 2, so updatePlanSelection gets a different index from the month row's
                    // 1.
                    updatePlanSelection(2);
                    selectedProduct = yearlyPlan;
                    if (VideoMediaKt.hasPremiumAccess(this)) {
                        return;
                    }
                    startPurchase();
                }
            } else if (id == R.id.btn_choose_one_time_product) {
                ArrayList<ProductDetails> inAppDetails = this.inAppDetails;
                // With no in-app details loaded, selectedProduct keeps whatever it held before
                // this tap.
                if (inAppDetails != null && inAppDetails.size() > 0) {
                    selectedProduct = inAppDetails.get(0);
                }
                ((TextView) findCachedView(R.id.textBuy)).setText(getString(R.string.text_continue));
                // Passes 3 for the one-time row.
                updatePlanSelection(3);
                if (VideoMediaKt.hasPremiumAccess(this)) {
                    return;
                }
                startPurchase();
            }
        }
    }
}
