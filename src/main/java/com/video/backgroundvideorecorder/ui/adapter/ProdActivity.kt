/*
 * Shows a list of premium features and sells the sub_1_week subscription through a BillingManager
 * created in setupViews. Billing results arrive through one listener: once the client is ready it
 * queries purchases on an IO coroutine, loaded subscription details go to ProductUpdateTask on the
 * main thread, and a purchase logs an analytics event and leaves through goHome. The three
 * callbacks that act first return if the activity is finishing or destroyed. goHome runs once,
 * whether reached by back, the try-limited link or a purchase, and onDestroy cancels the query job
 * and destroys the manager.
 */
package com.video.backgroundvideorecorder.ui.adapter

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.AdManager
import app.ads.InterstitialAdHolder
import app.core.ProductUpdateTask
import app.core.PurchaseFlowCallback
import app.media.ProdItemAdapter
import billing.BillingManager
import app.ads.task.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.firebase.analytics.FirebaseAnalytics
import com.video.backgroundvideorecorder.RecordApplication
import com.video.backgroundvideorecorder.ui.base.BaseActivity
import com.video.backgroundvideorecorder.ui.activity.HomeActivity
import com.video.videorecord.backgroundvideorecorder.R
import kotlinx.android.synthetic.main.activity_prod.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import model.PremiumFeature
import java.util.ArrayList

class ProdActivity : BaseActivity() {
    /**
     * Kept so onDestroy can cancel the purchase query, whose coroutine scope is not tied to this
     * activity.
     */
    private var purchaseJob: Job? = null
    /**
     * Set by the first goHome call so that later calls return at once.
     */
    private var redirected = false

    @JvmField
    var billingManager: BillingManager? = null

    var productDetails: ProductDetails? = null
    var productDetailsList = ArrayList<ProductDetails>()

    override fun setupViews() {
        FirebaseAnalytics.getInstance(this).logEvent("bvr_event_start_prod", null)
        // Read in goHome: when true, no interstitial is shown on leaving.
        openedFromPremium = intent.getBooleanExtra("extra_open_premium", false)

        val features: ArrayList<PremiumFeature> = ArrayList<PremiumFeature>()
        // Only this first row passes true as the third argument; all five rows pass true as the
        // fourth.
        var feature = PremiumFeature(
            getString(R.string.text_record_video),
            R.drawable.ic_video_tab,
            true,
            true
        )
        features.add(feature)
        feature = PremiumFeature(getString(R.string.text_unlimited_time), R.drawable.ic_clock, false, true)
        features.add(feature)
        feature = PremiumFeature(getString(R.string.record_1080), R.drawable.ic_1080p, false, true)
        features.add(feature)
        feature =
            PremiumFeature(getString(R.string.text_compress), R.drawable.ic_compress, false, true)
        features.add(feature)
        feature = PremiumFeature(getString(R.string.text_no_ad), R.drawable.ic_no_ad, false, true)
        features.add(feature)


        val adapter = ProdItemAdapter()
        adapter.setItems(features)
        rvPremium.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvPremium.adapter = adapter

        val callback = PurchaseFlowCallback(this)
        val app = applicationContext
        if (app is RecordApplication) {
            // the application is resolved here but nothing is registered on it
            val recordApplication: RecordApplication = app
        }
        val manager = BillingManager(this, callback)

        manager.subscriptionProducts = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("sub_1_week")
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )
        manager.billingListener = object : BillingManager.BillingListener {
            override fun onBillingServiceDisconnected() {
            }

            override fun onBillingClientReady() {
                if (!isActive()) return
                // queryPurchases runs on Dispatchers.IO, off the main thread.
                purchaseJob = CoroutineScope(Dispatchers.IO).launch {
                    billingManager?.queryPurchases()
                }
                purchaseJob?.start()
            }

            override fun onInAppProductsLoaded(inAppDetails: List<ProductDetails>) {
            }

            override fun onPurchasesQueried(isSuccess: Boolean) {
            }

            override fun onSubscriptionsLoaded(subscriptionDetails: MutableList<ProductDetails>) {
                if (!isActive()) return
                // runOnUiThread runs the task at once if already on the main thread and otherwise
                // posts it there, so the product update happens on the main thread.
                runOnUiThread(ProductUpdateTask(this@ProdActivity, subscriptionDetails))
            }

            // restored is not read, so new and restored purchases both log the bought event and go
            // home.
            override fun onPurchaseResult(purchase: Purchase, restored: Boolean) {
                if (!isActive()) return
                FirebaseAnalytics.getInstance(this@ProdActivity).logEvent("bvr_event_prod_bought", null)
                runOnUiThread { onPurchased() }
            }
        }
        manager.connect()
        manager.queryProducts()
        billingManager = manager

        // Joins the two strings with a single space between them.
        text_try_limited.text = getString(R.string.text_or) + " " + getString(R.string.text_try_limited)
        text_try_limited.setOnClickListener(::onClick)

        tv_sub_notifycation.setOnClickListener(::onClick)
        tv_google_play.setOnClickListener(::onClick)
        viewClickBuy.setOnClickListener(::onClick)
    }


    /**
     * The try-limited link acts like back, the two link texts open their pages, and the buy view
     * shows progress before the purchase flow starts.
     */
    private fun onClick(view: View) {
        when (view.id) {
            R.id.text_try_limited -> {
                onBackPressed()
            }

            R.id.tv_sub_notifycation -> {

                PaywallLinks.showPrivacyPolicy(this)
            }

            R.id.tv_google_play -> {
                PaywallLinks.showPlaySubscriptions(this);
            }

            R.id.viewClickBuy -> {
                PurchaseProgress.showProgress(this)
                billingManager?.launchPurchaseFlow(this)
            }
        }
    }

    private var openedFromPremium = false
    /**
     * HomeActivity is started and this screen finished before any ad; the ad is skipped when the
     * screen was opened with extra_open_premium set.
     */
    fun goHome() {
        if (redirected) {
            return
        }
        redirected = true
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
        if (openedFromPremium) return
        AdManager.showAd(this, ShowAdListener())

    }

    private fun isActive(): Boolean {
        return !isFinishing && !isDestroyed
    }

    override fun onBackPressed() {
        goHome()
    }

    /**
     * The job is cancelled and the manager destroyed before super; nulling billingManager turns
     * later billingManager?. calls into no-ops.
     */
    override fun onDestroy() {
        purchaseJob?.cancel(null)
        billingManager?.destroy()
        billingManager = null
        super.onDestroy()
    }

    private fun onPurchased() {
        goHome()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_prod
    }

    /**
     * Plain findViewById on every call; nothing is cached.
     */
    fun findCachedViewById(id: Int): View = findViewById(id)

    companion object {
        @JvmField
        val DEFAULT_RESULT = 0
    }

    /**
     * Ignores every ad state change.
     */
    class ShowAdListener : InterstitialAdHolder.AdStateListener {
        override fun onAdStateChanged(stateShowAD: InterstitialAdHolder.AdState) {
        }
    }
}
