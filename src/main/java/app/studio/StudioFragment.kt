/*
 * Lists the saved recordings and lets the user play, inspect or trim them. loadData reads the
 * video table on an IO coroutine, deletes rows whose file is missing, and hands the rest to the
 * adapter on the main thread. A receiver registered in onViewCreated and unregistered in onDestroy
 * reloads the list on app broadcasts. probeAndOpenTrimmer checks storage permission before
 * starting a VideoState probe with the video, fragment and tool wrapped in callback objects.
 */
package app.studio

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.StudioVideoAdapter
import app.quality.StudioDetailDialog
import listeners.BackNavigationListener
import state.VideoState
import com.video.backgroundvideorecorder.model.Video
import com.video.backgroundvideorecorder.ui.activity.PlayVideoActivity
import com.video.backgroundvideorecorder.ui.base.BaseFragment
import com.video.backgroundvideorecorder.ui.base.BaseFragment.TransitionType
import com.video.videorecord.backgroundvideorecorder.R
import database.VideoDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pub.devrel.easypermissions.EasyPermissions
import java.io.File

class StudioFragment : BaseFragment() {

    /**
     * Set in onViewCreated and null before it, so every reader goes through a safe call.
     */
    @JvmField var adapter: StudioVideoAdapter? = null
    /**
     * Holds the latest load so a newer call can cancel it before starting its own.
     */
    private var loadingJob: kotlinx.coroutines.Job? = null

    /**
     * A reload broadcast always reloads. A permission broadcast reloads only when the list is
     * empty: with a null adapter the check is null == 0, which is false, so nothing loads.
     */
    private val reloadReceiver = object : android.content.BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action != null) {
                if (isAdded && intent.action == "action_reload_studio") {
                    loadData()
                } else if (isAdded && intent.action == "action_permission_granted") {
                    if (adapter?.items?.size == 0) loadData()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_studio, container, false)
    }

    override fun onViewCreated(view: View) {
        // Request code 42 and the true flag go to the player along with the file path.
        val playVideo: (Video) -> Unit = { video: Video ->
            PlayVideoActivity.startForResult(42, requireActivity(), video.path, true)
        }
        val adapter = StudioVideoAdapter(requireContext(), playVideo)
        // Each menu tap builds a new dialog around a VideoMenuActions for that video; the close
        // button gets a BackNavigationListener holding the dialog.
        adapter.onMenuClick = { video: Video ->
            val studioDetailDialog = StudioDetailDialog(requireContext(), VideoMenuActions(this, video))
            studioDetailDialog.findViewById<TextView>(R.id.btnClose)!!.setOnClickListener(BackNavigationListener(studioDetailDialog))
            studioDetailDialog.show()
        }

        // The local adapter shadows the field, so this assignment is what makes it visible to
        // loadData and the receiver.
        this.adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv_studio).layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_studio).adapter = adapter

        // Not exported, so apps outside this one cannot trigger reloads; one filter carries both
        // actions.
        ContextCompat.registerReceiver(requireContext(), reloadReceiver, IntentFilter("action_reload_studio").apply { addAction("action_permission_granted") }, ContextCompat.RECEIVER_NOT_EXPORTED)

        // First load; without storage permission it returns at once, and the permission broadcast
        // loads later.
        loadData()
    }

    /**
     * Tool 0 opens the trimmer without compression and tool 1 with it. Any other tool does
     * nothing. isSilent is passed as the silent flag in both cases.
     */
    fun openTrimmer(isSilent: Boolean, video: Video, tool: Int) {
        when (tool) {
            0 -> {
                val bundle = Bundle().apply {
                    putSerializable("extra_video_path", video)
                    putBoolean("extra_video_silent", isSilent)
                    putBoolean("extra_video_compress", false)
                }
                // The branches differ only in the compress flag; the trimmer replaces
                // main_container with no transition.
                TrimVideoFragment().apply { arguments = bundle }
                    .also { replaceFragment(it, R.id.main_container, TransitionType.NONE) }
            }
            1 -> {
                val bundle = Bundle().apply {
                    putSerializable("extra_video_path", video)
                    putBoolean("extra_video_silent", isSilent)
                    putBoolean("extra_video_compress", true)
                }
                TrimVideoFragment().apply { arguments = bundle }
                    .also { replaceFragment(it, R.id.main_container, TransitionType.NONE) }
            }
        }
    }

    /**
     * Takes the fragment as a parameter so the companion can call it. The empty text shows at size
     * 0 or below and hides otherwise; nothing changes while the adapter is null.
     */
    private fun updateEmptyView(fragment: StudioFragment) {
        fragment.adapter?.let { videoAdapter ->
            if (videoAdapter.items.size <= 0)
                fragment.requireView().findViewById<TextView>(R.id.text_no_video).visibility = View.VISIBLE
            else
                fragment.requireView().findViewById<TextView>(R.id.text_no_video).visibility = View.GONE
        }
    }

    private fun loadData() {
        // Without permission the progress bar is never shown and the current list stays.
        if (!EasyPermissions.hasPermissions(requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) return

        // Cancels an earlier load that is still running
        loadingJob?.let { if (it.isActive && !it.isCancelled) it.cancel() }

        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE

        // Kept so that the next load can cancel it
        loadingJob = kotlinx.coroutines.CoroutineScope(Dispatchers.IO).launch {
            // Checked before requireContext, which would throw once the fragment is detached.
            if (!isAdded) return@launch

            // A null database leaves videoList null, which ends as an empty list and shows the
            // empty text.
            val database = VideoDatabase.getInstance(requireContext())
            val videoList: ArrayList<Video>?
            if (database == null) {
                videoList = null
            } else {
                videoList = ArrayList()
                try {
                    val readableDatabase = database.readableDatabase
                    try {
                        // Newest first: rows come back sorted by video_create_at, descending.
                        val cursor = readableDatabase.query("video_table", null, null, null, null, null, "video_create_at DESC")
                        if (cursor.moveToFirst()) {
                            do {
                                // Rows the cursor cannot turn into a Video are skipped without
                                // deletion.
                                val video = database.cursorToVideo(cursor)
                                if (video != null) {
                                    if (File(video.path).exists()) {
                                        videoList.add(video)
                                    } else {
                                        // The file is gone, so its row is removed from the table
                                        val id = video.id.toInt()
                                        // A write handle is opened and closed around each delete;
                                        // either failure is printed and the scan goes on.
                                        val writableDatabase = database.writableDatabase
                                        try {
                                            writableDatabase.delete("video_table", "id=?", arrayOf(id.toString()))
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                        try {
                                            writableDatabase.close()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            } while (cursor.moveToNext())
                        }
                        cursor.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    // Reached when opening the readable database fails. The database is closed and
                    // the shared instance cleared.
                    e.printStackTrace()
                    database.close()
                    VideoDatabase.instance = null
                }
            }

            // Copied into a fresh list, so a failed or missing database still posts an empty
            // result.
            val videos = ArrayList<Video>()
            if (videoList != null) {
                videos.clear()
                videos.addAll(videoList)
            }

            // Adapter and views change only on the main thread, and only if the fragment is still
            // added after the IO work.
            withContext(Dispatchers.Main) {
                if (isAdded) {
                    adapter?.setItems(videos)
                    updateEmptyView(this@StudioFragment)
                    requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                }
            }
        }
    }

    override fun onDestroy() {
        // Any exception here is printed, so super.onDestroy still runs.
        try { requireContext().unregisterReceiver(reloadReceiver) }
        catch (e: Exception) { e.printStackTrace() }
        super.onDestroy()
    }



    companion object {
        @JvmStatic
        fun refreshAfterDelete(fragment: StudioFragment) {
            fragment.updateEmptyView(fragment)
        }

        @JvmStatic
        fun probeAndOpenTrimmer(fragment: StudioFragment, video: Video, tool: Int) {
            val context = fragment.requireContext()
            // With permission, the probe gets an argument list of "-i" then the path, and the path
            // again as its last parameter. Otherwise storage permission is requested with code
            // 2003 and nothing opens.
            if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                VideoState(arrayOf("-i", video.path), OrientationCallback(ExportResultHandler(video, fragment, tool)), true, video.path).execute()
            } else {
                ActivityCompat.requestPermissions(fragment.requireActivity(),
                    arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), 2003)
            }
        }
    }
}
