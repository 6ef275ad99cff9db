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

/**
 * Exit confirmation dialog with an optional native ad. home picks the home-screen layouts for both
 * the dialog and the ad.
 */
public final class ExitAdDialog {
    public AlertDialog dialog;
    public final boolean home;
    public final ExitListener listener;
    public ArrayList<NativeAd> nativeAds;

    public interface ExitListener {
        void onExit();
    }

    public ExitAdDialog(boolean z, Activity activity, ExitListener exitListener) {
        NativeAdCache nativeAdCache;
        ArrayList<NativeAd> arrayList;
        this.home = z;
        this.listener = exitListener;
        // Creates the shared cache on first use. The outer check skips locking once the cache
        // exists; the inner check keeps two threads from both creating one.
        NativeAdCache nativeAdCache2 = NativeAdCache.instance;
        if (nativeAdCache2 == null) {
            synchronized (NativeAdCache.class) {
                if (NativeAdCache.instance == null) {
                    NativeAdCache.instance = new NativeAdCache();
                }
            }
        }
        nativeAdCache = NativeAdCache.instance;
        if (nativeAdCache == null) {
            arrayList = null;
        } else {
            arrayList = nativeAdCache.ads;
        }
        // This is the cache's own list, not a copy. A null list becomes empty, so the size check
        // below needs no special case.
        this.nativeAds = arrayList == null ? new ArrayList<>() : arrayList;
        View inflate;
        if (z) {
            inflate = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_back_preview_home, null);
            Intrinsics.checkNotNullExpressionValue(inflate, "{\n            LayoutInfl\u2026iew_home, null)\n        }");
        } else {
            inflate = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_back_preview, null);
            Intrinsics.checkNotNullExpressionValue(inflate, "{\n            LayoutInfl\u2026_preview, null)\n        }");
        }
        View findViewById = inflate.findViewById(R.id.layout_ad_native);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.layout_ad_native)");
        FrameLayout layoutNative = (FrameLayout) findViewById;
        int i = z ? R.layout.layout_native_exit_home : R.layout.layout_native_exit;
        // A new ad is requested into layout_ad_native on every construction, premium or not. i is
        // the ad layout it uses.
        NativeAdLoader nativeAdLoader = new NativeAdLoader(activity, layoutNative, "ca-app-pub-0000000000000000/0000000000", i, null);
        nativeAdLoader.loadAd();
        nativeAdLoader.listener = new ActivityAdListener(activity);
        // Premium users never see an ad. Both ad views are hidden (8 is View.GONE), and only the
        // buttons are wired.
        if (!RecordApplication.getInstance().isProUser()) {
            ArrayList<NativeAd> arrayList2 = this.nativeAds;
            // With at least one cached ad, the default image is hidden and the last ad is bound.
            // Otherwise both ad views are hidden and iv_default is left untouched.
            if ((arrayList2 == null ? 0 : arrayList2.size()) > 0) {
                ((ImageView) inflate.findViewById(R.id.iv_default)).setVisibility(8);
                ArrayList<NativeAd> arrayList3 = this.nativeAds;
                Intrinsics.checkNotNull(arrayList3);
                ArrayList<NativeAd> arrayList4 = this.nativeAds;
                Intrinsics.checkNotNull(arrayList4);
                // Shows the last cached ad. The size check above keeps the index valid; with three
                // ads, index 2 is shown.
                NativeAd nativeAdItem = arrayList3.get(arrayList4.size() - 1);
                Intrinsics.checkNotNullExpressionValue(nativeAdItem, "nativeAdList!![nativeAdList!!.size - 1]");
                NativeAdView adView = (NativeAdView) inflate.findViewById(R.id.ad_view);
                Intrinsics.checkNotNullExpressionValue(adView, "view.ad_view");
                NativeAdLoader.bindNativeAd(nativeAdItem, adView);
                ((TextView) inflate.findViewById(R.id.btn_exit)).setOnClickListener(new ExitClickListener(this, 0));
                SpannableString spannableString = new SpannableString(activity.getString(R.string.cancel));
                // The span runs from 0 to the label's length, so the whole cancel text is
                // underlined.
                spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
                ((TextView) inflate.findViewById(R.id.btn_cancel)).setText(spannableString);
                ((TextView) inflate.findViewById(R.id.btn_cancel)).setOnClickListener(new ExitClickListener(this, 1));
                // Every branch wires the same buttons and builds the dialog the same way; only the
                // ad views differ.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(inflate);
                this.dialog = builder.create();
            } else {
                ((FrameLayout) inflate.findViewById(R.id.layout_ad_native)).setVisibility(8);
                ((NativeAdView) inflate.findViewById(R.id.ad_view)).setVisibility(8);
                ((TextView) inflate.findViewById(R.id.btn_exit)).setOnClickListener(new ExitClickListener(this, 0));
                SpannableString spannableString2 = new SpannableString(activity.getString(R.string.cancel));
                spannableString2.setSpan(new UnderlineSpan(), 0, spannableString2.length(), 0);
                ((TextView) inflate.findViewById(R.id.btn_cancel)).setText(spannableString2);
                ((TextView) inflate.findViewById(R.id.btn_cancel)).setOnClickListener(new ExitClickListener(this, 1));
                AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
                builder2.setView(inflate);
                this.dialog = builder2.create();
            }
        } else {
            ((FrameLayout) inflate.findViewById(R.id.layout_ad_native)).setVisibility(8);
            ((NativeAdView) inflate.findViewById(R.id.ad_view)).setVisibility(8);
            ((TextView) inflate.findViewById(R.id.btn_exit)).setOnClickListener(new ExitClickListener(this, 0));
            SpannableString spannableString22 = new SpannableString(activity.getString(R.string.cancel));
            spannableString22.setSpan(new UnderlineSpan(), 0, spannableString22.length(), 0);
            ((TextView) inflate.findViewById(R.id.btn_cancel)).setText(spannableString22);
            ((TextView) inflate.findViewById(R.id.btn_cancel)).setOnClickListener(new ExitClickListener(this, 1));
            AlertDialog.Builder builder3 = new AlertDialog.Builder(activity);
            builder3.setView(inflate);
            this.dialog = builder3.create();
        }
    }
}
