package com.video.backgroundvideorecorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.android.billingclient.api.BillingService;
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
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;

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
        BillingService.addPurchase("subs", new Purchase("sub_1_month", Purchase.PurchaseState.PURCHASED, "owned"));
    }

    /** Adds the device's back camera, the one piece of hardware the start needs. */
    public static void addBackCamera(Context context) throws Exception {
        CameraManager cameras = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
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
        addBackCamera(app);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<Activity> screens = new ArrayList<>();
        while (intent != null && screens.size() < maxScreens) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Activity activity = controller.get();
            screens.add(activity);
            show(activity);
            intent = shadowOf(app).getNextStartedActivity();
        }
        return screens;
    }

    /**
     * A device starts the app in a new process. Robolectric keeps static fields from one test to
     * the next: the app's singletons, and the FileProvider's paths into the last test's storage.
     */
    private static void freshProcess() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        VideoDatabase.Companion.setInstance(null);
        AdManager.instance = null;
        AdManager.callbacks = null;
        InterstitialAds.instance = null;
        Ads.manager = null;
        AdRegistry.current = null;
        AdsProvider.interstitialManager = null;
        NativeAdCache.instance = null;
    }

    /** Prints the screen's visible texts and writes its picture. */
    public static void show(Activity activity) throws Exception {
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
        File file = new File(dir, screensIndex++ + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file.getPath());
    }

    private static int screensIndex = 1;

    private static void collectTexts(View view, List<String> texts) {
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
