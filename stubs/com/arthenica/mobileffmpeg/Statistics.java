// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.Statistics: one progress line of the
// ffmpeg executable ("frame= .. fps= .. q= .. size= .. time= .. bitrate= .. speed="); the app reads
// the output time it reached.
package com.arthenica.mobileffmpeg;

/**
 * Keeps only the output time, whereas mobile-ffmpeg's Statistics also carries the frame number,
 * fps, quality, size, bitrate and speed.
 */
public class Statistics {
    private final int time;

    public Statistics(int time) {
        this.time = time;
    }

    /** Output time reached, in milliseconds. */
    public int getTime() {
        return time;
    }

    /**
     * Parses one statistics line of the ffmpeg executable; null when the line holds no "time=".
     */
    public static Statistics parse(String line) {
        if (line == null || !line.contains("time=")) {
            return null;
        }
        String time = value(line, "time=");
        if (time == null) {
            return null;
        }
        int timeMs;
        try {
            String[] parts = time.split(":");
            if (parts.length != 3) {
                return null;
            }
            timeMs = (int) Math.round((Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60
                    + Double.parseDouble(parts[2])) * 1000);
        } catch (NumberFormatException e) {
            return null;
        }
        return new Statistics(timeMs);
    }

    private static String value(String line, String key) {
        int start = line.indexOf(key);
        if (start < 0) {
            return null;
        }
        start += key.length();
        while (start < line.length() && line.charAt(start) == ' ') {
            start++;
        }
        int end = start;
        while (end < line.length() && line.charAt(end) != ' ') {
            end++;
        }
        return line.substring(start, end);
    }
}
