/*
 * Builds the exit confirmation dialog with a native ad slot. The constructor picks the home or
 * plain layout and starts a fresh ad load into layout_ad_native. For a non-premium user with a
 * cached ad, it binds the newest cached ad into ad_view; otherwise both ad views are hidden. In
 * every case btn_exit gets ExitClickListener mode 0 and btn_cancel gets mode 1, and the created
 * AlertDialog is stored in dialog without being shown.
 */
package app.quality;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ads.NativeAdCache;
import app.ads.NativeAdLoader;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.video.backgroundvideorecorder.RecordApplication;
import com.video.videorecord.backgroundvideorecorder.R;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class ExitAdDialog {
    /**
     * Created at the end of the constructor and not shown by this class; ExitClickListener
     * dismisses it.
     */
    public AlertDialog dialog;
    public final boolean home;
    /**
     * May be null. The exit button calls it before dismissing; when it is null, the button only
     * dismisses.
     */
    public final ExitListener listener;
    /**
     * The shared cache's own list when the cache has one, otherwise a new empty list; only its
     * last element is read.
     */
    public ArrayList<NativeAd> nativeAds;

    public interface ExitListener {
        void onExit();
    }

    public ExitAdDialog(boolean home, Activity activity, ExitListener exitListener) {
        NativeAdCache nativeAdCache;
        ArrayList<NativeAd> cachedAds;
        this.home = home;
        this.listener = exitListener;
        // Creates the shared NativeAdCache on first use. The outer null check skips the lock once
        // an instance exists, and the second check inside the lock stops two threads from each
        // creating one.
        NativeAdCache existingCache = NativeAdCache.instance;
        if (existingCache == null) {
            synchronized (NativeAdCache.class) {
                if (NativeAdCache.instance == null) {
                    NativeAdCache.instance = new NativeAdCache();
                }
            }
        }
        // Read again after the lock, so the instance created above, or by another thread, is the
        // one used.
        nativeAdCache = NativeAdCache.instance;
        if (nativeAdCache == null) {
            cachedAds = null;
        } else {
            cachedAds = nativeAdCache.ads;
        }
        // A cache with no list yields an empty list, which sends a non-premium user to the branch
        // that hides the ad views.
        this.nativeAds = cachedAds == null ? new ArrayList<>() : cachedAds;
        View view;
        if (home) {
            view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_back_preview_home, null);
            Intrinsics.checkNotNullExpressionValue(view, "{\n            LayoutInfl\u2026iew_home, null)\n        }");
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_back_preview, null);
            Intrinsics.checkNotNullExpressionValue(view, "{\n            LayoutInfl\u2026_preview, null)\n        }");
        }
        View adContainer = view.findViewById(R.id.layout_ad_native);
        Intrinsics.checkNotNullExpressionValue(adContainer, "view.findViewById(R.id.layout_ad_native)");
        FrameLayout layoutNative = (FrameLayout) adContainer;
        // The home exit dialog uses the home ad layout, which keeps the ad layout paired with the
        // dialog layout chosen above.
        int adLayoutId = home ? R.layout.layout_native_exit_home : R.layout.layout_native_exit;
        // A new ad goes into layout_ad_native on every construction, premium or not. adLayoutId is
        // the ad layout it uses.
        NativeAdLoader nativeAdLoader = new NativeAdLoader(activity, layoutNative, "ca-app-pub-0000000000000000/0000000000", adLayoutId, null);
        nativeAdLoader.loadAd();
        nativeAdLoader.listener = new ActivityAdListener(activity);
        // Premium users never see an ad. Both ad views are hidden (View.GONE), and only the
        // buttons are wired.
        if (!RecordApplication.getInstance().isProUser()) {
            ArrayList<NativeAd> ads = this.nativeAds;
            // With at least one cached ad, iv_default is hidden and the cached ad is shown in
            // ad_view. With none, the container and ad_view are hidden and only the buttons remain
            // visible.
            if ((ads == null ? 0 : ads.size()) > 0) {
                ((ImageView) view.findViewById(R.id.iv_default)).setVisibility(View.GONE);
                // Takes the last element: with three cached ads, size 3, this is index 2. The list
                // itself is not changed here.
                NativeAd nativeAd = ads.get(ads.size() - 1);
                Intrinsics.checkNotNullExpressionValue(nativeAd, "nativeAdList!![nativeAdList!!.size - 1]");
                NativeAdView adView = (NativeAdView) view.findViewById(R.id.ad_view);
                Intrinsics.checkNotNullExpressionValue(adView, "view.ad_view");
                NativeAdLoader.bindNativeAd(nativeAd, adView);
                ((TextView) view.findViewById(R.id.btn_exit)).setOnClickListener(new ExitClickListener(this, 0));
                SpannableString spannableString = new SpannableString(activity.getString(R.string.cancel));
                // Underlines the whole cancel string, from index 0 to its length.
                spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
                ((TextView) view.findViewById(R.id.btn_cancel)).setText(spannableString);
                ((TextView) view.findViewById(R.id.btn_cancel)).setOnClickListener(new ExitClickListener(this, 1));
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(view);
                this.dialog = builder.create();
            } else {
                ((FrameLayout) view.findViewById(R.id.layout_ad_native)).setVisibility(View.GONE);
                ((NativeAdView) view.findViewById(R.id.ad_view)).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.btn_exit)).setOnClickListener(new ExitClickListener(this, 0));
                SpannableString spannableString2 = new SpannableString(activity.getString(R.string.cancel));
                spannableString2.setSpan(new UnderlineSpan(), 0, spannableString2.length(), 0);
                ((TextView) view.findViewById(R.id.btn_cancel)).setText(spannableString2);
                ((TextView) view.findViewById(R.id.btn_cancel)).setOnClickListener(new ExitClickListener(this, 1));
                AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
                builder2.setView(view);
                this.dialog = builder2.create();
            }
        } else {
            ((FrameLayout) view.findViewById(R.id.layout_ad_native)).setVisibility(View.GONE);
            ((NativeAdView) view.findViewById(R.id.ad_view)).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.btn_exit)).setOnClickListener(new ExitClickListener(this, 0));
            SpannableString spannableString3 = new SpannableString(activity.getString(R.string.cancel));
            spannableString3.setSpan(new UnderlineSpan(), 0, spannableString3.length(), 0);
            ((TextView) view.findViewById(R.id.btn_cancel)).setText(spannableString3);
            ((TextView) view.findViewById(R.id.btn_cancel)).setOnClickListener(new ExitClickListener(this, 1));
            AlertDialog.Builder builder3 = new AlertDialog.Builder(activity);
            builder3.setView(view);
            this.dialog = builder3.create();
        }
    }
}
