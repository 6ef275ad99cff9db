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
import com.google.android.gms.ads.internal.client.x_2
import com.google.android.gms.ads.internal.client.y1_2
import com.google.android.gms.ads.internal.client.z1_2
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.za_2
import com.video.videorecord.backgroundvideorecorder.R

import p5.m_2

import w5.i0_2
import w5.o_2
import w5.p0_2
import w5.p_2

import x6.dg
import x6.di
import x6.eh
import x6.ig
import x6.jq
import x6.ln
import x6.mq

/**
 * A layoutId of zero or less selects the default native layout.
 */
class NativeAdLoader(private val context: Context, layout:FrameLayout, private val adUnitId: String, layoutId: Int = 0) {

    interface NativeAdListener{
        fun onAdLoaded()
        fun onAdFailed(errorCode:Int)
    }
    private var adLoader:AdLoader ?= null
    @JvmField var listener:NativeAdListener ?= null
    companion object{
        /**
         * The layout must hold ad_headline and ad_body as TextViews and ad_call_to_action as a
         * Button. Otherwise the casts below throw. The other asset views are hidden when the ad
         * has no value for them.
         */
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
            // mediaView is assigned only when the layout contains ad_media.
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
            // priceView and storeView are updated only if they were already assigned on adView.
            // This method never assigns them.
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
            // This is called last, after every asset view has been assigned and filled.
            adView.setNativeAd(nativeAd)
        }
    }

    constructor(context: Context, layout: FrameLayout, adUnitId: String, layoutId: Int, listener: NativeAdListener?) : this(context, layout, adUnitId, layoutId) {
        this.listener = listener
    }

    init {
        val newView = when {
            layoutId <= 0 -> R.layout.layout_admob_native
            else -> layoutId
        }
        // The view is inflated without a parent. It is added to the layout only once an ad
        // arrives.
        val adView = LayoutInflater.from(context).inflate(newView, null) as NativeAdView
        try {
            com.google.android.gms.common.internal.h_2.i(context, "context cannot be null")
            val clientApi = w5.d_2.f.b
            val builder = com.google.android.gms.ads.internal.client.f_2(clientApi, context, adUnitId, za_2())
                .d(context, false) as x_2
            try {
                // Each delivered ad is bound into the same adView, which then replaces whatever
                // the layout holds. The child at index 0 must be a NativeAdView, because it is
                // cast and destroyed first, unless it is adView itself, which holds the new ad.
                builder.A1(ln {
                    bindNativeAd(it, adView)
                    if (layout.childCount > 0 && layout.getChildAt(0) !== adView){
                        (layout.getChildAt(0) as NativeAdView).destroy()
                    }
                    layout.removeAllViews()
                    layout.addView(adView)
                })
            } catch (e: RemoteException) {
                // A RemoteException here is only logged. Setup continues without this piece.
                mq.g("Failed to add google native ad listener", e)
            }
            try {
                builder.N2(i0_2(object : AdListener() {
                    override fun onAdFailedToLoad(p0: LoadAdError) {
                        listener ?. onAdFailed(p0.code)
                    }

                    override fun onAdLoaded() {
                        listener ?.onAdLoaded()
                    }
                }))
            } catch (e: RemoteException) {
                mq.g("Failed to set AdListener.", e)
            }
            try {
                builder.C1(di(4, false, -1, false, 1, null, false, 0, 0, false))
            } catch (e: RemoteException) {
                mq.g("Failed to specify native ad options", e)
            }
            // adLoader is still assigned when building the loader throws.
            adLoader = try {
                AdLoader(context, builder.b(), p0_2.a)
            } catch (e: RemoteException) {
                mq.d("Failed to build AdLoader.", e)
                AdLoader(context, y1_2(z1_2()), p0_2.a)
            }
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
    }
    fun loadAd(){
        val requestBuilder = o_2()
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB")
        val adRequest = p_2(requestBuilder)
        // The property is copied to a local so the null check holds for the rest of the method.
        val loader = adLoader
        if (loader != null) {
            ig.c(loader.context)
            // When both checks are true, the load runs on the executor and returns early.
            // Otherwise it runs on the calling thread.
            if (eh.c.i() as Boolean) {
                val flag: dg = ig.q8
                if (w5.f_2.d.c.a(flag) as Boolean) {
                    jq.b.execute(m_2(loader, adRequest))
                    return
                }
            }
            try {
                loader.client.c1(loader.parcelMaker.a(loader.context, adRequest))
            } catch (e: RemoteException) {
                // This failure is only logged. No listener callback is made here.
                mq.d("Failed to load ad.", e)
            }
        }
    }
}
