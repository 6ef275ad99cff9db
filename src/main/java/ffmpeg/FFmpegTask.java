/*
 * Wraps an ffmpeg command line and its callback. run() executes the command synchronously through
 * the library and returns its code, and finish() reads the library's most recent command output
 * and reports it. Call run() before finish(), because finish reads whatever command ran last.
 */
package ffmpeg;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import kotlinx.coroutines.Job;
import state.VideoState;

/**
 * One ffmpeg command whose end is reported to a callback. FFmpegRunJob runs it on a worker and
 * reports on the main thread; job holds that coroutine so a stop can cancel it.
 */
public class FFmpegTask {

    public interface Callback {
        void onFinish(int returnCode, String output);

        void onProgress(int returnCode, String output, VideoState.Orientation orientation);
    }

    public final String[] command;
    public final Callback callback;
    /**
     * When true, finish treats the output as a probe and parses its rotation before onFinish.
     */
    public final boolean getInfo;
    public final String path;
    public Job job;

    public FFmpegTask(String[] command, Callback callback, boolean getInfo, String path) {
        this.command = command;
        this.callback = callback;
        this.getInfo = getInfo;
        this.path = path;
    }

    /** Runs the command to its end on the calling thread; returns ffmpeg's return code. */
    public int run() {
        return FFmpeg.execute(command);
    }

    /** Hands the end of the run to the callback: probe output with its rotation, or the return code. */
    public void finish(int returnCode) {
        // Read before the null check; it is the output of the most recent command the library ran.
        String output = Config.getLastCommandOutput();
        if (callback == null) {
            return;
        }
        // A probe gets onProgress with the parsed orientation first and then onFinish as well;
        // other runs get only onFinish.
        if (getInfo) {
            callback.onProgress(returnCode, output, VideoState.readState(output));
        }
        callback.onFinish(returnCode, output);
    }
}
