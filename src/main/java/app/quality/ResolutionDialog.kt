/*
 * A titleless Dialog built in onCreate. A ResolutionAdapter lists the values, and its tap lambda
 * forwards to dialogListener and then closes the dialog.
 */
package app.quality

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.ResolutionAdapter
import com.video.videorecord.backgroundvideorecorder.R

/**
 * Lists the compress resolutions with the current one (selectedIndex is its value, e.g. 720)
 * checked. A tap reports the value and its position to dialogListener and closes the dialog.
 */
class ResolutionDialog(
    val selectedIndex: Int,
    context: Context,
    val showOriginal: Boolean,
    val resolutions: ArrayList<Int>,
    val dialogListener: (Int, Int) -> Any?
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_select_resolution)
        val adapter = ResolutionAdapter(showOriginal, context, resolutions) { value, position ->
            dialogListener(value, position)
            dismiss()
        }
        // selectedIndex is matched by value: in [480, 720, 1080], 720 checks position 1, and a
        // value that is not listed gives -1, raised to 0.
        adapter.selectedPosition = resolutions.indexOf(selectedIndex).coerceAtLeast(0)
        val list = findViewById<RecyclerView>(R.id.rvResolution)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // Cancel closes without calling dialogListener.
        findViewById<View>(R.id.btnCancel).setOnClickListener { dismiss() }
    }
}
