/*
 * Hosts the home screen, which holds a three-page fragment pager with custom tab icons and a
 * toolbar menu. Non-pro users also get ads and capped recording preferences. setupViews runs the
 * setup steps in order and registers a receiver for KEY_UPDATE_PRO. onDestroy unregisters that
 * receiver, drops the shared ad manager and destroys cached native ads. A rate dialog can appear
 * after a launch from the splash screen, or after an open-video result that reports no ad. Back
 * presses go through an exit dialog, which either closes a trim screen in main_container or
 * finishes the activity.
 */
package com.video.backgroundvideorecorder.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.ads.AdManager
import ads.AdNetworkManager
import app.ads.BannerAdLoader
import ads.InterstitialAdManager
import app.ads.NativeAdCache
import app.ui.callbacks.EmptyAdListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.tabs.TabLayout
import com.video.backgroundvideorecorder.RecordApplication
import com.video.backgroundvideorecorder.custom_view.CustomViewPager
import com.video.backgroundvideorecorder.ui.base.BaseActivity
import com.video.videorecord.backgroundvideorecorder.R
import app.quality.ExitAdDialog
import app.studio.AutoRecordFragment
import app.studio.EditFragment
import fragments.RecordFragment
import app.studio.StudioFragment
import app.studio.TrimVideoFragment
import app.rating.PrefHelper
import app.rating.RatePrompt
import listeners.HomeMenuClickListener

class HomeActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * Pro status is read twice, once before the ad and preference steps and again before the
     * banner, so each is skipped for pro users. The receiver registered at the end is removed in
     * onDestroy.
     */
    override fun setupViews() {
        checkSplashAndRateDialog()
        setStatusBarColor(R.color.colorAccent)
        // Reset to false every time this screen is set up.
        PrefHelper.putBoolean(this, "pref_start_vip_from_record", false)

        // Free users get ads and recording limits
        if (!isProUser()) {
            initAdManager()
            initInterstitialAd()
            handleVideoQualitySettings()
            handleMaxVideoLength()
        }

        setupPagerAndTabs()
        setupToolbar()
        if (!isProUser()) {
            setupBannerAd()
        }

        registerReceiver(proUpgradeReceiver, IntentFilter().apply {
            addAction(KEY_UPDATE_PRO)
        })
    }

    /**
     * Only request KEY_REQUEST_OPEN_VIDEO_INTENT with RESULT_OK and non-null data can show the
     * rate dialog. A missing EXTRA_HAS_SHOW_AD counts as false, so the dialog is shown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == KEY_REQUEST_OPEN_VIDEO_INTENT) {
            if (resultCode == RESULT_OK) {
                data?.let {
                    val hasShownAd = it.getBooleanExtra(EXTRA_HAS_SHOW_AD, false)
                    if (hasShownAd) return
                    RatePrompt.showUsefulDialog(this, AdDismissListener())
                }
            }
        }
    }

    /**
     * Both conditions are needed: a launch from the splash screen and a stored first-open count
     * above 1. For example, a count of 1 shows nothing, while a count of 2 shows the dialog.
     */
    private fun checkSplashAndRateDialog() {
        val fromSplash = intent.getBooleanExtra(EXTRA_GO_HOME_FROM_SPLASH, false)
        val firstOpenApp = PrefHelper.getInt(this, "key_count_first_open_app")
        if (fromSplash && firstOpenApp > 1)
            RatePrompt.showUsefulDialog(this, SplashDismissListener())
    }

    private fun initAdManager() {
        // The null check runs inside the lock, so only one AdNetworkManager is created and
        // initialised while the instance is unset. onDestroy clears it, so a later HomeActivity
        // builds a new one.
        synchronized(AdManager.lock) {
            if (AdManager.instance == null) {
                val adNetworkManager = AdNetworkManager(this)
                AdManager.instance = adNetworkManager
                adNetworkManager.initAdNetwork()
            }
        }
    }

    private fun initInterstitialAd() {
        // A failed cast gives null, and null == false is false, so nothing happens unless the app
        // is a RecordApplication whose user is not pro. An existing manager is reused, and load is
        // called only when it has not loaded yet.
        val application = applicationContext as? RecordApplication
        if (application?.isProUser() == false) {
            application.interstitialAdManager =
                application.interstitialAdManager ?: InterstitialAdManager()
            application.interstitialAdManager?.takeIf { !it.isLoaded() }
                ?.load(application, null)  // Load interstitial ad
        }
    }

    private fun handleVideoQualitySettings() {
        val videoQuality = PrefHelper.getInt(this, "pref_video_quality")
        // A stored quality of 6 is rewritten to 5 with the name 720P. Any other value is left as
        // it is.
        if (videoQuality == 6) {
            PrefHelper.putInt(this, "pref_video_quality", 5)
            PrefHelper.putString(this, "pref_video_quality_name", "720P")
        }
    }

    private fun handleMaxVideoLength() {
        val maxDuration = PrefHelper.getInt(this, "pref_max_time")
        // -1 or any value above 15 becomes 15. For example, 30 is stored as 15 and 10 stays 10.
        if (maxDuration == -1 || maxDuration > 15) {
            PrefHelper.putInt(this, "pref_max_time", 15)
        }
    }

    private fun setupPagerAndTabs() {
        val viewPager = findViewById<CustomViewPager>(R.id.view_pager)
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)

        // is3Tab is true, so the adapter supplies three pages: studio, record and edit.
        val adapter = MainPagerAdapter(supportFragmentManager, this, true)
        viewPager.adapter = adapter
        // With a limit of 2 and the start page at index 1, all three pages stay created.
        viewPager.offscreenPageLimit = 2
        // Starts on index 1, the record page.
        viewPager.currentItem = 1
        viewPager.setPagingEnabled(false)
        tabLayout.setupWithViewPager(viewPager)

        // Custom icon view for each tab
        val inflater = LayoutInflater.from(tabLayout.context)
        // Loops over indices 0 to 3. With three tabs, getTabAt(3) returns null and that index is
        // skipped, and index 3 has no icon case.
        for (i in 0..3) {
            val tab = tabLayout.getTabAt(i)
            if (tab != null) {
                // Inflated without a parent, and then attached as the tab's custom view.
                val tabView = inflater.inflate(R.layout.item_tab_studio_layout, null)
                val ivIcon = tabView.findViewById<ImageView>(R.id.iv_icon)
                when (i) {
                    0 -> ivIcon.setImageResource(R.drawable.ic_open_file_tab)
                    1 -> ivIcon.setImageResource(R.drawable.ic_video_tab)
                    2 -> ivIcon.setImageResource(R.drawable.ic_pencil__1_)
                }
                tab.customView = tabView
            }
        }
    }

    private fun setupToolbar() {
        // Clearing first keeps the items from doubling if the menu was already inflated.
        findViewById<Toolbar>(R.id.toolbar).menu.clear()
        findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.menu_home)
        findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener(HomeMenuClickListener(this))
        if (isProUser()) {
            // Pro users lose the pro item. The receiver below does the same when pro status
            // changes later.
            findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.item_pro).isVisible = false
        }
    }

    private fun setupBannerAd() {
        // The ad unit id is set before load is called.
        val bannerAdLoader = BannerAdLoader(this, findViewById<FrameLayout>(R.id.fl_banner_ad))
        bannerAdLoader.listener = EmptyAdListener()
        bannerAdLoader.withAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
        bannerAdLoader.load()
    }

    override fun onBackPressed() {
        // The back key does not close the screen directly; only the dialog's onExit does. If
        // dialog is null, nothing is shown and the activity stays open.
        ExitAdDialog(true, this, object : ExitAdDialog.ExitListener {
            override fun onExit() {
                val fragment = supportFragmentManager.findFragmentById(R.id.main_container)
                // A TrimVideoFragment in main_container is closed through closeScreen instead of
                // finishing the activity.
                if (fragment is TrimVideoFragment) {
                    fragment.closeScreen()
                } else {
                    finish()
                }
            }
        }).dialog?.show()
    }

    /**
     * The FragmentManager is asserted non-null, so passing null throws.
     */
    class MainPagerAdapter(
        fragmentManager: FragmentManager?, var context: Context, val is3Tab: Boolean
    ) : FragmentPagerAdapter(fragmentManager!!) {

        override fun getCount(): Int {
            // Three pages without the auto page when is3Tab is set, four pages otherwise.
            return if (is3Tab) 3 else 4
        }

        override fun getPageTitle(position: Int): CharSequence? {
            if (is3Tab) {
                when (position) {
                    0 -> return context.getString(R.string.text_studio)
                    1 -> return context.getString(R.string.text_record)
                    2 -> return context.getString(R.string.text_edit)
                }
            } else {
                when (position) {
                    0 -> return context.getString(R.string.text_studio)
                    1 -> return context.getString(R.string.text_record)
                    2 -> return context.getString(R.string.text_auto)
                    3 -> return context.getString(R.string.text_edit)
                }
            }
            // Positions outside the page count get no title.
            return null
        }

        /**
         * Each page gets a new fragment with an empty Bundle as its arguments. The auto page
         * exists only in the four-page layout.
         */
        override fun getItem(position: Int): Fragment {
            if (is3Tab) {
                when (position) {
                    0 -> {
                        val bundle = Bundle()
                        val studioFragment = StudioFragment()
                        studioFragment.arguments = bundle
                        return studioFragment
                    }

                    1 -> return RecordFragment.newInstance()
                    2 -> {
                        val bundle = Bundle()
                        val editFragment = EditFragment()
                        editFragment.arguments = bundle
                        return editFragment
                    }
                }
            } else {
                when (position) {
                    0 -> {
                        val bundle = Bundle()
                        val studioFragment = StudioFragment()
                        studioFragment.arguments = bundle
                        return studioFragment
                    }

                    1 -> return RecordFragment.newInstance()
                    2 -> {
                        val bundle = Bundle()
                        val autoRecordFragment = AutoRecordFragment()
                        autoRecordFragment.arguments = bundle
                        return autoRecordFragment
                    }

                    3 -> {
                        val bundle = Bundle()
                        val editFragment = EditFragment()
                        editFragment.arguments = bundle
                        return editFragment
                    }
                }
            }
            // Out-of-range positions fall back to a new record page.
            return RecordFragment.newInstance()
        }
    }

    /**
     * Ignores the RatePrompt result; used after a launch from the splash screen.
     */
    class SplashDismissListener : RatePrompt.ResultCallback {
        override fun onResult(result: Boolean) {
        }
    }

    /**
     * Ignores the RatePrompt result; used after an open-video result.
     */
    class AdDismissListener : RatePrompt.ResultCallback {
        override fun onResult(result: Boolean) {
        }
    }

    /**
     * Acts only while the activity is alive, both arguments are non-null, the action is
     * KEY_UPDATE_PRO and isProUser is now true. It then hides the pro menu item and the banner
     * container.
     */
    val proUpgradeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context?, intent: Intent?
        ) {
            if (!isFinishing && !isDestroyed && context != null && intent != null) {
                if (intent.action == KEY_UPDATE_PRO) {
                    if (isProUser()) {
                        // Update UI when user achieved pro
                        findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.item_pro).isVisible = false
                        findViewById<FrameLayout>(R.id.fl_banner_ad).visibility =
                            View.GONE
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        try {
            // unregisterReceiver throws if the receiver is not registered, so the exception is
            // caught and logged.
            unregisterReceiver(proUpgradeReceiver)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        // Release the ad network manager
        if (AdManager.instance != null) {
            AdManager.instance = null
        }
        // Destroy all cached native ads
        if (NativeAdCache.instance == null) {
            synchronized(NativeAdCache::class.java) {
                if (NativeAdCache.instance == null) {
                    NativeAdCache.instance = NativeAdCache()
                }
            }
        }
        val nativeAdCache = NativeAdCache.instance
        if (nativeAdCache != null) {
            // Each element is cast to NativeAd, so an element of another type throws here. The
            // list is emptied after the loop.
            val iterator = nativeAdCache.ads.iterator()
            while (iterator.hasNext()) {
                (iterator.next() as NativeAd).destroy()
            }
            nativeAdCache.ads.clear()
        }
        // Called last, after the receiver and ad cleanup.
        super.onDestroy()
    }

    /**
     * KEY_UPDATE_PRO is both the registered action and the one the receiver checks.
     * KEY_REQUEST_OPEN_VIDEO_INTENT is the request code matched in onActivityResult.
     */
    companion object {
        const val KEY_UPDATE_PRO = "key_update_pro"
        const val EXTRA_GO_HOME_FROM_SPLASH = "extra_go_home_from_splash"
        const val EXTRA_HAS_SHOW_AD = "extra_has_show_ad"
        const val KEY_REQUEST_OPEN_VIDEO_INTENT = 42
    }
}
