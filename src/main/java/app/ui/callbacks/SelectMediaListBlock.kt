/*
 * A coroutine body that takes an untyped album list, keeps its Album items and refreshes the album
 * adapter, grid and spinner; it touches views, so it must run on the main thread.
 */
package app.ui.callbacks

import android.view.View
import android.widget.ProgressBar
import com.video.backgroundvideorecorder.ui.activity.SelectMediaActivity
import com.video.videorecord.backgroundvideorecorder.R
import kotlinx.coroutines.CoroutineScope
import model.Album
import kotlin.coroutines.Continuation

/**
 * Puts loaded albums on screen: the folder list, and the videos of the first album in the grid.
 */
class SelectMediaListBlock(
    val albums: ArrayList<*>,
    val activity: SelectMediaActivity,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val list = ArrayList<Album>()
        for (item in albums) {
            // Items of any other type are dropped without error.
            if (item is Album) list.add(item)
        }
        // The selection is reset to the first folder, the one showAlbum shows below; an empty list
        // passes null instead.
        activity.albumAdapter.selectedPosition = 0
        activity.albumAdapter.setItems(list)
        activity.showAlbum(if (list.isEmpty()) null else list[0])
        (activity.findViewCached(R.id.progressBar) as ProgressBar).visibility = View.GONE
    }
}
