/*
 * Loads videos from MediaStore, newest first by date added, and sorts them into albums: one
 * all-videos album first, then one album per bucket in the order each bucket first appears.
 * loadAlbums does not post to albums itself; the caller posts the returned list there.
 */
package storage

import android.content.Context
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import com.video.backgroundvideorecorder.model.Video
import model.Album
import java.io.File

/**
 * The device's videos as MediaStore lists them, grouped into albums. The first album holds every
 * video; albums is where a loaded list is posted for the picking screen.
 */
open class LocalStorageData(context: Context) {
    /**
     * The application context, so holding this object does not keep an activity alive.
     */
    private val appContext: Context = context.applicationContext
    val albums = MutableLiveData<ArrayList<Album>>()

    /** Queries MediaStore; blocking, so call it off the main thread. Missing files are left out. */
    fun loadAlbums(allVideosName: String): ArrayList<Album> {
        val all = Album("", allVideosName)
        val byBucket = LinkedHashMap<String, Album>()
        val projection = arrayOf(
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.BUCKET_ID
        )
        // Any exception, such as a refused read permission, is printed, and the albums collected
        // so far are still returned.
        try {
            appContext.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC"
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    // Column indexes follow the projection order: 0 path, 1 name, 2 duration, 3
                    // size, 4 date, 5 bucket name, 6 bucket id. Rows with no path are skipped.
                    val path = cursor.getString(0) ?: continue
                    // One disk check per row, so a file removed outside MediaStore is not listed.
                    if (!File(path).exists()) continue
                    val folderName = cursor.getString(5) ?: ""
                    // Rows without a bucket id all share one key and therefore one album.
                    val folderId = cursor.getString(6) ?: ""
                    val video = Video(
                        path, cursor.getString(1) ?: File(path).name, cursor.getLong(2),
                        cursor.getLong(3), cursor.getLong(4), folderName, folderId
                    )
                    all.videos.add(video)
                    // Because rows come newest first, the buckets are ordered by their newest
                    // video, and each bucket's list is newest first too.
                    byBucket.getOrPut(folderId) { Album(folderId, folderName) }.videos.add(video)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The all-videos album always comes first, even when the query fails or finds nothing.
        val result = ArrayList<Album>()
        result.add(all)
        result.addAll(byBucket.values)
        return result
    }
}
