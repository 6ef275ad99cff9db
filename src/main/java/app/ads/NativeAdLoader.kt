/*
 * Builds an AdLoader once, at construction. For each native ad it delivers, the loader fills one
 * inflated NativeAdView and swaps that view into the caller's FrameLayout. Load success and
 * failure go to the optional NativeAdListener, which is read when each callback fires.
 * bindNativeAd copies the ad's assets onto views found by fixed ids and hides any view whose asset
 * is missing. loadAd sends a request either on a background executor or directly through the
 * loader's client. If construction hits OutOfMemoryError, adLoader stays null and loadAd does
 * nothing.
 */
package app.ads

import android.content.Context
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.internal.client.AdLoaderBuilderBinder
import com.google.android.gms.ads.internal.client.AdLoaderClient
import com.google.android.gms.ads.internal.client.FailingAdLoaderBuilder
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.AdapterCreator
import com.video.videorecord.backgroundvideorecorder.R

import p5.AdLoadTask

import w5.AdListenerWrapper
import w5.RequestBuilder
import w5.RequestData
import w5.RequestParcelMaker

import x6.AdExecutors
import x6.AdsLog
import x6.BackgroundLoadFlags
import x6.Flag
import x6.Flags
import x6.NativeAdLoadedListener
import x6.NativeAdOptionsParcel

class NativeAdLoader(private val context: Context, layout:FrameLayout, private val adUnitId: String, layoutId: Int = 0) {

    interface NativeAdListener{
        fun onAdLoaded()
        fun onAdFailed(errorCode:Int)
    }
    private var adLoader:AdLoader ?= null
    @JvmField var listener:NativeAdListener ?= null
    companion object{
        @JvmStatic
        fun bindNativeAd(nativeAd: NativeAd, adView: NativeAdView) {
            adView.visibility = View.VISIBLE
            adView.headlineView = adView.findViewById(R.id.ad_headline)
            adView.bodyView = adView.findViewById(R.id.ad_body)
            adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
            adView.iconView = adView.findViewById(R.id.ad_icon)
            adView.starRatingView = adView.findViewById(R.id.ad_stars)
            adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
            (adView.headlineView as TextView).text = nativeAd.getHeadline()
            (adView.bodyView as TextView).text = nativeAd.getBody()
            (adView.callToActionView as Button).text = nativeAd.getCallToAction()
            // The media view is set only when the layout has an ad_media view, so layouts without
            // one still bind.
            if (adView.findViewById<MediaView>(R.id.ad_media) != null){
                adView.mediaView = adView.findViewById(R.id.ad_media)
            }
            val icon = nativeAd.getIcon()
            if (icon == null) {
                if (adView.iconView != null) {
                    adView.iconView!!.visibility = View.GONE
                }
            } else {
                (adView.iconView as ImageView?)?.setImageDrawable(icon.drawable)
                if (adView.iconView != null) {
                    adView.iconView!!.visibility = View.VISIBLE
                }
            }
            // bindNativeAd never looks up priceView or storeView, so these branches act only if a
            // view was already set on adView. When it is null, the empty first branch leaves
            // everything as it is.
            if (adView.priceView == null) {
            } else if (nativeAd.getPrice() == null) {
                if (adView.priceView != null) {
                    adView.priceView!!.visibility = View.GONE
                }
            } else {
                if (adView.priceView != null) {
                    adView.priceView!!.visibility = View.VISIBLE
                }
                (adView.priceView as TextView).text = nativeAd.getPrice()
            }
            if (adView.storeView == null) {
            } else if (nativeAd.getStore() == null) {
                if (adView.storeView != null) {
                    adView.storeView!!.visibility = View.GONE
                }
            } else {
                if (adView.storeView != null) {
                    adView.storeView!!.visibility = View.VISIBLE
                }
                (adView.storeView as TextView).text = nativeAd.getStore()
            }
            // A missing rating hides the bar. Otherwise the rating is converted to Float for the
            // RatingBar and the bar is shown.
            if (nativeAd.getStarRating() == null) {
                if (adView.starRatingView != null) {
                    adView.starRatingView!!.visibility = View.GONE
                }
            } else {
                if (adView.starRatingView == null || nativeAd.getStarRating() == null) {
                    if (adView.starRatingView != null) {
                        adView.starRatingView!!.visibility = View.GONE
                    }
                } else {
                    (adView.starRatingView as RatingBar).rating = nativeAd.getStarRating()!!.toFloat()
                    if (adView.starRatingView != null) {
                        adView.starRatingView!!.visibility = View.VISIBLE
                    }
                }
            }
            if (nativeAd.getAdvertiser() == null) {
                if (adView.advertiserView != null) {
                    adView.advertiserView!!.visibility = View.GONE
                }
            } else {
                (adView.advertiserView as TextView?)?.text = nativeAd.getAdvertiser()
                if (adView.advertiserView != null) {
                    adView.advertiserView!!.visibility = View.VISIBLE
                }
            }
            // Runs last, after every asset view has been assigned, so the ad is registered against
            // the finished set of views.
            adView.setNativeAd(nativeAd)
        }
    }

    constructor(context: Context, layout: FrameLayout, adUnitId: String, layoutId: Int, listener: NativeAdListener?) : this(context, layout, adUnitId, layoutId) {
        this.listener = listener
    }

    init {
        // A layoutId of zero or less, including the default, picks layout_admob_native.
        val layoutRes = when {
            layoutId <= 0 -> R.layout.layout_admob_native
            else -> layoutId
        }
        // Inflated only once, so every later ad is bound into this same view instance.
        val adView = LayoutInflater.from(context).inflate(layoutRes, null) as NativeAdView
        try {
            com.google.android.gms.common.internal.Preconditions.checkNotNull(context, "context cannot be null")
            val clientApi = w5.ClientRegistry.INSTANCE.clientApi
            // The builder is tied to adUnitId. Its create result is cast to AdLoaderBuilderBinder,
            // and the listener and option setters below are called on it.
            val builder = com.google.android.gms.ads.internal.client.AdLoaderBuilderFactory(clientApi, context, adUnitId, AdapterCreator())
                .create(context, false) as AdLoaderBuilderBinder
            // Each setter has its own try block, so a RemoteException in one logs a warning and
            // setup carries on with the next step.
            try {
                // Each delivered ad is bound into the same adView, which then replaces whatever
                // the layout holds. The child at index 0 must be a NativeAdView, because it is
                // cast and destroyed first, unless it is adView itself, which holds the new ad.
                builder.setNativeAdLoadedListener(NativeAdLoadedListener {
                    bindNativeAd(it, adView)
                    if (layout.childCount > 0 && layout.getChildAt(0) !== adView){
                        (layout.getChildAt(0) as NativeAdView).destroy()
                    }
                    // This also clears adView when it is already the child. Adding a view that
                    // still has a parent throws IllegalStateException, so the remove must come
                    // before addView.
                    layout.removeAllViews()
                    layout.addView(adView)
                })
            } catch (e: RemoteException) {
                AdsLog.warn("Failed to add google native ad listener", e)
            }
            try {
                // The callback reads listener at the moment it fires. A listener passed to the
                // secondary constructor is set only after init finishes, and it still receives
                // these events.
                builder.setAdListener(AdListenerWrapper(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        listener ?. onAdFailed(error.code)
                    }

                    override fun onAdLoaded() {
                        listener ?.onAdLoaded()
                    }
                }))
            } catch (e: RemoteException) {
                AdsLog.warn("Failed to set AdListener.", e)
            }
            try {
                builder.setNativeAdOptions(NativeAdOptionsParcel(4, false, -1, false, 1, null, false, 0, 0, false))
            } catch (e: RemoteException) {
                AdsLog.warn("Failed to specify native ad options", e)
            }
            // If build throws RemoteException, the error is logged and a loader built from
            // FailingAdLoaderBuilder is used, so adLoader is still non-null.
            adLoader = try {
                AdLoader(context, builder.build(), RequestParcelMaker.INSTANCE)
            } catch (e: RemoteException) {
                AdsLog.error("Failed to build AdLoader.", e)
                AdLoader(context, AdLoaderClient(FailingAdLoaderBuilder()), RequestParcelMaker.INSTANCE)
            }
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
    }
    fun loadAd(){
        val requestBuilder = RequestBuilder()
        // Every request built here carries this fixed test device id.
        requestBuilder.testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB")
        val adRequest = RequestData(requestBuilder)
        val loader = adLoader
        // Without a loader, from the OutOfMemoryError path, the call returns silently and neither
        // listener callback fires.
        if (loader != null) {
            Flags.load(loader.context)
            // Background loading needs both BackgroundLoadFlags.ENABLED and the
            // NATIVE_LOADS_IN_BACKGROUND client setting to read true. Otherwise the request goes
            // out on the calling thread.
            if (BackgroundLoadFlags.ENABLED.get() as Boolean) {
                val flag: Flag = Flags.NATIVE_LOADS_IN_BACKGROUND
                if (w5.ClientSettings.INSTANCE.flags.read(flag) as Boolean) {
                    // The loader and request go to AdLoadTask on AdExecutors.BACKGROUND. The
                    // return skips the direct load below, so each call sends only one request.
                    AdExecutors.BACKGROUND.execute(AdLoadTask(loader, adRequest))
                    return
                }
            }
            try {
                // parcelMaker turns the request and the loader's context into the argument for
                // client.load. A RemoteException is logged here and is not passed to the listener.
                loader.client.load(loader.parcelMaker.make(loader.context, adRequest))
            } catch (e: RemoteException) {
                AdsLog.error("Failed to load ad.", e)
            }
        }
    }
}
