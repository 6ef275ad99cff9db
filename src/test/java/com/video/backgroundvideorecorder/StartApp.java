/*
 * Starts the app from its launcher and follows the screens it opens, first putting process-wide
 * static state back to what a fresh process would hold. launch calls freshProcess on every run and
 * startProcess once per Application, adds a back camera, then builds each queued activity, lets
 * the main looper run five seconds of its clock, records the screen through show and destroys the
 * screens that are finishing. For purchases, sellPlans lists the products in BillingService and
 * buyOnPremium buys on the Premium screen the app started, settling the looper around each step.
 * show numbers its pictures from a static counter that keeps counting across launches while the
 * class stays loaded.
 */
package com.video.backgroundvideorecorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleDispatcher;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;

import com.android.billingclient.api.BillingService;
import com.android.billingclient.api.ProductDetails;
import com.video.backgroundvideorecorder.ui.activity.PremiumActivity;
import com.video.videorecord.backgroundvideorecorder.R;
import com.android.billingclient.api.Purchase;

import ads.AdRegistry;
import ads.AdsProvider;

import app.ads.AdManager;
import app.ads.Ads;
import app.ads.InterstitialAds;
import app.ads.NativeAdCache;

import database.VideoDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app as a device would: the manifest's LAUNCHER activity inside its application, the
 * main looper let run, and each activity the app starts followed. For every screen reached it
 * prints the visible texts and writes a PNG under target/screens.
 */
public final class StartApp {
    private StartApp() {
    }

    /**
     * The user owns a subscription in the store, by the test's own call into the billing stand-in;
     * the app's own billing code finds it at start and makes the user pro.
     */
    public static void ownSubscription() {
        // A purchased "sub_1_month" filed under the subs product type.
        BillingService.addPurchase("subs", new Purchase("sub_1_month", Purchase.PurchaseState.PURCHASED, "owned"));
    }

    /** A subscription the store sells, with its first offer's pricing phases. */
    public static ProductDetails subscription(String id, String offerId, String... prices) {
        // One pricing phase per price, in the given order; sellPlans passes "$0.00" before "$4.99"
        // for a trial month, and with no prices the offer has no phases.
        List<ProductDetails.PricingPhase> phases = new ArrayList<>();
        for (String price : prices) {
            phases.add(new ProductDetails.PricingPhase(price));
        }
        return new ProductDetails(id, "subs", id, Collections.singletonList(
                new ProductDetails.SubscriptionOfferDetails(offerId, "token-" + id, new ProductDetails.PricingPhases(phases))), null);
    }

    /** The store sells Premium's plans: a month with a free trial, a year and a one-time product. */
    public static void sellPlans() {
        BillingService.addProduct(subscription("sub_1_month", "sub-1-month-trial", "$0.00", "$4.99"));
        // The yearly plan's offer has a null offer id.
        BillingService.addProduct(subscription("sub_1_year", null, "$29.99"));
        BillingService.addProduct(new ProductDetails("one_time_purchase", "inapp", "lifetime", null,
                new ProductDetails.OneTimePurchaseOfferDetails("$49.99")));
    }

    /**
     * The Premium screen that the intent opens, where the user buys the plan it selects first: the store
     * sells the plans, and its next purchase flow ends with the plan bought.
     */
    public static Activity buyOnPremium(Intent premium) throws Exception {
        // Products are listed before the screen is built so that its query at start finds them.
        // The next purchase flow is set to succeed before the click, and settle runs after each
        // step because billing answers arrive through posted work.
        sellPlans();
        Activity screen = Robolectric.buildActivity(PremiumActivity.class, premium).setup().get();
        settle();
        BillingService.buyOnNextFlow();
        screen.findViewById(R.id.viewClickBuy).performClick();
        settle();
        return screen;
    }

    /** Lets the main looper, and the app's work on other threads, run for two seconds. */
    public static void settle() throws InterruptedException {
        // 20 rounds of 100 ms each advance the looper by two seconds in all, and the 10 ms real
        // sleep in each round lets other threads post their results back before the next round.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Adds the device's back camera, the one piece of hardware the start needs. */
    public static void addBackCamera(Context context) throws Exception {
        CameraManager cameras = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // The manager already listing camera "0" means a launch earlier in the same test added it,
        // so it is not added twice.
        if (Arrays.asList(cameras.getCameraIdList()).contains("0")) {
            return;
        }
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(cameras).addCamera("0", characteristics);
    }

    /** Runs the start and returns the activities reached, the launcher first. */
    public static List<Activity> launch(int maxScreens) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        freshProcess();
        startProcess(app);
        addBackCamera(app);
        // The manifest's LAUNCHER activity; a null intent or maxScreens ends the walk.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<Activity> screens = new ArrayList<>();
        while (intent != null && screens.size() < maxScreens) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            // Five seconds of looper time let delayed work, such as a splash screen's timer, start
            // the next activity before the queue is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Activity activity = controller.get();
            screens.add(activity);
            show(activity);
            intent = shadowOf(app).getNextStartedActivity();
            // A screen that finished itself is taken through pause, stop and destroy so that its
            // teardown runs before the next one works.
            if (activity.isFinishing()) {
                controller.pause().stop().destroy();
            }
        }
        return screens;
    }

    /**
     * A device starts the app in a new process. Robolectric keeps static fields from one test to
     * the next: the app's singletons, and the FileProvider's paths into the last test's storage.
     */
    private static void freshProcess() throws Exception {
        // FileProvider caches its path strategies in a static map, so paths from the last test's
        // storage would persist; clearing it makes them be computed again.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Nulling the app's singletons makes the next use build them again for this test's
        // application.
        VideoDatabase.Companion.setInstance(null);
        AdManager.instance = null;
        AdManager.callbacks = null;
        InterstitialAds.instance = null;
        Ads.manager = null;
        AdRegistry.current = null;
        AdsProvider.interstitialManager = null;
        NativeAdCache.instance = null;
    }

    /**
     * The Application whose process start has already run; a new test brings a new Application,
     * and comparing identity tells them apart.
     */
    private static Application processApp;

    /**
     * What a device does once when the app's process starts. The manifest's providers are created
     * (androidx.startup's starts ProcessLifecycleOwner), after the process lifecycle that an earlier
     * test's process left is cleared. DCIM stands under the external storage root, as on a phone.
     */
    private static void startProcess(Application app) throws Exception {
        if (processApp == app) {
            return;
        }
        processApp = app;
        // Sets the external storage root to the public directory with an empty type, so DCIM lies
        // under that root.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory("").toPath());
        // AppInitializer's instance and LifecycleDispatcher's flag are reset so the startup
        // provider created below runs its initializers again.
        Field initializer = AppInitializer.class.getDeclaredField("sInstance");
        initializer.setAccessible(true);
        initializer.set(null, null);
        Field dispatcher = LifecycleDispatcher.class.getDeclaredField("initialized");
        dispatcher.setAccessible(true);
        ((AtomicBoolean) dispatcher.get(null)).set(false);
        // ProcessLifecycleOwner is a singleton that carries the counters of the last test; zero
        // counts with both sent flags true are the state of a new owner.
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        for (String counter : new String[] {"startedCounter", "resumedCounter", "pauseSent", "stopSent"}) {
            Field field = ProcessLifecycleOwner.class.getDeclaredField(counter);
            field.setAccessible(true);
            field.set(owner, counter.endsWith("Sent") ? (Object) true : (Object) 0);
        }
        LifecycleRegistry registry = (LifecycleRegistry) owner.getLifecycle();
        Field observers = LifecycleRegistry.class.getDeclaredField("observerMap");
        observers.setAccessible(true);
        // Observers left by earlier applications are collected first and removed afterwards, so
        // the observer map is not changed while it is iterated; an observer that is the current
        // app is kept.
        List<LifecycleObserver> earlier = new ArrayList<>();
        for (Map.Entry<LifecycleObserver, ?> observer : (Iterable<Map.Entry<LifecycleObserver, ?>>) observers.get(registry)) {
            if (observer.getKey() != app) {
                earlier.add(observer.getKey());
            }
        }
        earlier.forEach(registry::removeObserver);
        // Creates every provider the manifest declares with its ProviderInfo, as happens at a real
        // process start; androidx.startup's provider runs the app's initializers from here.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    /** Prints the screen's visible texts and writes its picture. */
    public static void show(Activity activity) throws Exception {
        // Lays out the decor view at a fixed 1080x1920 so that visibility checks and the drawing
        // have real sizes.
        View root = activity.getWindow().getDecorView();
        int width = 1080;
        int height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name + (activity.isFinishing() ? " (finishing)" : ""));
        for (String text : texts) {
            System.out.println("   " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The names run from 1 upward, as in "1-" followed by the activity name and ".png", so the
        // pictures sort in the order they were taken.
        File file = new File(dir, screensIndex++ + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file.getPath());
    }

    private static int screensIndex = 1;

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole; only non-empty texts are kept, in layout order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
