/*
 * Builds a quality picker dialog from three values in the video_maker_preference file: the saved
 * quality id, the saved camera index and the pro flag. The chosen camera's MediaRecorder output
 * sizes decide whether a 1080P row (id 6) joins the fixed 720P (5) and 480P (4) rows, and that row
 * gets true as its third argument only for non-pro users. Row clicks go to PremiumCheckAction, and
 * the OK and cancel buttons each get a QualityOptionClickListener holding this dialog and code 0
 * or 1. selectedQuality and pendingQuality start null and are not set here.
 */
package app.quality

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.MediaRecorder
import android.util.Size
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.QualityAdapter
import com.video.videorecord.backgroundvideorecorder.R
import model.VideoQuality

class QualityDialog(@JvmField val context: Context, @JvmField val onQualitySelected:  (VideoQuality?) -> Unit) {

    @JvmField val dialog: AlertDialog
    @JvmField val qualityAdapter: QualityAdapter

    @JvmField var selectedQuality: VideoQuality? = null
    @JvmField var pendingQuality: VideoQuality? = null

    init {
        val qualityPreferences = context.getSharedPreferences("video_maker_preference", 0)
        var qualityId: Int = qualityPreferences.getInt("pref_video_quality", 0)
        // no saved quality falls back to 720P
        if (qualityId == 0) {
            qualityId = 5
        }
        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_select_quality, null, false)
        val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // The first listed camera is the fallback when no id below matches the saved index.
        var cameraId = cameraManager.cameraIdList[0]

        val cameraPreferences = context.getSharedPreferences("video_maker_preference", 0)
        val cameraIndex = cameraPreferences.getInt("pref_camera", 0)

        val videoQualityList = ArrayList<VideoQuality>()

        val cameraIds = cameraManager.cameraIdList
        for (id in cameraIds) {
            // Ids are compared as integers with pref_camera, so a saved 1 picks the camera whose
            // id is "1", and the first match ends the loop.
            if (id.toInt() == cameraIndex) {
                cameraId = id
                break
            }
        }

        val cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId)
        // True if any recorder output size has 1080 on either side, e.g. 1920x1080 or 1080x1920; a
        // missing stream configuration map gives false.
        val accept1080 = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            ?.let { map ->
                val outputSizes: Array<Size> = map.getOutputSizes(MediaRecorder::class.java)
                outputSizes.any {
                    it.width == 1080 || it.height == 1080
                }
            } ?: false
        val sharedPreferences = context.getSharedPreferences(
            "video_maker_preference",
            Context.MODE_PRIVATE
        )
        val isProUser = sharedPreferences.getBoolean("pref_is_pro", false)
        if (accept1080) {
            videoQualityList.add(
                VideoQuality(6, "1080P", !isProUser)
            )
        }
        videoQualityList.add(
            VideoQuality(5, "720P", false)
        )
        videoQualityList.add(
            VideoQuality(4, "480P", false)
        )

        qualityAdapter = QualityAdapter(context, PremiumCheckAction(this) as (VideoQuality) -> Unit)
        qualityAdapter.setItems(videoQualityList)
        // Selection is by quality id, not list position, so a saved 5 marks the 720P row whether
        // or not a 1080P row is listed above it.
        qualityAdapter.setSelectedItem(qualityId)
        view.findViewById<RecyclerView>(R.id.rv_quality).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = qualityAdapter
        }

        // OK saves the selected quality id, reports it and closes; cancel only closes.
        view.findViewById<TextView>(R.id.tv_ok).setOnClickListener(QualityOptionClickListener(this, 0))
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(QualityOptionClickListener(this, 1))
        val builder = AlertDialog.Builder(context)
        builder.setView(view)
        // The dialog is only created here; it is shown through the dialog field.
        dialog = builder.create()
    }
}
