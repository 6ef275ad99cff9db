/*
 * Runs one ffmpeg command on a new named thread, then posts the return code and the library's last
 * output to the main looper, where deliver picks the callback. A probe always goes to onProgress
 * with the raw code and a parsed orientation. Any other run goes to onProgress with 100 on
 * success, or to onFailed otherwise. readState is static, and FFmpegTask uses it as well.
 */
package state;

import android.os.Handler;
import android.os.Looper;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One ffmpeg run off the main thread. With getInfo the output of a probe ("-i path") is read for
 * the video's rotation and handed on, whatever the return code (a probe has no output file, so
 * ffmpeg always ends it with 1). Results arrive on the main thread.
 */
public class VideoState {

    /** How the stored frames stand: NONE without rotation data, PORTRAIT when rotated by 90 or 270. */
    public enum Orientation {
        NONE,
        LANDSCAPE,
        PORTRAIT
    }

    public interface ProgressCallback {
        void onProgress(int progressPercent, String result, Orientation orientation);

        void onFailed(int returnCode, String output);
    }

    /**
     * Matches a rotate tag such as "rotate : 90" and captures an integer that may be negative.
     */
    private static final Pattern ROTATE = Pattern.compile("rotate\\s*:\\s*(-?\\d+)");
    /**
     * Matches a display matrix line such as "rotation of -90.00 degrees", where the decimal part
     * is optional.
     */
    private static final Pattern DISPLAY_MATRIX = Pattern.compile("rotation of (-?\\d+(?:\\.\\d+)?) degrees");

    public final String[] command;
    public final ProgressCallback callback;
    public final boolean getInfo;
    public final String path;

    public VideoState(String[] command, ProgressCallback callback, boolean getInfo, String path) {
        this.command = command;
        this.callback = callback;
        this.getInfo = getInfo;
        this.path = path;
    }

    /**
     * Each call starts a new thread and returns at once, so the result always arrives later on the
     * main thread.
     */
    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int returnCode = FFmpeg.execute(command);
                // Read on the worker right after execute and before posting, so the posted text
                // belongs to the run that just ended.
                final String output = Config.getLastCommandOutput();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(returnCode, output);
                    }
                });
            }
        }, "VideoState").start();
    }

    void deliver(int returnCode, String output) {
        // Without a callback, the result is dropped.
        if (callback == null) {
            return;
        }
        if (getInfo) {
            // Probe output reaches onProgress even with code 1, and the code goes in the percent
            // slot.
            callback.onProgress(returnCode, output, readState(output));
        } else if (returnCode == Config.RETURN_CODE_SUCCESS) {
            callback.onProgress(100, output, Orientation.NONE);
        } else {
            callback.onFailed(returnCode, output);
        }
    }

    /** Reads the rotation of the first video stream from probe output. */
    public static Orientation readState(String output) {
        // A rotate tag wins over a display matrix when both appear, and only the first match of
        // each counts.
        if (output == null) {
            return Orientation.NONE;
        }
        Double degrees = null;
        Matcher rotate = ROTATE.matcher(output);
        if (rotate.find()) {
            degrees = Double.parseDouble(rotate.group(1));
        } else {
            Matcher matrix = DISPLAY_MATRIX.matcher(output);
            if (matrix.find()) {
                degrees = Double.parseDouble(matrix.group(1));
            }
        }
        if (degrees == null) {
            // With no rotation data the result is NONE, not LANDSCAPE.
            return Orientation.NONE;
        }
        // Rounds, then normalises into 0 to 359: -90 gives -90 % 360 = -90, +360 = 270, % 360 =
        // 270, so PORTRAIT. 89.6 rounds to 90, while 180 or 45 count as LANDSCAPE.
        int angle = (((int) Math.round(degrees)) % 360 + 360) % 360;
        return angle == 90 || angle == 270 ? Orientation.PORTRAIT : Orientation.LANDSCAPE;
    }
}
