/*
 * Completes an export inside the progress service by turning the rendered file into a Video,
 * making it known to the media store, saving it in the app database and ending the service. From R
 * on, the bytes at tempOutputPath are written into the pending item at outputUri and the source is
 * then removed; before R, the file at outputPath stays in place and only an already indexed row
 * for that path is updated. videoRef carries the result from the storage work to the main-thread
 * block, which picks success or handleExportFailure by whether it holds a Video. outputPath must
 * be set in both branches, and tempOutputPath from R on.
 */
package app.recording

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.provider.MediaStore
import app.rating.formatFileSize
import app.rating.getVideoDurationMs
import com.arthenica.mobileffmpeg.Config
import com.video.backgroundvideorecorder.model.Video
import com.video.backgroundvideorecorder.service.ProgressService
import database.VideoDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref.ObjectRef
import model.RenderModel
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

/**
 * The storage work runs on the caller's dispatcher; only the final block is moved to the main
 * thread.
 */
suspend fun ProgressService.saveVideo(
    videoRef: ObjectRef<Video>,
    request: RenderModel
) {
    // From R on, the export at tempOutputPath is copied into the MediaStore item at outputUri.
    // Older versions register the file at outputPath, where ffmpeg wrote it, directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // With outputUri null the copy and the rest of the R branch are skipped, and videoRef is
        // left as it was passed in.
        outputUri?.let { uri ->
            val outputFile = File(tempOutputPath)
            val resolver: ContentResolver = applicationContext.contentResolver
            // Any failure gives false and leaves videoRef unset, which leads to
            // handleExportFailure below.
            val hasCopyFinished = try {
                // A null stream from openOutputStream also counts as a failed copy.
                // Both streams are closed however the copy ends.
                resolver.openOutputStream(uri, "w")?.use { outputStream ->
                    FileInputStream(outputFile).use { inputStream ->
                        val bufferSize = 1024
                        val buffer = ByteArray(bufferSize)
                        var length: Int
                        // read returns -1 at end of file, which ends the loop. Data is copied in
                        // chunks of up to 1024 bytes.
                        while (inputStream.read(buffer).also { read -> length = read } > 0) {
                            outputStream.write(buffer, 0, length)
                        }
                        // flush pushes any buffered bytes to the provider before use closes the
                        // output stream.
                        outputStream.flush()
                    }
                    // true is reached only after the whole file was read and flushed.
                    true
                } ?: false
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                false
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            if (hasCopyFinished) {
                // The row and the Video both record outputPath, although the bytes were read from
                // tempOutputPath.
                val path = outputPath!!
                val context = applicationContext
                val values = ContentValues()
                // Clearing IS_PENDING makes the item visible to other apps.
                values.put(MediaStore.Video.Media.IS_PENDING, 0)
                values.put(MediaStore.MediaColumns.DATA, path)
                context.contentResolver.update(uri, values, null, null)
                val filePath = outputPath!!
                val name = File(outputPath).name
                // Duration and size are read from the source file here, before the delete below
                // removes it. The save time is in seconds, so 5,250 ms becomes 5.
                videoRef.element = Video(
                    filePath, name,
                    getVideoDurationMs(applicationContext, tempOutputPath!!),
                    outputFile.length(),
                    System.currentTimeMillis() / 1000L
                )
                videoRef.element!!.type = request.type
                // Only this branch sets uri, so a Video saved before R carries no content URI.
                videoRef.element!!.uri = uri.toString()
                videoRef.element!!.previewPath = request.previewPath
                // The source file is deleted only after a successful copy.
                outputFile.delete()
            }
        }
    } else {
        val file = File(outputPath)
        val name = file.name
        val duration = getVideoDurationMs(applicationContext, outputPath!!)
        // The Video is built before the MediaStore step, so it is saved even when that step finds
        // no row or throws.
        videoRef.element = Video(outputPath!!, name, duration, file.length(), System.currentTimeMillis() / 1000)
        videoRef.element!!.type = request.type
        videoRef.element!!.previewPath = request.previewPath
        val context = applicationContext
        val path = outputPath!!
        val title = file.name
        val dur = videoRef.element!!.duration
        val fileExists = File(path).exists()
        // If the file is missing, the MediaStore step is skipped, but the video is still saved
        // below.
        if (fileExists) {
            val values = ContentValues()
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/*")
            values.put(MediaStore.Video.Media.SIZE, File(path).length())
            values.put(MediaStore.Video.Media.TITLE, title)
            values.put(MediaStore.Video.Media.DATA, path)
            values.put(MediaStore.Video.Media.DURATION, dur)
            // DATE_ADDED and DATE_MODIFIED take seconds while DATE_TAKEN takes milliseconds, as
            // the MediaStore columns define.
            values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            values.put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000)
            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
            val contentResolver = context.contentResolver
            // The query only checks whether a row with exactly this DATA path exists; the update
            // uses the same selection.
            val cursor = contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Video.Media.DATA + " = ?",
                arrayOf(path), null
            )
            if (cursor != null) {
                try {
                    // Only updates rows already indexed under this path; no row is inserted here.
                    if (cursor.count > 0) {
                        contentResolver.update(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values,
                            MediaStore.Video.Media.DATA + " = ?",
                            arrayOf(path)
                        )
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                } finally {
                    cursor.close()
                }
            }
        }
    }

    // videoRef is null only when neither branch built a Video.
    withContext(Dispatchers.Main) {
        // The ffmpeg statistics callback is cleared before either outcome is handled.
        Config.enableStatisticsCallback(null)
        if (videoRef.element == null) {
            handleExportFailure()
            return@withContext
        }
        val previewFile = File(request.previewPath)
        val videoFile = File(videoRef.element!!.path)
        formatFileSize(previewFile.length())
        formatFileSize(videoFile.length())
        previewFile.length()
        videoFile.length()

        // If getInstance returns null, the insert is skipped without an error.
        VideoDatabase.getInstance(applicationContext)?.insertVideo(videoRef.element!!)
        // The listener gets the same Video that was stored; when recordApplication() or its
        // exportListener is null the call is skipped.
        recordApplication()?.exportListener?.onVideoSaved(videoRef.element)
        // key_has_file_saved is only set to true here, after a Video was built.
        val sharedPreferences = applicationContext.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE)
        sharedPreferences.edit()
            .putBoolean("key_has_file_saved", true)
            .apply()
        // finishService runs last, after the insert and the listener; the failure path returns
        // before it.
        finishService()
    }
}
