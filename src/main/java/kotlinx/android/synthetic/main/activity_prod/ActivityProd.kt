// What Kotlin Android Extensions would generate for activity_prod: each view of the layout as a property
// of the activity, found by its id.
package kotlinx.android.synthetic.main.activity_prod

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.video.videorecord.backgroundvideorecorder.R

/**
 * Every read calls findViewById again, with nothing cached. activity_prod must be the activity's
 * content, or the non-null type fails on read.
 */
val Activity.rvPremium: RecyclerView
    get() = findViewById(R.id.rvPremium)

val Activity.text_try_limited: TextView
    get() = findViewById(R.id.text_try_limited)

/**
 * The spelling matches the layout id, and it has to keep matching it.
 */
val Activity.tv_sub_notifycation: TextView
    get() = findViewById(R.id.tv_sub_notifycation)

val Activity.tv_google_play: TextView
    get() = findViewById(R.id.tv_google_play)

val Activity.viewClickBuy: View
    get() = findViewById(R.id.viewClickBuy)

val Activity.text_price: TextView
    get() = findViewById(R.id.text_price)
