/*
 * Once the camera capture session is configured, it registers a low-importance notification
 * channel on Android O and later and builds a notification whose tap sends "action_stop_record" to
 * RecordService. It then promotes the service to the foreground, stores the session, starts the
 * preview and the MediaRecorder, informs the listener and schedules stopTimeoutTask.
 * captureSession is assigned before startPreviewRequest is called. Any failure is routed to
 * showCameraError.
 */
package app.recording

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCaptureSession
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.video.backgroundvideorecorder.service.RecordService
import com.video.videorecord.backgroundvideorecorder.R

internal class RecordSessionCallback(
    private val recordService: RecordService
) : CameraCaptureSession.StateCallback() {
    /**
     * Any exception thrown here is caught and reported through showCameraError instead of
     * propagating, including the one a null mediaRecorder raises at the !! call.
     */
    override fun onConfigured(cameraCaptureSession: CameraCaptureSession) {
        try {
            recordService.notificationManager =
                recordService.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val manager = recordService.notificationManager!!
            val context = recordService.applicationContext
            val channelId = "Record channel id"
            // Notification channels exist only from API 26, and NotificationCompat ignores
            // channelId on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val description = "Record video"
                val importance = NotificationManager.IMPORTANCE_LOW
                val channel = NotificationChannel(channelId, description, importance)
                channel.description = description
                channel.enableVibration(false)
                manager.createNotificationChannel(channel)
            }
            val intent = Intent(context, RecordService::class.java).apply {
                action = "action_stop_record"
            }
            val requestCode = 888
            // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
            // added there; FLAG_UPDATE_CURRENT reuses an existing PendingIntent with request code
            // 888.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            // Tapping the notification delivers the stop intent to RecordService as a service
            // start.
            val pendingIntent = PendingIntent.getService(context, requestCode, intent, flags)
            val notificationBuilder = NotificationCompat.Builder(context, channelId).apply {
                setContentTitle(context.getString(R.string.export_video))
                setContentText(context.getString(R.string.making_process))
                setContentIntent(pendingIntent)
                setSmallIcon(R.drawable.ic_video_tab)
            }
            val notification = notificationBuilder.build()
            // The service is promoted to the foreground with this notification under id 666.
            recordService.startForeground(666, notification)

            // When the session is ready, we start displaying the preview.
            recordService.captureSession = cameraCaptureSession
            RecordService.startPreviewRequest(recordService)
            recordService.mediaRecorder!!.start()
            recordService.recordStateListener?.onRecordStarted()
            // If handler is null, stopTimeoutTask is never scheduled; otherwise it runs after 100
            // ms.
            recordService.handler?.postDelayed(recordService.stopTimeoutTask, 100)
        } catch (e: Exception) {
            e.printStackTrace()
            recordService.showCameraError()
        }
    }

    /**
     * On this path the recorder is never started; only the error is shown and logged.
     */
    override fun onConfigureFailed(cameraCaptureSession: CameraCaptureSession) {
        recordService.showCameraError()
        Log.e("RecordServiceNa", "onConfigureFailed: Failed")
    }
}
