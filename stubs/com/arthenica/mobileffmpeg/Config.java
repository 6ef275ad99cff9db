// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.Config (library not served): the
// statistics callback is set with enableStatisticsCallback, a cancel stops the running ffmpeg
// process, and the last command's output is kept for getLastCommandOutput.
package com.arthenica.mobileffmpeg;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    /** The statistics callback; each statistics line of a running command is handed to it. */
    private static volatile StatisticsCallback statisticsCallbackFunction;

    static volatile Process runningProcess;
    static volatile boolean cancelled;
    static volatile String lastCommandOutput = "";

    /** Sets the statistics callback, or with null removes it. */
    public static void enableStatisticsCallback(StatisticsCallback statisticsCallback) {
        statisticsCallbackFunction = statisticsCallback;
    }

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
        StatisticsCallback callback = statisticsCallbackFunction;
        if (callback != null) {
            Statistics statistics = Statistics.parse(line);
            if (statistics != null) {
                callback.apply(statistics);
            }
        }
    }
}
