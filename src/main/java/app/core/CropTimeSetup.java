/*
 * Runs some time after it is posted, so it first checks that the fragment still has a view before
 * it touches the crop view.
 */
package app.core;

import app.studio.TrimVideoFragment;

import com.video.backgroundvideorecorder.model.Video;

/**
 * Posted to the crop view once the trim screen knows the video: the whole video starts selected
 * and the view loads its frame strip.
 */
public final class CropTimeSetup implements Runnable {
    public final TrimVideoFragment fragment;
    public final Video video;

    public CropTimeSetup(TrimVideoFragment fragment, Video video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public void run() {
        if (fragment.getView() == null) {
            return;
        }
        // endTime wins when it is positive: endTime 0 with totalDuration 60000 gives 60000.
        long duration = fragment.endTime > 0 ? fragment.endTime : fragment.totalDuration;
        fragment.getCropTimeView().setVideo(video.path, duration);
    }
}
