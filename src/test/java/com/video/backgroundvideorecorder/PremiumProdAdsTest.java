/*
 * Drives the app through Robolectric from the launcher to check the premium screen, the prod
 * paywall and the ads around Home. Each test seeds the open counter, the network country or the
 * fake BillingService store, then lets StartApp launch and settle the app and clicks through the
 * real layouts. The tests then assert on toasts, dialogs, started intents, broadcasts and the
 * pref_is_pro flag. Ad checks swap the application's interstitial manager for a spy that records
 * each show request and still forwards it, so counting never changes what the app does.
 */
package com.video.backgroundvideorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import ads.AdController;
import ads.AdRegistry;
import ads.InterstitialAdManager;
import app.ads.AdManager;
import app.ads.InterstitialAdHolder;
import app.ads.NativeAdCache;
import com.android.billingclient.api.BillingService;
import com.android.billingclient.api.Purchase;
import com.video.backgroundvideorecorder.ui.activity.HomeActivity;
import com.video.backgroundvideorecorder.ui.activity.PremiumActivity;
import com.video.backgroundvideorecorder.ui.adapter.ProdActivity;
import com.video.videorecord.backgroundvideorecorder.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Premium (job 10), the prod paywall (job 11) and the ads around the app (job 14), from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class PremiumProdAdsTest {
    /**
     * Opens the same preferences file the app uses, so a test can seed the open counter before a
     * launch and read pref_is_pro after a purchase or restore.
     */
    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
    }

    /** Starts the app from the launcher after the given number of earlier opens; returns the screen it ends on. */
    private static Activity open(int earlierOpens) throws Exception {
        // Seeding the counter decides where the launcher leads: in these tests 1 earlier open ends
        // on PremiumActivity and 0 ends on ProdActivity.
        preferences().edit().putInt("key_count_first_open_app", earlierOpens).apply();
        List<Activity> screens = StartApp.launch(2);
        StartApp.settle();
        // The last screen StartApp reports is the one the launch settled on; an empty list would
        // throw here rather than return null.
        return screens.get(screens.size() - 1);
    }

    /** A first open in a listed country: the launcher leads to Home; its controller is returned. */
    private static ActivityController<HomeActivity> openHome() throws Exception {
        // The country code is set before launching because the launcher reads it while choosing
        // its next screen; with "vn" a first open goes to Home.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setNetworkCountryIso("vn");
        StartApp.launch(1);
        // Robolectric only records the intent from startActivity, so Home is built by hand from
        // the intent the launcher queued, keeping its extras.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        StartApp.settle();
        return controller;
    }

    /**
     * Robolectric takes the intent off a queue on each call and returns null once it is empty, so
     * assertNull after a click proves no further screen was started.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The fake store keeps products, purchases and the buy-on-next-flow switch between tests, so
     * it is emptied after each one.
     */
    @After
    public void emptyStore() {
        BillingService.clear();
    }

    @Test
    public void premiumOnALaterOpenShowsPlansAndABuyEndsUnpaidUntilTheStoreSellsIt() throws Exception {
        StartApp.sellPlans();
        Activity premium = open(1);
        assertTrue(premium instanceof PremiumActivity);
        assertEquals("$4.99/" + premium.getString(R.string.text_month), text(premium, R.id.tv_price_one_month));
        assertEquals("$29.99/" + premium.getString(R.string.text_year), text(premium, R.id.tv_price_one_year));
        assertEquals("$49.99", text(premium, R.id.tv_price_one_time));
        // Choosing the yearly plan selects sub_1_year, checks its icon and labels the button
        // Continue; the monthly plan below switches the label to the 3-day trial text.
        premium.findViewById(R.id.btn_choose_one_year).performClick();
        StartApp.settle();
        assertEquals("sub_1_year", ((PremiumActivity) premium).selectedProduct.getProductId());
        assertEquals(R.drawable.ic_pro_checked, shadowOf(((ImageView) premium.findViewById(R.id.iv_choose_one_year)).getDrawable()).getCreatedFromResId());
        assertEquals(premium.getString(R.string.text_continue), text(premium, R.id.textBuy));
        premium.findViewById(R.id.btn_choose_one_month).performClick();
        StartApp.settle();
        assertEquals(premium.getString(R.string.text_3_day_trial), text(premium, R.id.textBuy));
        assertEquals("sub_1_month", ((PremiumActivity) premium).selectedProduct.getProductId());
        // The store has not been told to complete a purchase, so this buy ends with no pro flag
        // and the screen stays open.
        premium.findViewById(R.id.viewClickBuy).performClick();
        StartApp.settle();
        assertFalse(preferences().getBoolean("pref_is_pro", false));
        assertFalse(premium.isFinishing());

        // Only the next purchase flow succeeds. The same click then sets pro, shows the success
        // toast, broadcasts KEY_UPDATE_PRO, returns RESULT_OK and finishes.
        BillingService.buyOnNextFlow();
        premium.findViewById(R.id.viewClickBuy).performClick();
        StartApp.settle();
        assertTrue(preferences().getBoolean("pref_is_pro", false));
        assertEquals(premium.getString(R.string.msg_purchase_successfull), ShadowToast.getTextOfLatestToast());
        assertTrue(sent(HomeActivity.KEY_UPDATE_PRO));
        assertEquals(Activity.RESULT_OK, shadowOf(premium).getResultCode());
        assertTrue(premium.isFinishing());
    }

    /**
     * Looks at every broadcast the application sent during the test, not only the latest one, so
     * any send of the action since launch counts.
     */
    private static boolean sent(String action) {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(intent -> action.equals(intent.getAction()));
    }

    @Test
    public void restoreFindsAPurchaseOrSaysNoneWasFound() throws Exception {
        Activity premium = open(1);
        premium.findViewById(R.id.tvRestore).performClick();
        StartApp.settle();
        assertEquals(premium.getString(R.string.msg_purchase_not_found), ShadowToast.getTextOfLatestToast());
        assertFalse(preferences().getBoolean("pref_is_pro", false));

        // A bought monthly subscription in the store is what lets the second restore succeed and
        // set the pro flag.
        BillingService.addPurchase("subs", new Purchase("sub_1_month", Purchase.PurchaseState.PURCHASED, "t1"));
        Thread.sleep(600); // the restore button ignores taps within 500 ms of the last one
        premium.findViewById(R.id.tvRestore).performClick();
        StartApp.settle();
        assertTrue(preferences().getBoolean("pref_is_pro", false));
        assertEquals(premium.getString(R.string.msg_purchase_restored), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void premiumWithoutPlansSaysLoadingAndItsCloseGoesHome() throws Exception {
        Activity premium = open(1);
        // With no plans sold, no product is selected, so a buy only shows the loading toast.
        premium.findViewById(R.id.viewClickBuy).performClick();
        assertEquals(premium.getString(R.string.text_loading), ShadowToast.getTextOfLatestToast());
        Toolbar toolbar = premium.findViewById(R.id.toolbar);
        // The toolbar's close button has no id in the layout, so every ImageButton child of the
        // toolbar is clicked to reach it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Closing a premium screen reached from the launcher starts Home with
        // extra_go_home_from_splash set, then finishes.
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("extra_go_home_from_splash", false));
        assertTrue(premium.isFinishing());
    }

    @Test
    public void premiumFromHomeMenuOffersTheDiscountOnBackOrClosesWithoutPlans() throws Exception {
        StartApp.sellPlans();
        HomeActivity home = openHome().get();
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.item_pro, 0);
        Intent intent = nextStarted();
        assertEquals(PremiumActivity.class.getName(), intent.getComponent().getClassName());
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class, intent).setup().get();
        StartApp.settle();
        // When plans are loaded, back shows the discount dialog instead of leaving, so the screen
        // is not finishing yet.
        premium.onBackPressed();
        AlertDialog discount = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(discount.isShowing());
        assertFalse(premium.isFinishing());
        discount.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StartApp.settle();
        assertTrue(premium.isFinishing());
        // Declining the discount finishes the screen without starting Home, unlike the close on a
        // premium screen reached from the launcher.
        assertNull(nextStarted());

        // A fresh screen from the same Home intent is used because the first one has already
        // finished.
        PremiumActivity accepted = Robolectric.buildActivity(PremiumActivity.class, intent).setup().get();
        StartApp.settle();
        accepted.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        // Accepting the discount starts an unpaid purchase here, so the screen stays open and pro
        // stays false until the store is set to sell.
        assertFalse(accepted.isFinishing());
        assertFalse(preferences().getBoolean("pref_is_pro", false));
        BillingService.buyOnNextFlow();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        assertTrue(preferences().getBoolean("pref_is_pro", false));
        assertTrue(sent(HomeActivity.KEY_UPDATE_PRO));
        assertTrue(accepted.isFinishing());

        BillingService.clear();
        PremiumActivity noPlans = Robolectric.buildActivity(PremiumActivity.class, intent).setup().get();
        StartApp.settle();
        // With the store emptied, no plans load, so back finishes the screen at once and shows no
        // discount dialog.
        noPlans.onBackPressed();
        assertTrue(noPlans.isFinishing());
    }

    @Test
    public void prodOnAFirstOpenShowsTheWeeklyPlanBuysUnpaidAndLeavesForHome() throws Exception {
        BillingService.addProduct(StartApp.subscription("sub_1_week", null, "$1.99"));
        Activity prod = open(0);
        assertTrue(prod instanceof ProdActivity);
        assertEquals("$1.99/" + prod.getString(R.string.text_week), text(prod, R.id.text_price));
        // The feature list under rvPremium has five rows.
        assertEquals(5, ((ViewGroup) prod.findViewById(R.id.rvPremium)).getChildCount());

        prod.findViewById(R.id.viewClickBuy).performClick();
        // The progress dialog is captured right after the click and before settling, so the
        // assertion below can show it is dismissed when the unpaid flow ends.
        Dialog progress = ShadowDialog.getLatestDialog();
        StartApp.settle();
        assertFalse(progress.isShowing());
        assertFalse(preferences().getBoolean("pref_is_pro", false));
        assertFalse(prod.isFinishing());

        prod.findViewById(R.id.tv_sub_notifycation).performClick();
        // The privacy link is the link_privacy_policy string formatted with the package name.
        assertEquals(prod.getString(R.string.link_privacy_policy, prod.getPackageName()), nextStarted().getDataString());
        prod.findViewById(R.id.tv_google_play).performClick();
        assertEquals("https://play.google.com/store/account/subscriptions", nextStarted().getDataString());

        // Trying the limited version leaves for Home and finishes the paywall.
        prod.findViewById(R.id.text_try_limited).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(prod.isFinishing());
        // Back on an already finishing paywall starts nothing more.
        prod.onBackPressed();
        assertNull(nextStarted());
    }

    @Test
    public void prodBuysTheWeeklyPlanAndGoesHome() throws Exception {
        BillingService.addProduct(StartApp.subscription("sub_1_week", null, "$1.99"));
        Activity prod = open(0);
        // With the store set to complete the next flow, one buy sets pro, starts Home and finishes
        // the paywall.
        BillingService.buyOnNextFlow();
        prod.findViewById(R.id.viewClickBuy).performClick();
        StartApp.settle();
        assertTrue(preferences().getBoolean("pref_is_pro", false));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(prod.isFinishing());
    }

    /** Records what the foreground check asks the interstitial manager to show. */
    static final class SpyInterstitial extends InterstitialAdManager {
        final List<Activity> shownOn = new ArrayList<>();

        @Override
        public void show(Activity activity, InterstitialAdHolder.AdStateListener callback, boolean checkInterval) {
            shownOn.add(activity);
            super.show(activity, callback, checkInterval);
        }
    }

    /** The user leaves the screen for another app, then comes back to it. */
    private static void leaveAndComeBack(ActivityController<?> screen) throws InterruptedException {
        // Stopping and then restarting the same controller, with a settle in between, sends the
        // app to the background and back to the foreground.
        screen.pause().stop();
        StartApp.settle();
        screen.restart().resume();
        StartApp.settle();
    }

    @Test
    public void foregroundAdIsNeverShownOverTheSplash() throws Exception {
        SpyInterstitial spy = new SpyInterstitial();
        // The spy is installed before the launch so that any show request during the splash would
        // be recorded.
        RecordApplication.getInstance().interstitialAdManager = spy;
        // The app comes to the foreground as the launcher starts it, on the splash.
        StartApp.launch(1);
        assertTrue(spy.shownOn.isEmpty());
    }

    @Test
    public void homeAdsNeverFillAndTheScreenMovesOn() throws Exception {
        ActivityController<HomeActivity> controller = openHome();
        HomeActivity home = controller.get();
        FrameLayout banner = home.findViewById(R.id.fl_banner_ad);
        // No banner ad ever loads, so the banner container's first child stays hidden.
        assertEquals(View.GONE, banner.getChildAt(0).getVisibility());

        RecordApplication app = RecordApplication.getInstance();
        SpyInterstitial spy = new SpyInterstitial();
        // The spy is swapped in only after Home is open, so only returns to the foreground are
        // counted.
        app.interstitialAdManager = spy;
        leaveAndComeBack(controller);
        assertSame(home, app.currentActivity);
        // One return to Home asks for exactly one interstitial, on Home itself, and Home stays
        // open.
        assertEquals(Collections.singletonList(home), spy.shownOn);
        assertFalse(home.isFinishing());
        // While fullAdBlocked is set, coming back asks for no interstitial, so the count stays at
        // 1.
        app.fullAdBlocked = true;
        leaveAndComeBack(controller);
        assertEquals(1, spy.shownOn.size());
        app.fullAdBlocked = false;
        // A registered AdController marked as showing also stops the foreground ad; the static is
        // reset afterwards so later tests do not inherit it.
        AdController onScreen = new AdController();
        onScreen.showing = true;
        AdRegistry.current = onScreen;
        leaveAndComeBack(controller);
        AdRegistry.current = null;
        assertEquals(1, spy.shownOn.size());

        home.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // No native ad ever fills, so the exit dialog keeps its native ad layout hidden.
        assertEquals(View.GONE, exit.findViewById(R.id.layout_ad_native).getVisibility());
        exit.findViewById(R.id.btn_exit).performClick();
        assertTrue(home.isFinishing());
        // Destroying Home clears AdManager.instance and empties the native ad cache.
        controller.pause().stop().destroy();
        assertNull(AdManager.instance);
        assertTrue(NativeAdCache.instance.ads.isEmpty());
    }
}
