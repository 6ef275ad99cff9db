/*
 * ViewModel holding the picker's selection state: LiveData streams for picked and removed videos,
 * and a map from Video to an integer. deselectVideo clears the video's flag, records 0 for it in
 * the map and posts it to removedVideos.
 */
package app.ui.callbacks;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import storage.LocalStorageData;

import com.video.backgroundvideorecorder.model.Video;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class VideoSelectionViewModel extends ViewModel {
    public final LocalStorageData localStorageData;
    public final MutableLiveData<Video> videos;
    public final MutableLiveData<Video> removedVideos;
    public final HashMap<Video, Integer> selectedVideos;

    public VideoSelectionViewModel(final LocalStorageData localStorageData) {
        super();
        Intrinsics.checkNotNullParameter(localStorageData, "localStorageData");
        this.localStorageData = localStorageData;
        this.videos = new MutableLiveData<>();
        this.removedVideos = new MutableLiveData<>();
        this.selectedVideos = new HashMap<>();
    }

    public final void deselectVideo(final Video video) {
        video.isSelected = false;
        // put replaces any earlier value for the same key; whether two Video objects count as one
        // key depends on Video's equals and hashCode.
        selectedVideos.put(video, 0);
        // postValue hands the value to the main thread, so this may run on any thread. If several
        // values are posted before delivery, observers see only the last one.
        removedVideos.postValue(video);
    }
}
