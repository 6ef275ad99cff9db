/*
 * Places one AdMob banner in the caller's FrameLayout and keeps it hidden until an ad arrives.
 * Each load sizes the banner to the screen width, with a height taken from that width and capped
 * by screen height. The result goes to the optional listener. Set the ad unit id with withAdUnitId
 * before calling load.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class BannerAdLoader(private val activity: Activity, layout: FrameLayout) {
    interface BannerAdListener {
        fun onAdLoaded()
        fun onAdFailed(errorCode:Int)
    }
    private val adView = AdView(activity)
    @JvmField var listener:BannerAdListener ?= null

    constructor(activity: Activity, layout: FrameLayout, listener: BannerAdListener?) : this(activity, layout) {
        this.listener = listener
    }

    init {
        layout.addView(adView)
        // Stays hidden until onAdLoaded, and a failed load sets it back to GONE.
        adView.visibility = View.GONE
    }

    fun withAdUnitId(adUnitId:String):BannerAdLoader{
        adView.setAdUnitId(adUnitId)
        return this
    }
    fun load(){
        val adRequest = AdRequest(AdRequest.Builder())
        // The size is worked out again on every load from the current display, so a rotation
        // between loads changes the width.
        adView.setAdSize(getAdSize())
        adView.setAdListener(object : AdListener(){
            override fun onAdLoaded() {
                adView.visibility = View.VISIBLE
                listener ?. onAdLoaded()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                adView.visibility = View.GONE
                listener ?. onAdFailed(error.code)
            }
        })
        adView.loadAd(adRequest)
    }

    private fun getAdSize(): AdSize {
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        // Width in dp, so 1080 px at density 3 gives 360.
        val adWidth = (outMetrics.widthPixels / density).toInt()
        val screenHeight = getScreenHeightDp(activity)
        // When the height is unknown, AdSize.INVALID is used, and it is still marked
        // anchoredAdaptive below.
        val adSize = if (screenHeight == -1) {
            AdSize.INVALID
        } else {
            // Anchored adaptive height: scaled by width, capped at 15% of the screen height, at least 50dp
            val maxHeight = Math.min(90, Math.round(screenHeight * 0.15f))
            // With width 360 and screen height 640: maxHeight is min(90, 96) = 90, width-based
            // height is round(360 / 320 * 50) = 56, and the final height is max(min(56, 90), 50) =
            // 56.
            val widthBasedHeight = if (adWidth > 655) Math.round(adWidth / 728.0f * 90.0f)
            else if (adWidth > 632) 81
            else if (adWidth > 526) Math.round(adWidth / 468.0f * 60.0f)
            else if (adWidth > 432) 68
            else Math.round(adWidth / 320.0f * 50.0f)
            val height = Math.max(Math.min(widthBasedHeight, maxHeight), 50)
            AdSize(adWidth, height)
        }
        adSize.anchoredAdaptive = true
        return adSize
    }

    // Screen height in dp, or -1 when it cannot be determined
    private fun getScreenHeightDp(context: Context): Int {
        val resources = (context.applicationContext ?: context).resources ?: return -1
        val displayMetrics = resources.displayMetrics ?: return -1
        if (resources.configuration == null) return -1
        return Math.round(displayMetrics.heightPixels / displayMetrics.density)
    }
}
