// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.Statistics: one progress line of the
// ffmpeg executable ("frame= .. fps= .. q= .. size= .. time= .. bitrate= .. speed=").
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final int videoFrameNumber;
    private final float videoFps;
    private final float videoQuality;
    private final long size;
    private final int time;
    private final double bitrate;
    private final double speed;

    public Statistics(int videoFrameNumber, float videoFps, float videoQuality, long size, int time, double bitrate, double speed) {
        this.videoFrameNumber = videoFrameNumber;
        this.videoFps = videoFps;
        this.videoQuality = videoQuality;
        this.size = size;
        this.time = time;
        this.bitrate = bitrate;
        this.speed = speed;
    }

    public int getVideoFrameNumber() {
        return videoFrameNumber;
    }

    public float getVideoFps() {
        return videoFps;
    }

    public float getVideoQuality() {
        return videoQuality;
    }

    public long getSize() {
        return size;
    }

    /** Output time reached, in milliseconds. */
    public int getTime() {
        return time;
    }

    public double getBitrate() {
        return bitrate;
    }

    public double getSpeed() {
        return speed;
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
        return new Statistics((int) number(value(line, "frame=")), (float) number(value(line, "fps=")),
                (float) number(value(line, "q=")), (long) number(value(line, "size=")) * 1024, timeMs,
                number(value(line, "bitrate=")), number(value(line, "speed=")));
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

    private static double number(String text) {
        if (text == null) {
            return 0;
        }
        StringBuilder digits = new StringBuilder();
        for (char c : text.toCharArray()) {
            if ((c >= '0' && c <= '9') || c == '.' || (c == '-' && digits.length() == 0)) {
                digits.append(c);
            } else {
                break;
            }
        }
        try {
            return digits.length() == 0 ? 0 : Double.parseDouble(digits.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
