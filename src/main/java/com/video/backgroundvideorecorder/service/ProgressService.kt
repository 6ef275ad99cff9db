/*
 * Runs a video export as an FFmpeg command inside a started service, and stops the service when
 * the export fails or is stopped. An ACTION_START_EXPORT_VIDEO intent carries a RenderModel. On
 * API 30 and above a pending MediaStore entry is reserved first. The command then runs on an IO
 * coroutine while a statistics callback reports progress. The task callback passes a successful
 * result to a save coroutine. On any error other than a cancel, it deletes the outputs, notifies
 * the application's export listener and shows a toast. ACTION_STOP_RENDER_SLIDESHOW cancels the
 * native run and its coroutine, then deletes the outputs recorded in the fields that the start
 * action filled.
 */
package com.video.backgroundvideorecorder.service

import android.app.Service
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.provider.MediaStore
import android.widget.Toast
import com.arthenica.mobileffmpeg.Config
import com.video.backgroundvideorecorder.RecordApplication
import com.video.backgroundvideorecorder.model.Video
import com.video.videorecord.backgroundvideorecorder.R
import export.SaveExportedVideoJob
import ffmpeg.FFmpegRunJob
import ffmpeg.FFmpegTask
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import model.RenderModel
import progress.ExportStatisticsCallback
import state.VideoState
import java.io.File

class ProgressService : Service() {
    /**
     * Final output path from the latest start intent, read by deleteOutputFiles.
     */
    var outputPath: String? = null
    var tempOutputPath: String? = null
    /**
     * MediaStore row reserved with is_pending set to 1 on API 30 and above. It is null when the
     * insert throws, and then no row is deleted later.
     */
    var outputUri: Uri? = null
    /**
     * Running FFmpeg task. The stop action cancels only when this is non-null, so a stop before
     * any start just deletes files and stops the service.
     */
    var renderTask: FFmpegTask? = null
    /**
     * Coroutine that saves a finished export. A new success cancels an earlier save that is still
     * active.
     */
    var saveJob: Job? = null

    /**
     * The order matters: partial outputs are removed before the listener hears of the failure, and
     * the service stops last. When the Application is not a RecordApplication, the listener is
     * skipped but the toast still shows.
     */
    fun handleExportFailure() {
        deleteOutputFiles()
        val application = recordApplication()
        if (application != null) {
            val exportListener = application.exportListener
            exportListener?.onExportFailed()
        }
        Toast.makeText(applicationContext, getString(R.string.can_not_create_file), Toast.LENGTH_SHORT).show()
        finishService()
    }

    /**
     * Either path may be null, and tempOutputPath is only set on API 30+. Files that do not exist
     * are skipped. The MediaStore entry reserved on API 30+ is removed too.
     */
    fun deleteOutputFiles() {
        // The MediaStore row is deleted before the files, with no selection arguments.
        outputUri?.let { contentResolver.delete(it, null, null) }
        val path = outputPath
        if (path != null && File(path).exists()) {
            File(path).delete()
        }
        val tempPath = tempOutputPath
        if (tempPath != null && File(tempPath).exists()) {
            File(tempPath).delete()
        }
    }

    /**
     * Returns null instead of throwing when the Application is some other class.
     */
    fun recordApplication(): RecordApplication? {
        if (application is RecordApplication) {
            return application as RecordApplication
        }
        return null
    }

    /**
     * Passing true removes the foreground notification, and then the service asks the system to
     * stop itself.
     */
    fun finishService() {
        stopForeground(true)
        stopSelf()
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            when (intent.action) {
                ACTION_STOP_RENDER_SLIDESHOW -> {
                    val task = renderTask
                    if (task != null) {
                        // Stops the native FFmpeg run first, then cancels the coroutine that waits
                        // on it. A cancel reported as 255 is skipped in onFinish.
                        Config.nativeFFmpegCancel()
                        task.job?.cancel(null)
                    }
                    deleteOutputFiles()
                    finishService()
                }

                ACTION_START_EXPORT_VIDEO -> {
                    // When the extra is missing, nothing is started. An extra of any other type
                    // makes this cast throw.
                    val model = intent.getSerializableExtra(EXTRA_EXPORT_MODEL) as RenderModel?
                    if (model != null) {
                        val path = model.outputPath
                        val tempPath = model.tempOutputPath
                        outputPath = path
                        val sdkInt = Build.VERSION.SDK_INT
                        // Only on API 30 (R) and above is the temp path kept and a MediaStore
                        // entry reserved.
                        if (sdkInt >= Build.VERSION_CODES.R) {
                            tempOutputPath = tempPath
                            val context = applicationContext
                            val file = File(path)
                            val relativePath = Environment.DIRECTORY_DCIM + File.separator + "BackgroundVideoRecorder"
                            var uri: Uri?
                            try {
                                val contentResolver = context.contentResolver
                                // The row is named after the output file, typed video/mp4, placed
                                // under DCIM/BackgroundVideoRecorder and marked pending, which
                                // hides it from other apps until the flag is cleared.
                                val values = ContentValues()
                                values.put("_display_name", file.name)
                                values.put("mime_type", "video/mp4")
                                values.put("relative_path", relativePath)
                                values.put("is_pending", 1)
                                val contentUri = if (sdkInt > Build.VERSION_CODES.Q) {
                                    MediaStore.Video.Media.getContentUri("external_primary")
                                } else {
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                }
                                uri = contentResolver.insert(contentUri, values)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                uri = null
                            }
                            outputUri = uri
                        }
                        val duration = model.duration
                        // Installed before the task starts, so progress is measured against the
                        // model's duration. It is cleared again in onFinish for both outcomes.
                        Config.enableStatisticsCallback(ExportStatisticsCallback(duration, this))
                        val task = FFmpegTask(model.command, object : FFmpegTask.Callback {
                            override fun onFinish(returnCode: Int, output: String?) {
                                if (returnCode != 0) {
                                    // 255 is the cancel code, which needs no error handling.
                                    // handleExportFailure tells the listener and shows the toast.
                                    if (returnCode != 255) {
                                        handleExportFailure()
                                    }
                                } else {
                                    val service = this@ProgressService
                                    val videoRef = Ref.ObjectRef<Video>()
                                    val previousJob = service.saveJob
                                    // Only one save runs at a time: an earlier save that is still
                                    // active is cancelled before the new one launches.
                                    if (previousJob != null && previousJob.isActive && !previousJob.isCompleted) {
                                        previousJob.cancel(null)
                                    }
                                    // videoRef starts empty and is handed to SaveExportedVideoJob
                                    // together with the service and the model.
                                    service.saveJob = CoroutineScope(Dispatchers.IO)
                                        .launch(block = SaveExportedVideoJob(service, videoRef, model))
                                }
                                Config.enableStatisticsCallback(null)
                            }

                            override fun onProgress(returnCode: Int, output: String?, orientation: VideoState.Orientation) {
                            }
                        }, false, "")
                        // Stored before launching, so a stop intent that arrives during the run
                        // can reach task.job.
                        renderTask = task
                        val resultRef = Ref.IntRef()
                        // The command runs on an IO coroutine with resultRef as its result holder.
                        // The job is kept on the task so the stop action can cancel it.
                        task.job = CoroutineScope(Dispatchers.IO).launch(block = FFmpegRunJob(resultRef, task))
                    }
                }
            }
        }
        // Not sticky: if the process is killed, the system does not recreate the service with a
        // null intent, so an interrupted export is not restarted.
        return START_NOT_STICKY
    }

    /**
     * Started-only service, so binding returns null.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Action and extra keys that callers put on the intent to drive onStartCommand.
     */
    companion object {
        const val ACTION_START_EXPORT_VIDEO = "action_start_export_video"
        const val ACTION_STOP_RENDER_SLIDESHOW = "action_stop_render_slideshow"
        const val EXTRA_EXPORT_MODEL = "extra_export_model"
    }
}
