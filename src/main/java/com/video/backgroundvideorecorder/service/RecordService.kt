/*
 * Runs camera video recording from a started service, with no activity in the foreground. An
 * "action_start_record" intent puts a texture overlay on screen (a visible preview window or a 1x1
 * window), checks permissions, picks a camera and sizes, and opens it. The open callback then
 * prepares a MediaRecorder and builds one capture session that feeds both the texture and the
 * recorder. "action_stop_record" stops the recorder, registers the finished file with MediaStore
 * and the app's video database, sends broadcasts and stops the service. The fields hold the
 * camera, session, recorder, overlay views and output location shared across these steps, and a
 * one-permit semaphore guards camera opening.
 */
package com.video.backgroundvideorecorder.service

import android.Manifest
import android.app.NotificationManager
import android.app.Service
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.media.CamcorderProfile
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.util.Log
import android.util.Size
import android.util.SparseIntArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.video.backgroundvideorecorder.RecordApplication
import com.video.backgroundvideorecorder.camera.AutoFitTextureView
import com.video.backgroundvideorecorder.model.Video
import com.video.videorecord.backgroundvideorecorder.R
import database.VideoDatabase
import listeners.BackNavigationListener
import app.recording.RecordSessionCallback
import tasks.RecordTimeoutTask
import app.rating.getVideoDurationMs
import app.rating.insertVideoIntoMediaStore
import app.rating.isAndroid10OrLater
import app.rating.markMediaNotPending
import app.rating.PrefHelper
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/**
 * The service is also the media scan listener passed to MediaScannerConnection.scanFile in
 * stopRecording; its onScanCompleted does nothing.
 */
class RecordService : Service(), MediaScannerConnection.OnScanCompletedListener {
    /**
     * When true and the saved quality is CamcorderProfile.QUALITY_480P, getProfileSize,
     * prepareMediaRecorder and the preview overlay use a 3:2 shape instead of 16:9.
     */
    var useThreeTwoRatioAt480p: Boolean = true
    /**
     * Read from the chosen camera in onStartCommand; only 90 and 270 give the recorder an
     * orientation hint, and null or any other value gives none.
     */
    var sensorOrientation: Int? = null
    /**
     * Created in onOpened with both the preview and recorder surfaces as targets;
     * startPreviewRequest reuses it, so it must be set before that call.
     */
    var requestBuilder: CaptureRequest.Builder? = null
    /**
     * Reset to 0 on each start.
     */
    var elapsedMs = 0
    /**
     * Bound in onCreate to the looper of the service's main thread; the capture session is created
     * with it, and stopRecording removes stopTimeoutTask from it.
     */
    var handler: Handler? = null
    /**
     * Absolute file path under DCIM/BackgroundVideoRecorder, set in prepareMediaRecorder; it gives
     * the MediaStore entry its name and is the path read for size, scanned and saved in the
     * database.
     */
    var videoPath: String? = null
    /**
     * Pending MediaStore entry that the recorder writes into on Android 10 and later; it stays
     * null on earlier versions.
     */
    var videoUri: Uri? = null
    var previewLayout: View? = null
    /**
     * Write descriptor opened on videoUri; stopRecording closes it after the recorder stops.
     */
    var videoFileDescriptor: ParcelFileDescriptor? = null
    /**
     * Either the preview layout's texture view or a standalone 1x1 overlay; its SurfaceTexture is
     * the preview target of the capture session.
     */
    var textureView: AutoFitTextureView? = null
    var captureSession: CameraCaptureSession? = null
    var windowManager: WindowManager? = null
    var notificationManager: NotificationManager? = null
    var previewSize: Size? = null
    var videoSize: Size? = null
    var mediaRecorder: MediaRecorder? = null
    var cameraDevice: CameraDevice? = null
    val sensorOrientationInverseDegrees = 270
    val sensorOrientationDefaultDegrees = 90
    val inverseOrientations = SparseIntArray()
    val defaultOrientations = SparseIntArray()
    /**
     * Overwritten on each start from "pref_max_time", which is in minutes, and converted to
     * milliseconds; -1 is kept as it is.
     */
    var maxDurationMs = 10000
    /**
     * Removed from handler in stopRecording, so a pending post of it cannot run after the
     * recording ends.
     */
    var stopTimeoutTask: Runnable = RecordTimeoutTask(this)
    /**
     * One permit: onStartCommand waits up to 2.5 s to take it before opening a camera, and the
     * camera callbacks give it back once the open succeeds or fails.
     */
    val cameraOpenLock = Semaphore(1)

    companion object {
        const val IDLE_STATE = 0

        @JvmStatic
        fun startPreviewRequest(service: RecordService) {
            if (service.cameraDevice != null) {
                try {
                    service.requestBuilder!!.set(
                        CaptureRequest.CONTROL_MODE,
                        CameraMetadata.CONTROL_MODE_AUTO
                    )
                    HandlerThread("CameraPreview").start()
                    service.captureSession?.setRepeatingRequest(
                        service.requestBuilder!!.build(),
                        null,
                        null
                    )
                } catch (e: CameraAccessException) {
                    // Access errors are only logged; the session keeps whatever request it had
                    // before.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Picks the recorder output size: an exact 1920x1080 if offered, otherwise the first 4:3 size
     * at most 1080 wide, otherwise the last entry. Example: given 1440x1080 and 960x720, 1440 is
     * over the width limit, so 960x720 is chosen. An empty array makes the fallback index -1,
     * which throws.
     */
    fun chooseVideoSize(choices: Array<Size>): Size {
        for (size in choices) {
            if (1920 == size.width && 1080 == size.height) {
                return size
            }
        }
        for (size in choices) {
            // The ratio test uses integer arithmetic: 640x480 passes because 480 * 4 / 3 is
            // exactly 640.
            if (size.width == (size.height * 4) / 3 && size.width <= 1080) {
                return size
            }
        }
        Log.e("RecordServiceNa", "Couldn't find any suitable video size")
        return choices[choices.size - 1]
    }

    /**
     * Sets the texture view's display matrix for the current display rotation. The buffer
     * rectangle comes from the texture view's own size and the view rectangle from the passed
     * size. It does nothing until both textureView and previewSize are set.
     */
    fun configureTransform(viewWidth: Int, viewHeight: Int) {
        if (textureView != null && previewSize != null) {
            // A missing window manager counts as ROTATION_0, which leaves the matrix as the
            // identity.
            val rotation = windowManager?.defaultDisplay?.rotation ?: 0
            val matrix = Matrix()
            val viewRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
            val bufferRect = RectF(
                0f,
                0f,
                textureView!!.height.toFloat(),
                textureView!!.width.toFloat()
            )
            val centerX = viewRect.centerX()
            val centerY = viewRect.centerY()
            // ROTATION_90 and ROTATION_270 (1 and 3) are landscape. The buffer rectangle is built with width and height
            // swapped and centred on the view, then mapped onto the view. The larger of the two
            // scale factors is used so the preview fills the view. Example: a 960x540 view over a
            // 480x540 texture gives max(1.0, 2.0) = 2.0.
            if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
                bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
                matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
                var scale = viewHeight.toFloat() / textureView!!.height
                val widthScale = viewWidth.toFloat() / textureView!!.width
                if (scale < widthScale) {
                    scale = widthScale
                }
                matrix.postScale(scale, scale, centerX, centerY)
                // rotation - 2 gives -1 for ROTATION_90 and 1 for ROTATION_270, so the image turns
                // by -90° or 90°.
                matrix.postRotate((90 * (rotation - 2)).toFloat(), centerX, centerY)
                textureView?.setTransform(matrix)
            } else if (Surface.ROTATION_180 == rotation) {
                matrix.postRotate(180.0f, centerX, centerY)
            }
            // For ROTATION_0 the identity matrix is applied, which clears any earlier transform.
            textureView!!.setTransform(matrix)
        }
    }

    /**
     * Looked up on every read; it is null when the application object isn't a RecordApplication,
     * so callers use safe calls.
     */
    val recordStateListener: RecordApplication.RecordStateListener?
        get() = getApplicationContext().let {
            if (it is RecordApplication) {
                (it).recordStateListener
            } else {
                null
            }
        }


    /**
     * Width is the profile's frame height times the aspect ratio, rounded up to even, because
     * H.264 with 4:2:0 chroma needs even dimensions. The ratio is 16:9 unless useThreeTwoRatioAt480p
     * is set and quality is 4 (480p), which uses 3:2. Example: height 720 gives 720 * 16/9 = 1280; at
     * 3:2, height 480 gives 720.
     */
    fun getProfileSize(): Size {
        // The default 5 is CamcorderProfile.QUALITY_720P.
        val quality =
            applicationContext.getSharedPreferences("video_maker_preference", 0)
                .getInt("pref_video_quality", 5)
        var videoRatio = 16f / 9f
        if (useThreeTwoRatioAt480p) {
            val sharedPreferences = applicationContext.getSharedPreferences(
                "video_maker_preference", 0
            )
            if (CamcorderProfile.QUALITY_480P == sharedPreferences.getInt(
                    "pref_video_quality",
                    5
                )
            ) {
                videoRatio = 1.5f
            }
        }
        val camcorderProfile = CamcorderProfile.get(quality)
        var videoFrameWidth = (camcorderProfile.videoFrameHeight * videoRatio).toInt()
        if (videoFrameWidth % 2 != 0) {
            videoFrameWidth++
        }
        return Size(videoFrameWidth, camcorderProfile.videoFrameHeight)
    }

    @Throws(IOException::class)
    fun prepareMediaRecorder() {
        val videoFolderPath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .toString() + "/BackgroundVideoRecorder"
        val dcimFolder = File(videoFolderPath)
        if (!dcimFolder.exists()) {
            dcimFolder.mkdirs()
        }

        // Tạo thư mục nếu chưa tồn tại
        val folder = File(videoFolderPath)
        if (!folder.exists()) {
            folder.mkdirs()
        }

        // Lấy prefix tên file từ SharedPreferences
        val sharedPreferences = applicationContext.getSharedPreferences(
            "video_maker_preference", Context.MODE_PRIVATE
        )
        // A saved prefix gets an underscore appended; without one, "VID_" is used. Names therefore
        // look like "Trip_" or "VID_", followed by the yyyyMMdd_HHmmss stamp and ".mp4".
        val prefix = sharedPreferences.getString("prefix_name_record", null)?.let { it + "_" } ?: "VID_"

        // Tạo timestamp và tên file
        val timestamp =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val videoFileName = "$prefix$timestamp.mp4"
        // The stamp has one-second resolution, so two recordings started in the same second get
        // the same name.
        videoPath = File(folder.path + File.separator + videoFileName).absolutePath

        // From Android 10 the recorder writes through a MediaStore entry instead of a raw path.
        // The entry is inserted with is_pending = 1, which keeps it hidden from other apps until
        // stopRecording calls markMediaNotPending.
        if (isAndroid10OrLater()) {
            // Thêm video vào MediaStore ở trạng thái chờ ghi
            val context = applicationContext
            val videoFile = File(videoPath)
            val relativePath = Environment.DIRECTORY_DCIM + File.separator + "BackgroundVideoRecorder"
            var uri: Uri? = null
            try {
                val resolver: ContentResolver = context.contentResolver
                val values = ContentValues()
                values.put("_display_name", videoFile.name)
                values.put("mime_type", "video/mp4")
                values.put("relative_path", relativePath)
                values.put("is_pending", 1)
                // Above Q the "external_primary" volume is named directly; on Q itself the generic
                // external content URI is used.
                val contentUri: Uri = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    MediaStore.Video.Media.getContentUri("external_primary")
                } else {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                }
                uri = resolver.insert(contentUri, values)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // If the insert threw or returned null, videoUri stays null. The videoUri!! below then
            // throws, prepareMediaRecorder fails, and onOpened reports a camera error.
            videoUri = uri
        }

        // Xử lý ghi âm
        val recordAudio = PrefHelper.getBoolean(
            applicationContext,
            "pref_record_audio",
            true
        )
        // Sound is recorded only when the preference is set, and the audio encoder settings below
        // follow the same flag. MediaRecorder needs its sources set before setOutputFormat and its
        // encoders set after it.
        if (recordAudio) {
            mediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
        }
        // Cài đặt nguồn video và định dạng
        mediaRecorder?.setVideoSource(MediaRecorder.VideoSource.SURFACE)
        mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)

        // Cài đặt nơi lưu video trực tiếp
        if (isAndroid10OrLater()) {
            // The descriptor is kept in a field rather than a local so that stopRecording can
            // close it after stop.
            videoFileDescriptor = contentResolver.openFileDescriptor(videoUri!!, "w")
            mediaRecorder?.setOutputFile(videoFileDescriptor!!.fileDescriptor)
        } else {
            mediaRecorder?.setOutputFile(videoPath)
        }
        val profile = CamcorderProfile.get(
            PrefHelper.getIntOrDefault(
                applicationContext,
                "pref_video_quality",
                5
            )
        )
        // The profile is read here through PrefHelper under the same key that getProfileSize reads
        // from SharedPreferences.
        mediaRecorder?.setVideoFrameRate(profile.videoFrameRate)
        // Cài đặt kích thước video
        var videoRatio = 16f / 9f
        if (useThreeTwoRatioAt480p) {
            if (CamcorderProfile.QUALITY_480P == PrefHelper.getIntOrDefault(
                    applicationContext,
                    "pref_video_quality",
                    5
                )
            ) videoRatio = 1.5f
        }
        // This is the same width rule as getProfileSize, so the recorder size matches the buffer
        // size that onOpened sets on the preview texture.
        var videoFrameWidth = (profile.videoFrameHeight * videoRatio).toInt()
        if (videoFrameWidth % 2 != 0) videoFrameWidth++
        mediaRecorder?.setVideoSize(videoFrameWidth, profile.videoFrameHeight)

        // Bit rates and the audio sample rate come from the same profile as the frame rate, so
        // they stay consistent with the chosen quality.
        mediaRecorder?.setVideoEncodingBitRate(profile.videoBitRate)
        mediaRecorder?.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
        if (recordAudio) {
            mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder?.setAudioEncodingBitRate(profile.audioBitRate)
            mediaRecorder?.setAudioSamplingRate(profile.audioSampleRate)
        }

        // Cài đặt hướng quay video
        val rotation = windowManager?.defaultDisplay?.rotation ?: 0

        // The hint depends on how the sensor is mounted. A 90° sensor reads defaultOrientations
        // and a 270° sensor reads inverseOrientations. For any other sensor orientation, no hint is
        // set. Example: a 90° sensor with the display at ROTATION_0 gets a hint of 90.
        if (sensorOrientation == sensorOrientationDefaultDegrees) {
            // Example: a 270° sensor with the display at ROTATION_90 reads inverseOrientations and
            // gets a hint of 180.
            mediaRecorder!!.setOrientationHint(defaultOrientations[rotation])
        } else if (sensorOrientation == sensorOrientationInverseDegrees) {
            mediaRecorder!!.setOrientationHint(inverseOrientations[rotation])
        }

        // Chuẩn bị MediaRecorder
        mediaRecorder?.prepare()
    }

    /**
     * Shared failure exit: it tells the listener that recording stopped, shows a short toast,
     * leaves the foreground and stops the service, which then reaches onDestroy to release the
     * camera and overlays.
     */
    fun showCameraError() {
        recordStateListener?.onRecordStopped()
        Toast.makeText(this,  getString(R.string.text_can_not_open_camera), Toast.LENGTH_SHORT)
            .show()
        stopForeground(true)
        stopSelf()
    }

    override fun onCreate() {
        super.onCreate()
        // Service lifecycle calls run on the main thread, so this handler posts to the main
        // looper.
        handler = Handler(Looper.myLooper()!!)
        // Lookup tables from display rotation to recorder orientation hint: defaultOrientations
        // serves a 90° sensor and inverseOrientations a 270° sensor, and prepareMediaRecorder
        // picks one by sensorOrientation.
        inverseOrientations.append(Surface.ROTATION_270, 0)
        inverseOrientations.append(Surface.ROTATION_180, 90)
        inverseOrientations.append(Surface.ROTATION_90, 180)
        inverseOrientations.append(Surface.ROTATION_0, 270)
        defaultOrientations.append(Surface.ROTATION_90, 0)
        defaultOrientations.append(Surface.ROTATION_0, 90)
        defaultOrientations.append(Surface.ROTATION_270, 180)
        defaultOrientations.append(Surface.ROTATION_180, 270)
    }

    /**
     * Views are removed only while attached. The removal is wrapped so that a failure there still
     * lets the session, camera and recorder be closed below.
     */
    override fun onDestroy() {
        try {
            previewLayout?.let { view ->
                if (view.isAttachedToWindow) {
                    windowManager?.removeView(view)
                }
            }
            // The 1x1 overlay that holds the texture on its own is a window root of its own.
            textureView?.let { view ->
                if (view.isAttachedToWindow && view.rootView === view) {
                    windowManager?.removeView(view)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The camera, its session and the recorder are let go once the service ends.
        captureSession?.close()
        cameraDevice?.close()
        mediaRecorder?.release()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A restart with a null intent, or an intent without an action, does nothing. Every path
        // returns START_NOT_STICKY, so the system doesn't recreate the service after killing it.
        val action = intent?.action ?: return START_NOT_STICKY
        when (action) {
            "action_stop_record" -> {
                stopRecording()
            }

            "action_start_record" -> {
                elapsedMs = 0
                maxDurationMs = applicationContext.getSharedPreferences(
                    "video_maker_preference", 0
                ).getInt("pref_max_time", 15)
                // -1 is never multiplied; the default of 15 minutes becomes 900000 ms.
                if (maxDurationMs != -1) {
                    maxDurationMs *= 60000
                }
                windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
                val sharedPreferences: SharedPreferences =
                    getSharedPreferences("video_maker_preference", 0)
                // With preview on, the layout is shown as a floating window at the top-left.
                // Without it, a 1x1 overlay texture view still gives the camera a SurfaceTexture
                // to draw on.
                if (sharedPreferences.getBoolean("pref_has_preview", false)) {
                    if (windowManager == null) {
                        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
                    }

                    val params = WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                            @Suppress("DEPRECATION")
                            WindowManager.LayoutParams.TYPE_PHONE
                        } else {
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        },
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT
                    )
                    params.gravity = Gravity.TOP or Gravity.START
                    params.x = 0
                    params.y = 0
                    previewLayout = LayoutInflater.from(this)
                        .inflate(R.layout.layout_preview_record, null)
                    windowManager!!.addView(previewLayout, params)

                    val screenWidth = windowManager!!.defaultDisplay.width
                    var ratio: Float =
                        9f / 16f // đảm bảo khai báo ratio là Float

                    if (useThreeTwoRatioAt480p) {
                        val sharedPreferences = applicationContext.getSharedPreferences(
                            "video_maker_preference", 0
                        )
                        if (CamcorderProfile.QUALITY_480P == sharedPreferences.getInt(
                                "pref_video_quality",
                                5
                            )
                        ) ratio = 2f / 3f
                    }
                    // The preview is half the screen width, with its height taken from the ratio.
                    // Example: a 1080-wide screen gives 540 wide and 540 / (9/16) = 960 tall.
                    var overlayWidth = (screenWidth / 2f).toInt()
                    var overlayHeight = (overlayWidth / ratio).toInt()

                    previewLayout!!.findViewById<RelativeLayout>(R.id.main_layout)
                        .layoutParams = RelativeLayout.LayoutParams(
                        overlayWidth,
                        overlayHeight
                    )
                    // The close button is wired to a BackNavigationListener for this service.
                    previewLayout!!.findViewById<ImageView>(R.id.iv_close)
                        .setOnClickListener(BackNavigationListener(this))
                    val autoFitTextureView = previewLayout!!.findViewById<AutoFitTextureView>(
                        R.id.autofit_texture
                    )
                    autoFitTextureView.layoutParams =
                        RelativeLayout.LayoutParams(overlayWidth, overlayHeight)
                    previewLayout!!.findViewById<RelativeLayout>(R.id.main_layout)
                        .invalidate()
                    autoFitTextureView.invalidate()
                    textureView = autoFitTextureView
                    autoFitTextureView.visibility = View.VISIBLE
                } else {
                    val params = WindowManager.LayoutParams(
                        1,
                        1,
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                            @Suppress("DEPRECATION")
                            WindowManager.LayoutParams.TYPE_PHONE
                        } else {
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        },
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT
                    )

                    params.x = 0
                    params.y = 0
                    textureView = AutoFitTextureView(this)
                    windowManager!!.addView(textureView, params)
                }
                // The overlay is already on screen when this check runs; a refusal stops the
                // service, and onDestroy removes the overlay.
                val context = applicationContext
                val permissions = arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                var allPermissionsGranted = true
                for (permission in permissions) {
                    if (ContextCompat.checkSelfPermission(
                            context,
                            permission
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        allPermissionsGranted = false
                        break
                    }
                }

                // A single missing permission out of the three aborts the start.
                if (!allPermissionsGranted) {
                    Toast.makeText(
                        this.getApplicationContext(),
                        getString(R.string.text_permission_camera_and_record),
                        Toast.LENGTH_SHORT
                    ).show()
                    stopForeground(true)
                    stopSelf()
                    return START_NOT_STICKY
                }
                val cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
                try {
                    // Waits at most 2.5 s for the permit; on timeout the start is abandoned. An
                    // InterruptedException during the wait is caught below.
                    if (!cameraOpenLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                        showCameraError()
                        return START_NOT_STICKY
                    }
                    // "pref_camera" is compared with camera IDs parsed as integers; with no match
                    // the first listed camera is used. Example: a saved 1 on a device listing only
                    // "0" opens camera "0".
                    var selectedCameraId = cameraManager.cameraIdList[0]
                    val cameraIndex = applicationContext.getSharedPreferences("video_maker_preference", 0)
                        .getInt("pref_camera", 0)

                    // Chọn camera theo chỉ số đã lưu, nếu không có thì dùng camera đầu tiên
                    var cameraNotFound = true
                    for (cameraId in cameraManager.cameraIdList) {
                        if (Integer.parseInt(cameraId) == cameraIndex) {
                            cameraNotFound = false
                            selectedCameraId = cameraId
                            break
                        }
                    }

                    if (cameraNotFound) {
                        selectedCameraId = cameraManager.cameraIdList[0]
                    }

                    val cameraCharacteristics =
                        cameraManager.getCameraCharacteristics(selectedCameraId)
                    val streamConfigurationMap =
                        cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                    sensorOrientation =
                        cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)
                    // Without a stream configuration map no output sizes can be read, so the start
                    // fails.
                    if (streamConfigurationMap == null) {
                        showCameraError()
                        return START_NOT_STICKY
                    }

                    val outputSizes =
                        streamConfigurationMap.getOutputSizes(MediaRecorder::class.java)
                    videoSize = chooseVideoSize(outputSizes)
                    val videoWidth = videoSize!!.width
                    val videoHeight = videoSize!!.height

                    // The preview size is half the video width, with the height keeping the
                    // video's ratio; both are rounded down to even. Example: 1920x1080 gives a
                    // width of 960 and a height of 960 / (1920/1080) = 540, so 960x540.
                    val textureWidth = videoWidth / 2
                    var textureHeight =
                        (textureWidth / (videoWidth.toFloat() / videoHeight.toFloat())).toInt()
                    if (textureHeight % 2 != 0) {
                        textureHeight--
                    }
                    val evenTextureWidth =
                        if (textureWidth % 2 != 0) textureWidth - 1 else textureWidth
                    previewSize = Size(evenTextureWidth, textureHeight)
                    // This runs before the camera opens, with the video size as the view size;
                    // onOpened runs configureTransform again with the texture view's own size.
                    configureTransform(
                        videoWidth,
                        videoHeight
                    )
                    // A new recorder is made on each start; it is configured only once the camera
                    // has opened.
                    mediaRecorder = MediaRecorder()
                    // A null handler delivers cameraStateCallback on the calling thread's looper,
                    // here the main one. Recording then continues in onOpened.
                    cameraManager.openCamera(selectedCameraId, cameraStateCallback, null)
                    return START_NOT_STICKY
                } catch (e: CameraAccessException) {
                    showCameraError()
                    Log.e("RecordServiceNa", "openCamera: Cannot access the camera.")
                    return START_NOT_STICKY
                } catch (e: NullPointerException) {
                    showCameraError()
                    Log.e("RecordServiceNa", "Camera2API is not supported on the device.")
                    return START_NOT_STICKY
                } catch (e: InterruptedException) {
                    showCameraError()
                    return START_NOT_STICKY
                }
            }
        }
        return START_NOT_STICKY
    }

    fun stopRecording() {
        // Cancels a pending timeout run first, so the timeout task cannot run after this stop.
        handler?.removeCallbacks(stopTimeoutTask)
        captureSession?.let { session ->
            try {
                // The repeating request is stopped and in-flight captures are dropped before the
                // recorder stops, so no more frames reach its surface. Errors here are only
                // logged, and the stop goes on.
                session.stopRepeating()
                session.abortCaptures()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        mediaRecorder?.let { recorder ->
            try {
                // stop() throws if it fails. When that happens, the outer catch skips saving, and
                // the finally block still ends the recording.
                recorder.stop()
                // reset returns the recorder to its idle state; onDestroy releases it later.
                recorder.reset()
                // On Android 10 and later this closes the write descriptor on the pending entry
                // before the entry is read back; on older versions the field is null.
                videoFileDescriptor?.close()

                var video: Video? = null
                if (isAndroid10OrLater()) {
                    val uri = videoUri
                    if (uri != null) {
                        val path = videoPath!!
                        val name = File(path).name
                        // Stays -1 when no duration can be read from the entry.
                        var duration = -1L

                        try {
                            val retriever = MediaMetadataRetriever()
                            retriever.setDataSource(applicationContext, uri)
                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                ?.toLongOrNull()?.let {
                                    duration = it
                                }
                            retriever.release()
                        } catch (_: Exception) {
                        }

                        val size = File(path).length()
                        // The creation time is stored in seconds, not milliseconds.
                        val createdTime = System.currentTimeMillis() / 1000

                        video = Video(path, name, duration, size, createdTime).apply {
                            this.uri = uri.toString()
                        }

                        // Clears the pending flag, so other apps can see the clip.
                        markMediaNotPending(path, applicationContext, uri)
                    }
                } else {
                    val file = File(videoPath)
                    val path = videoPath!!
                    val name = file.name
                    // Before Android 10 the recorder wrote straight to videoPath, so the file is
                    // read by path and only then added to MediaStore.
                    val duration = getVideoDurationMs(applicationContext, path)
                    val size = file.length()
                    val createdTime = System.currentTimeMillis() / 1000
                    video = Video(path, name, duration, size, createdTime)
                    insertVideoIntoMediaStore(
                        applicationContext,
                        path,
                        file.name,
                        video.duration
                    )
                }


                // Only a recording that produced a Video is saved, announced with
                // "action_reload_studio" and scanned; on Android 10 and later with no entry,
                // nothing is saved.
                video?.let {
                    VideoDatabase.getInstance(applicationContext)?.insertVideo(it)
                    sendBroadcast(Intent("action_reload_studio"))
                    // This service is the scan callback; its onScanCompleted ignores the result.
                    MediaScannerConnection.scanFile(
                        applicationContext,
                        arrayOf(videoPath!!),
                        arrayOf("video/*"),
                        this
                    )
                }

            } catch (e: Exception) {
                e.printStackTrace()
                // A stop that throws, as on a recording too short to hold any data, leaves no
                // playable file, so its pending MediaStore entry goes.
                videoUri?.let { contentResolver.delete(it, null, null) }
            } finally {
                // Runs whether saving worked or not: the listener and broadcast receivers learn
                // that the recording stopped, and the service ends. If mediaRecorder is null, none
                // of this runs and the service keeps running.
                recordStateListener?.onRecordStopped()
                sendBroadcast(Intent("action_stop_record"))
                stopForeground(true)
                stopSelf()
            }
        }
    }


    /**
     * The service is only started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onScanCompleted(
        path: String?,
        uri: Uri?
    ) {
    }

    /**
     * Open callbacks for the camera chosen in onStartCommand; they run on the main looper because
     * openCamera got no handler.
     */
    val cameraStateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(cameraDevice: CameraDevice) {
            // The device is stored before the permit is released, so onDisconnected and onError
            // can tell that this open already returned the permit.
            this@RecordService.cameraDevice = cameraDevice
            cameraOpenLock.release()
            // Without a texture view the camera stays open with no session.
            if (textureView != null) {
                configureTransform(textureView!!.width, textureView!!.height)
                if (this@RecordService.cameraDevice == null || textureView == null || previewSize == null) {
                    showCameraError()
                    return
                }
                try {
                    if (captureSession != null) {
                        // Any older session is closed before a new one is built.
                        captureSession!!.close()
                        captureSession = null
                    }
                    // This must run before mediaRecorder.surface is read below, because the
                    // recorder's input surface exists only after prepare.
                    prepareMediaRecorder()

                    // Adds a 1x1 overlay texture view when there is no view or its SurfaceTexture
                    // is not ready.
                    if (textureView == null || textureView?.surfaceTexture == null) {
                        val layoutParams =
                            WindowManager.LayoutParams(
                                1,
                                1,
                                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                                    @Suppress("DEPRECATION")
                                    WindowManager.LayoutParams.TYPE_PHONE
                                } else {
                                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                                },
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                PixelFormat.TRANSLUCENT
                            )
                        layoutParams.x = 0
                        layoutParams.y = 0
                        textureView = AutoFitTextureView(this@RecordService)
                        windowManager!!.addView(textureView, layoutParams)
                    }

                    val profileSize = getProfileSize()
                    val surfaceTexture: SurfaceTexture? = textureView!!.surfaceTexture
                    // The preview buffer takes the recorder's frame size from getProfileSize, so
                    // both targets are sized to the same frames.
                    surfaceTexture!!.setDefaultBufferSize(profileSize.width, profileSize.height)
                    // TEMPLATE_RECORD is the camera2 request template meant for video recording.
                    requestBuilder = this@RecordService.cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_RECORD)
                    val surfaces: MutableList<Surface> = ArrayList()
                    val previewSurface = Surface(surfaceTexture)
                    surfaces.add(previewSurface)
                    requestBuilder!!.addTarget(previewSurface)
                    val recorderSurface = mediaRecorder!!.surface
                    surfaces.add(recorderSurface)
                    requestBuilder!!.addTarget(recorderSurface)
                    // The session is created with both surfaces and reported to
                    // RecordSessionCallback on handler's looper.
                    this@RecordService.cameraDevice!!.createCaptureSession(surfaces, RecordSessionCallback(this@RecordService), handler)
                } catch (e: Exception) {
                    // Any failure here, including a prepare or descriptor error, ends through
                    // showCameraError.
                    showCameraError()
                    e.printStackTrace()
                }
            }
        }

        override fun onDisconnected(cameraDevice: CameraDevice) {
            // A failure before onOpened releases the permit, so a later start can acquire it; a
            // device that onOpened took has released it already. The device is closed and cleared.
            if (this@RecordService.cameraDevice !== cameraDevice) cameraOpenLock.release()
            cameraDevice.close()
            this@RecordService.cameraDevice = null
        }

        override fun onError(cameraDevice: CameraDevice, error: Int) {
            // Same permit rule and cleanup as onDisconnected; the error code isn't inspected.
            if (this@RecordService.cameraDevice !== cameraDevice) cameraOpenLock.release()
            cameraDevice.close()
            this@RecordService.cameraDevice = null
        }
    }
}
