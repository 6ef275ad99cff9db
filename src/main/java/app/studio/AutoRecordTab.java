/*
 * Shows the auto-record tab by inflating its layout, and does nothing more once the view is
 * created. Its view map is emptied both when the view is destroyed and when the base class asks
 * for the cache to be cleared, but nothing in this class ever puts entries into it.
 */
package app.studio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.video.backgroundvideorecorder.ui.base.BaseFragment;
import com.video.videorecord.backgroundvideorecorder.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AutoRecordTab extends BaseFragment {
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_tab_auto_record, viewGroup, false);
    }

    @Override // com.video.backgroundvideorecorder.ui.base.BaseFragment
    public void onViewCreated(View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override // com.video.backgroundvideorecorder.ui.base.BaseFragment
    public void clearViewCache() {
        this.viewCache.clear();
    }
}
