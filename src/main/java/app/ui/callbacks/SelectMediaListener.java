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
import kotlin.reflect.KProperty;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import state.VideoState;
import kotlin.jvm.internal.Intrinsics;

/**
 * Observes three streams: type 0 gets a picked Video, 1 a removed Video, and any other type an
 * ArrayList of items to load.
 */
public final class SelectMediaListener implements Observer {
    public final SelectMediaActivity activity;

    public final int type;

    public SelectMediaListener(final SelectMediaActivity selectMediaActivity, int type) {
        this.type = type;
        this.activity = selectMediaActivity;
    }

    @Override
    public final void onChanged(final Object value) {
        switch (type) {
            case 0:
                SelectMediaActivity selectMediaActivity = this.activity;
                Video video1 = (Video) value;

                KProperty[] properties = SelectMediaActivity.propertyRefs;
                Intrinsics.checkNotNullParameter(selectMediaActivity, "this$0");
                // For cutter and compressor, the pick is probed and rendered instead of being
                // added to the picked list.
                if (selectMediaActivity.toolType == VideoToolType.VIDEO_CUTTER || selectMediaActivity.toolType == VideoToolType.VIDEO_COMPRESSOR) {
                    // Probes the picked file first; the result continues in SelectMediaProbeHandler
                    String[] strings = new String[2];
                    // The probe arguments are -i followed by the file path, and the path is also
                    // passed to VideoState separately.
                    strings[0] = "-i";
                    strings[1] = video1.path;
                    final VideoState.ProgressCallback progressListener = new ProbeResultListener(new SelectMediaProbeHandler(video1, selectMediaActivity));
                    new VideoState(strings, progressListener, true, strings[1]).execute();
                } else {
                    final VideoAdapter videoAdapter = selectMediaActivity.videoAdapter;
                    Intrinsics.checkNotNullExpressionValue(video1, "it");
                    int itemCount = videoAdapter.items.size();
                    // Marks only the first grid item with the same path and refreshes that one
                    // row.
                    for (int index = 0; index < itemCount; index++) {
                        if (Intrinsics.areEqual(videoAdapter.items.get(index).path, video1.path)) {
                            videoAdapter.items.get(index).isSelected = true;
                            videoAdapter.notifyItemChanged(index);
                            break;
                        }
                    }
                    final PickedImageAdapter pickedAdapter = selectMediaActivity.pickedAdapter;
                    pickedAdapter.items.add(video1);
                    int pickedSize = pickedAdapter.items.size();
                    pickedAdapter.notifyItemInserted(pickedSize - 1);
                    selectMediaActivity.setEmptyVisibility(View.VISIBLE);
                    selectMediaActivity.setEmptyVisibility(View.GONE);
                }

                break;
            case 1:
                SelectMediaActivity selectMediaActivity5 = this.activity;
                Video video6 = (Video) value;

                KProperty[] properties5 = SelectMediaActivity.propertyRefs;
                Intrinsics.checkNotNullParameter(selectMediaActivity5, "this$0");
                VideoAdapter videoAdapter5 = selectMediaActivity5.videoAdapter;
                Intrinsics.checkNotNullExpressionValue(video6, "it");

                int itemCount5 = videoAdapter5.items.size();
                // Clears the selection mark on the first grid item with a matching path.
                for (int index = 0; index < itemCount5; index++) {
                    if (Intrinsics.areEqual(videoAdapter5.items.get(index).path, video6.path)) {
                        videoAdapter5.items.get(index).isSelected = false;
                        videoAdapter5.notifyItemChanged(index);
                        break;
                    }
                }
                PickedImageAdapter pickedImageAdapter5 = selectMediaActivity5.pickedAdapter;
                int i5 = 0;
                int pickedCount = pickedImageAdapter5.items.size();
                // Removes only the first picked entry with this path, so each duplicate of a path
                // needs its own removal.
                while (i5 < pickedCount) {
                    // j is the index before the increment, so the removal hits the entry just
                    // compared.
                    final int j = i5++;
                    if (Intrinsics.areEqual(video6.path, pickedImageAdapter5.items.get(j).path)) {
                        pickedImageAdapter5.items.remove(j);
                        pickedImageAdapter5.notifyItemRemoved(j);
                        break;
                    }
                }

                selectMediaActivity5.setEmptyVisibility(View.GONE);
                if (selectMediaActivity5.pickedAdapter.items.size() == 0) {
                    selectMediaActivity5.setEmptyVisibility(View.GONE);
                }

                break;
            default:
                SelectMediaActivity selectMediaActivity9 = this.activity;
                ArrayList arrayList9_ = (ArrayList) value;
                KProperty[] properties9 = SelectMediaActivity.propertyRefs;
                Intrinsics.checkNotNullParameter(selectMediaActivity9, "this$0");
                // Starts a load only while the activity is alive, and keeps the job in loadJob.
                final boolean destroyed = selectMediaActivity9.isDestroyed();
                if (!destroyed) {
                    final boolean finishing = selectMediaActivity9.isFinishing();
                    if (!finishing) {
                        selectMediaActivity9.loadJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectMediaListBlock(arrayList9_, selectMediaActivity9, null));
                    }
                }
        }
    }
}
