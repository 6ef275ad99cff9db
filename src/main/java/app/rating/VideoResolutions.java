/*
 * Produces output-size choices for a video and reads its pixel dimensions, either from a "WxH"
 * string or from the file's metadata. getResolutionOptions trims a fixed ladder of sizes to those
 * below the video's limiting side. resolveVideoSize parses the string and otherwise falls back to
 * readVideoSize, which returns -1 by -1 when the file can't be read.
 */
package app.rating;

import android.media.MediaMetadataRetriever;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import model.ResolutionInfo;

import kotlin.text.StringsKt;

import state.VideoState.Orientation;

public final class VideoResolutions {
    public static final ArrayList<Integer> getResolutionOptions(int width, int height, boolean unlimitedResolution) {
        ArrayList<Integer> listResolution = CollectionsKt.arrayListOf(new Integer[]{1080, 960, 720, 640, 480, 360, 320, 240});
        if (unlimitedResolution) {
            return listResolution;
        } else {
            // Integer division: a width at least as large as the height gives 1 or more, so
            // isLandscape means width >= height for positive sizes. A height of 0 throws
            // ArithmeticException.
            int aspectRatio = width / height;
            boolean isLandscape = aspectRatio > 0;
            ArrayList<Integer> resolutionFiltered = new ArrayList<>();
            int i = 0;

            // Only strictly smaller entries are kept, so the video's own size, added first below,
            // is not repeated. Example: 1920x1080 keeps 960 down to 240 and puts 1080 first;
            // 720x1280 keeps 640 down to 240 and puts 720 first.
            for (int size = listResolution.size(); i < size; ++i) {
                if (isLandscape) {
                    if (listResolution.get(i) < height) {
                        resolutionFiltered.add(listResolution.get(i));
                    }
                } else {
                    if (listResolution.get(i) < width) {
                        resolutionFiltered.add(listResolution.get(i));
                    }
                }
            }

            if (isLandscape) {
                resolutionFiltered.add(0, height);
            } else {
                resolutionFiltered.add(0, width);
            }

            return resolutionFiltered;
        }
    }

    public static final ResolutionInfo readVideoSize(String path, Orientation orientation) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String metadata = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            int width = 0;
            if (metadata != null) {
                width = Integer.parseInt(metadata);
            }
            metadata = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // A missing width or height key gives 0 rather than failing.
            int height = (metadata != null) ? Integer.parseInt(metadata) : 0;
            retriever.release();
            // NONE and LANDSCAPE keep width x height, and every other orientation swaps the two values.
            return (orientation == Orientation.NONE || orientation == Orientation.LANDSCAPE) ? new ResolutionInfo(width, height, false, 0, false, 0, 60) :
                    ((height > width) ? new ResolutionInfo(height, width, false, 0, false, 0, 60) :
                            new ResolutionInfo(height, width, false, 0, false, 0, 60));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
            // Any failure lands here, including a failed setDataSource or a non-numeric value; -1
            // by -1 marks an unreadable file.
            return new ResolutionInfo(-1,-1, false, 0, false, 0, 60);
        }
    }

    /**
     * Null, empty, or a resolution that does not split at "x" into exactly two parts falls back to
     * reading the file.
     * Two non-numeric parts throw NumberFormatException here.
     */
    public static final ResolutionInfo resolveVideoSize(String resolution, String path, Orientation orientation) {
        ResolutionInfo info;
        if (resolution != null) {
            if (resolution.length() == 0) {
                info = readVideoSize(path, orientation);
            } else {
                // A case-sensitive split with no limit: "1280x720" gives 1280 by 720, used as-is
                // without the orientation swap that readVideoSize applies, while "1280X720" gives
                // one part and reads the file.
                List<String> parts = StringsKt.split(resolution, new String[]{"x"}, false, 0);
                if (parts.size() == 2) {
                    info = new ResolutionInfo(Integer.parseInt(parts.get(0)), Integer.parseInt(parts.get(1)), false, 0, false, 0, 60);
                } else {
                    info = readVideoSize(path, orientation);
                }
            }
        } else {
            info = readVideoSize(path, orientation);
        }

        return info;
    }

}
