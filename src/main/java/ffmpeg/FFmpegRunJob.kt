/*
 * A suspend function object run as a coroutine body. It blocks its thread in task.run(), stores
 * the return code in the shared IntRef for the caller, then switches to the main dispatcher for
 * task.finish.
 */
package ffmpeg

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Coroutine body that runs an FFmpegTask and keeps its return code in result. The end is reported
 * on the main thread unless the job was cancelled meanwhile.
 */
class FFmpegRunJob(val result: Ref.IntRef, val task: FFmpegTask) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        result.element = task.run()
        // After a cancel during the run, finish is skipped and the callback hears nothing, though
        // the code is still stored.
        if (scope.isActive) {
            withContext(Dispatchers.Main) {
                task.finish(result.element)
            }
        }
    }
}
