/*
 * Each statistics report from a running ffmpeg command becomes one percent update sent to the
 * export listener.
 */
package progress

import com.arthenica.mobileffmpeg.Statistics
import com.arthenica.mobileffmpeg.StatisticsCallback
import com.video.backgroundvideorecorder.service.ProgressService

/**
 * Turns ffmpeg's statistics into a percentage of the expected output length (duration, in ms)
 * and hands it to the screen listening to the export.
 */
class ExportStatisticsCallback(val duration: Long, val service: ProgressService) : StatisticsCallback {
    override fun apply(statistics: Statistics) {
        // A zero or negative length returns early, which avoids dividing by zero.
        if (duration <= 0L) {
            return
        }
        // For example, a time of 15000 with a duration of 60000 gives 15000*100/60000 = 25;
        // results past the end clamp to 100 and negative ones to 0.
        val percent = (statistics.time * 100L / duration).toInt().coerceIn(0, 100)
        // Skipped silently when there is no application or no export listener.
        service.recordApplication()?.exportListener?.onProgressUpdated(percent)
    }
}
