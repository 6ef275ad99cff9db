/*
 * Lists the device's videos by album in a three-column grid, or takes one from another app, and
 * opens the chosen video in TrimVideoFragment. onCreate reads the tool type, gets the view model
 * through the factory in RecordApplication's container and wires three observers (chosen videos,
 * removed videos, albums) through SelectMediaListener. The album load runs through
 * SelectMediaLoadStarter once the storage permission is known, with MediaResult(false) when it was
 * refused. Views are looked up once and cached by id, and loadJob and pendingLoad hold jobs that
 * onDestroy cancels.
 */
package com.video.backgroundvideorecorder.ui.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.AlbumAdapter
import app.rating.copyUriToCache
import app.rating.getVideoDurationMs
import app.media.ItemTouchCallback
import app.media.PickedImageAdapter
import app.media.VideoAdapter
import app.studio.TrimVideoFragment
import app.ui.callbacks.SelectMediaClickListener
import app.ui.callbacks.SelectMediaListener
import app.ui.callbacks.SelectMediaLoadStarter
import app.ui.callbacks.SelectMediaMoveListener
import app.ui.callbacks.SelectMediaSpanSizeLookup
import app.ui.callbacks.VideoSelectionViewModel
import app.ui.callbacks.VideoSelectionViewModelFactory
import com.video.backgroundvideorecorder.model.Video
import com.video.videorecord.backgroundvideorecorder.R
import kotlinx.coroutines.Job
import model.Album
import model.MediaResult
import pub.devrel.easypermissions.EasyPermissions
import com.video.backgroundvideorecorder.RecordApplication
import org.kodein.di.direct
import org.kodein.di.instance
import java.io.File
import kotlin.reflect.KProperty

/**
 * Picks the video for the trimmer or the compressor (extra_type): albums and videos from
 * MediaStore once storage may be read, or a file from another app through the system picker. The
 * picked video is probed and then opens in TrimVideoFragment on top of this screen.
 */
class SelectMediaActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Read from extra_type in onCreate; NONE, the default, is the only value that shows the picked
     * row, and VIDEO_COMPRESSOR switches the title and tells the fragment to compress.
     */
    @JvmField
    var toolType: VideoToolType = VideoToolType.NONE

    @JvmField
    var loadJob: Job? = null

    @JvmField
    var pendingLoad: Job? = null

    lateinit var viewModel: VideoSelectionViewModel

    /**
     * A tap posts the video to viewModel.videos; the lambda reads viewModel only when it runs, so
     * the lateinit is set by then even though the adapter is built before onCreate.
     */
    @JvmField
    var videoAdapter: VideoAdapter = VideoAdapter(this) { video -> viewModel.videos.value = video }

    /**
     * The position is checked against items, so a stale or -1 position is ignored.
     */
    @JvmField
    var pickedAdapter: PickedImageAdapter = PickedImageAdapter { position ->
        if (position >= 0 && position < pickedAdapter.items.size) {
            viewModel.deselectVideo(pickedAdapter.items[position])
        }
    }

    @JvmField
    var albumAdapter: AlbumAdapter = AlbumAdapter()

    /**
     * Ids found once are kept here; misses are not stored, so a view that appears later is still
     * found.
     */
    private val viewCache = HashMap<Int, View>()

    /**
     * Returns null when the id is not in the layout; callers that use !! or a plain cast count on
     * it being there.
     */
    fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_media)
        // A missing extra or one of another type falls back to NONE.
        toolType = (intent.getSerializableExtra("extra_type") as? VideoToolType) ?: VideoToolType.NONE
        // ViewModelProvider hands back the same model across configuration changes and only uses
        // the factory the first time.
        val factory: VideoSelectionViewModelFactory = (application as RecordApplication).direct.instance()
        viewModel = ViewModelProvider(this, factory)
            .get(VideoSelectionViewModel::class.java)

        (findViewCached(R.id.tvTitle) as TextView).setText(
            if (toolType == VideoToolType.VIDEO_COMPRESSOR) R.string.text_compress else R.string.text_trim_video
        )
        // The second argument picks which action SelectMediaClickListener runs; each button gets
        // its own.
        findViewCached(R.id.btnBack)!!.setOnClickListener(SelectMediaClickListener(this, 0))
        findViewCached(R.id.btnOtherApp)!!.setOnClickListener(SelectMediaClickListener(this, 1))
        findViewCached(R.id.layoutFolder)!!.setOnClickListener(SelectMediaClickListener(this, 2))

        val grid = GridLayoutManager(this, 3)
        // Each position's span in the three columns is decided by SelectMediaSpanSizeLookup.
        grid.spanSizeLookup = SelectMediaSpanSizeLookup(this)
        val rvVideo = findViewCached(R.id.rvVideo) as RecyclerView
        rvVideo.layoutManager = grid
        rvVideo.adapter = videoAdapter

        val rvFolder = findViewCached(R.id.rvFolder) as RecyclerView
        rvFolder.layoutManager = LinearLayoutManager(this)
        rvFolder.adapter = albumAdapter
        // Picking an album shows its videos, folds the album list away and sets the arrow back to
        // 90 degrees.
        albumAdapter.onItemSelected = { album: Album ->
            showAlbum(album)
            rvFolder.visibility = View.GONE
            (findViewCached(R.id.iv_arrow) as ImageView).rotation = 90f
        }

        // Several videos are only collected when no single-video tool asked for this screen.
        val rvPicked = findViewCached(R.id.rvPicked) as RecyclerView
        rvPicked.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvPicked.adapter = pickedAdapter
        // Drags in the picked row go through SelectMediaMoveListener; the adapter is given the
        // same helper.
        val touchHelper = ItemTouchHelper(ItemTouchCallback(SelectMediaMoveListener(this)))
        touchHelper.attachToRecyclerView(rvPicked)
        pickedAdapter.itemTouchHelper = touchHelper
        rvPicked.visibility = if (toolType == VideoToolType.NONE) View.VISIBLE else View.GONE

        // The observers follow this activity's lifecycle; the index picks which update each
        // SelectMediaListener handles.
        viewModel.videos.observe(this, SelectMediaListener(this, 0))
        viewModel.removedVideos.observe(this, SelectMediaListener(this, 1))
        viewModel.localStorageData.albums.observe(this, SelectMediaListener(this, 2))

        // Loads at once when the permission is already held; otherwise the load waits for
        // onPermissionsGranted or onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this, storagePermission())) {
            SelectMediaLoadStarter(this).invoke(MediaResult(true))
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.text_grant_storage_permission), REQUEST_STORAGE, storagePermission())
        }
    }

    /**
     * From Android 13 (TIRAMISU) reading other apps' videos needs READ_MEDIA_VIDEO; earlier
     * versions use READ_EXTERNAL_STORAGE.
     */
    private fun storagePermission(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_VIDEO else Manifest.permission.READ_EXTERNAL_STORAGE

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions sorts the result into onPermissionsGranted or onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == REQUEST_STORAGE) {
            SelectMediaLoadStarter(this).invoke(MediaResult(true))
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == REQUEST_STORAGE) {
            Toast.makeText(this, R.string.text_grant_storage_permission, Toast.LENGTH_SHORT).show()
            // The loader still runs, told through MediaResult(false) that access was refused.
            SelectMediaLoadStarter(this).invoke(MediaResult(false))
        }
    }

    /** Shows the videos of album (none for null) in the grid. */
    fun showAlbum(album: Album?) {
        // A null album clears the grid and the folder name and shows the empty text.
        videoAdapter.setItems(album?.videos ?: ArrayList())
        (findViewCached(R.id.tvFolder) as TextView).text = album?.name ?: ""
        setEmptyVisibility(if (album == null || album.videos.isEmpty()) View.VISIBLE else View.GONE)
    }

    fun setEmptyVisibility(visibility: Int) {
        findViewCached(R.id.tvEmpty)?.visibility = visibility
    }

    /** Opens the trimmer, or the compressor, for the probed video on top of this screen. */
    fun startRender(noAudioStream: Boolean, video: Video) {
        // Nothing is opened once the screen is finishing or destroyed; a transaction on a
        // destroyed activity throws.
        if (isFinishing || isDestroyed) {
            return
        }
        // The third argument tells the fragment to compress instead of trim.
        val fragment = TrimVideoFragment.newInstance(video, noAudioStream, toolType == VideoToolType.VIDEO_COMPRESSOR)
        // Added over the picker, not in place of it, with a back stack entry so back returns to
        // the list; commitAllowingStateLoss still commits after the state was saved, where commit
        // would throw.
        supportFragmentManager.beginTransaction()
            .add(R.id.layout_container, fragment, TrimVideoFragment::class.java.name)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker's result with RESULT_OK goes on; a cancelled pick does nothing.
        if (requestCode != REQUEST_PICK_VIDEO || resultCode != RESULT_OK) {
            return
        }
        // A result without a uri is dropped without a message.
        val uri = data?.data ?: return
        val video = videoFromUri(uri)
        if (video == null) {
            Toast.makeText(this, R.string.text_error, Toast.LENGTH_SHORT).show()
            return
        }
        // Posting to videos sends the picked file down the same path as a tap in the grid.
        viewModel.videos.value = video
    }

    /** The picked uri's file (copied into the cache when no path resolves), as a Video. */
    private fun videoFromUri(uri: Uri): Video? {
        // A null from copyUriToCache returns null here, which shows the error toast.
        val file = File(copyUriToCache(this, uri) ?: return null)
        if (!file.exists()) {
            return null
        }
        val duration = getVideoDurationMs(this, file.absolutePath)
        // The creation time is now in seconds, not the file's own date.
        return Video(file.absolutePath, file.name, duration, file.length(), System.currentTimeMillis() / 1000L)
    }

    override fun onDestroy() {
        // Both loads stop with the screen; cancelling a finished or null job does nothing.
        loadJob?.cancel(null)
        pendingLoad?.cancel(null)
        super.onDestroy()
    }

    companion object {
        /**
         * REQUEST_PICK_VIDEO must match the code the system picker was started with, or
         * onActivityResult ignores its result.
         */
        const val REQUEST_PICK_VIDEO = 10
        const val REQUEST_STORAGE = 11

        @JvmField
        val propertyRefs: Array<KProperty<*>> = arrayOf(SelectMediaActivity::viewModel)
    }
}
