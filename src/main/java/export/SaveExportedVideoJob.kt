/*
 * A suspend function object that a coroutine builder can run as its body. It forwards to the
 * saveVideo extension on ProgressService with the shared video reference and the export model, and
 * it does not read the scope it is given.
 */
package export

import app.recording.saveVideo
import com.video.backgroundvideorecorder.model.Video
import com.video.backgroundvideorecorder.service.ProgressService
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import model.RenderModel

/**
 * Coroutine body that saves a finished export: into MediaStore and video_table, then tells the
 * listening screen (see saveVideo).
 */
class SaveExportedVideoJob(
    val service: ProgressService,
    val videoRef: Ref.ObjectRef<Video>,
    val model: RenderModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        service.saveVideo(videoRef, model)
    }
}
