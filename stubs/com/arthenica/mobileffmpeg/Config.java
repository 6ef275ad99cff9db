// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.Config (library not served): the
// statistics callback lives in field "a" (the name the app's code uses), a cancel stops the running
// ffmpeg process, and the last command's output is kept for getLastCommandOutput.
package com.arthenica.mobileffmpeg;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    /** The statistics callback; each statistics line of a running command is handed to it. */
    public static volatile StatisticsCallback a;

    static volatile Process runningProcess;
    static volatile boolean cancelled;
    static volatile String lastCommandOutput = "";

    /** Stops the running command; it then returns RETURN_CODE_CANCEL. */
    public static void nativeFFmpegCancel() {
        Process process = runningProcess;
        cancelled = true;
        if (process != null) {
            process.destroy();
        }
    }

    public static String getLastCommandOutput() {
        return lastCommandOutput;
    }

    static void statistics(String line) {
        StatisticsCallback callback = a;
        if (callback != null) {
            Statistics statistics = Statistics.parse(line);
            if (statistics != null) {
                callback.apply(statistics);
            }
        }
    }
}
