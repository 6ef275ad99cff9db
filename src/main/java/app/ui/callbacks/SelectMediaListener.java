/*
 * LiveData observer for the media picker; the type selects which stream it handles. Type 0
 * receives a picked Video. For the cutter and compressor tools it probes the file and hands the
 * outcome to SelectMediaProbeHandler; for other tools it marks the matching grid item selected and
 * appends the video to the picked strip. Type 1 receives a removed Video and undoes both steps,
 * clearing the grid flag and deleting the first picked entry with the same path. Other types
 * receive an album list and launch the SelectMediaListBlock coroutine on the main thread, keeping
 * its Job in loadJob.
 */
package app.ui.callbacks;

import android.view.View;

import androidx.lifecycle.Observer;

import app.media.PickedImageAdapter;
import app.media.VideoAdapter;

import com.video.backgroundvideorecorder.model.Video;
import com.video.backgroundvideorecorder.ui.activity.SelectMediaActivity;
import com.video.backgroundvideorecorder.ui.activity.VideoToolType;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import state.VideoState;
import kotlin.jvm.internal.Intrinsics;

public final class SelectMediaListener implements Observer {
    public final SelectMediaActivity activity;

    public final int type;

    public SelectMediaListener(final SelectMediaActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object value) {
        switch (type) {
            case 0:
                // The observer is raw, so a payload of another type throws ClassCastException at
                // this cast.
                Video pickedVideo = (Video) value;

                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (activity.toolType == VideoToolType.VIDEO_CUTTER || activity.toolType == VideoToolType.VIDEO_COMPRESSOR) {
                    // Probes the picked file first; the result continues in SelectMediaProbeHandler
                    String[] probeArgs = new String[2];
                    // The arguments are -i followed by the picked file's path; the same path is
                    // passed again as VideoState's last argument.
                    probeArgs[0] = "-i";
                    probeArgs[1] = pickedVideo.path;
                    final VideoState.ProgressCallback progressListener = new ProbeResultListener(new SelectMediaProbeHandler(pickedVideo, activity));
                    // execute starts the probe; this branch changes neither adapter.
                    new VideoState(probeArgs, progressListener, true, probeArgs[1]).execute();
                } else {
                    final VideoAdapter videoAdapter = activity.videoAdapter;
                    Intrinsics.checkNotNullExpressionValue(pickedVideo, "it");
                    int itemCount = videoAdapter.items.size();
                    // Matches by path, not by object, and marks only the first grid item found. If
                    // nothing matches, the grid is left alone but the video is still added to the
                    // picked strip.
                    for (int index = 0; index < itemCount; index++) {
                        if (Intrinsics.areEqual(videoAdapter.items.get(index).path, pickedVideo.path)) {
                            videoAdapter.items.get(index).isSelected = true;
                            videoAdapter.notifyItemChanged(index);
                            break;
                        }
                    }
                    final PickedImageAdapter pickedAdapter = activity.pickedAdapter;
                    // The video is appended at the end, so the insert is reported at the new last
                    // index: a size of 3 after the add gives position 2.
                    pickedAdapter.items.add(pickedVideo);
                    int pickedSize = pickedAdapter.items.size();
                    pickedAdapter.notifyItemInserted(pickedSize - 1);
                    activity.setEmptyVisibility(View.VISIBLE);
                    activity.setEmptyVisibility(View.GONE);
                }

                break;
            case 1:
                Video removedVideo = (Video) value;

                Intrinsics.checkNotNullParameter(activity, "this$0");
                VideoAdapter videoAdapter = activity.videoAdapter;
                Intrinsics.checkNotNullExpressionValue(removedVideo, "it");

                int itemCount = videoAdapter.items.size();
                // Uses the same path match as type 0 and clears the flag on the first hit.
                for (int index = 0; index < itemCount; index++) {
                    if (Intrinsics.areEqual(videoAdapter.items.get(index).path, removedVideo.path)) {
                        videoAdapter.items.get(index).isSelected = false;
                        videoAdapter.notifyItemChanged(index);
                        break;
                    }
                }
                PickedImageAdapter pickedAdapter = activity.pickedAdapter;
                int i = 0;
                int pickedCount = pickedAdapter.items.size();
                // j holds the index before i advances, so the comparison and the removal use the
                // same position. The loop breaks after one removal, so later entries with a
                // duplicate path stay in place.
                while (i < pickedCount) {
                    final int j = i++;
                    if (Intrinsics.areEqual(removedVideo.path, pickedAdapter.items.get(j).path)) {
                        pickedAdapter.items.remove(j);
                        // Removing at j shifts later items left by one, which notifyItemRemoved(j)
                        // reports to the adapter.
                        pickedAdapter.notifyItemRemoved(j);
                        break;
                    }
                }

                activity.setEmptyVisibility(View.GONE);
                if (activity.pickedAdapter.items.size() == 0) {
                    activity.setEmptyVisibility(View.GONE);
                }

                break;
            default:
                // Raw cast; the element type of the list is not checked here.
                ArrayList albums = (ArrayList) value;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Skipped while the screen is going away, so no load coroutine starts for a dead
                // activity.
                final boolean destroyed = activity.isDestroyed();
                if (!destroyed) {
                    final boolean finishing = activity.isFinishing();
                    if (!finishing) {
                        // A fresh scope on Dispatchers.Main is built for this launch alone and is
                        // tied to no lifecycle, so loadJob is the handle for cancelling the work.
                        activity.loadJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectMediaListBlock(albums, activity, null));
                    }
                }
        }
    }
}
