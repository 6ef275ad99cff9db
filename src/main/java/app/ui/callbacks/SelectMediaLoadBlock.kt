/*
 * Publishes albums for one MediaResult: an empty list without permission, otherwise the result of
 * loadAlbums run on the IO dispatcher.
 */
package app.ui.callbacks

import com.video.backgroundvideorecorder.ui.activity.SelectMediaActivity
import com.video.videorecord.backgroundvideorecorder.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.MediaResult
import kotlin.coroutines.Continuation

/**
 * Loads the albums off the main thread once reading storage is allowed and posts them to the
 * view model's storage, whose observer fills the lists (SelectMediaListBlock).
 */
class SelectMediaLoadBlock(
    val mediaResult: MediaResult,
    val activity: SelectMediaActivity,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val storage = activity.viewModel.localStorageData
        if (!mediaResult.granted) {
            storage.albums.value = ArrayList()
            return
        }
        // The label is read on the calling thread and handed to loadAlbums.
        val name = activity.getString(R.string.text_all_videos)
        val albums = withContext(Dispatchers.IO) { storage.loadAlbums(name) }
        // This runs back on the launching dispatcher after withContext returns; a job cancelled
        // meanwhile throws there and never publishes.
        storage.albums.value = albums
    }
}
