/*
 * Base activity that inflates the subclass's layout in onCreate and then calls setupViews.
 * isStopped follows onStop and onResume so replaceFragment can choose between a normal commit and
 * one allowing state loss. Small helpers read the pro flag and set the status bar color.
 */
package com.video.backgroundvideorecorder.ui.base

import android.os.Bundle
import android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
import android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.video.backgroundvideorecorder.RecordApplication
import com.video.videorecord.backgroundvideorecorder.R

abstract class BaseActivity  : AppCompatActivity(){
    @LayoutRes

    abstract fun getLayoutId(): Int

    abstract fun setupViews()

    /**
     * True from onStop until the next onResume; false before the first stop.
     */
    var isStopped = false

    fun replaceFragment(fragment: Fragment, layoutRes: Int) {
        val fm = this.supportFragmentManager
        val transaction = fm.beginTransaction()
        val tag = fragment::class.java.name
        transaction.setCustomAnimations(
            R.anim.fade_in, R.anim.fade_out,
            R.anim.fade_in, R.anim.fade_out
        )
        // Adds over the container's current content rather than replacing it, tagged with the
        // fragment's class name; addToBackStack lets back undo it.
        transaction.add(layoutRes, fragment, tag)
        transaction.addToBackStack(null)
        // A normal commit after state is saved throws IllegalStateException, so the state-loss
        // variant is used while stopped, and any other failure is only printed.
        try {
            if (isStopped) {
                transaction.commitAllowingStateLoss()
            } else {
                transaction.commit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getRecordApplication(): RecordApplication? =
        application as? RecordApplication

    fun isProUser(): Boolean {
        val preference = this.getSharedPreferences(
            "video_maker_preference",
            MODE_PRIVATE
        )
        return preference.getBoolean(
            "pref_is_pro", false
        )
    }

    /**
     * color is a color resource id resolved by ContextCompat; translucent status must be cleared
     * for the color to show.
     */
    fun setStatusBarColor(color: Int) {
        this.window.clearFlags(FLAG_TRANSLUCENT_STATUS)
        this.window.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        this.window.statusBarColor = ContextCompat.getColor(this, color)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before setupViews so subclasses can look up views there.
        setContentView(getLayoutId())
        setupViews()

    }

    override fun onResume() {
        super.onResume()
        isStopped = false
    }

    override fun onStop() {
        super.onStop()
        isStopped = true
    }
}
