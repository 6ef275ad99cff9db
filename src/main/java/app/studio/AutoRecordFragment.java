/*
 * Hosts two tabs, a set-time tab and an auto-record tab, in a CustomViewPager linked to a
 * TabLayout. onViewCreated builds AutoRecordPagerAdapter on the child fragment manager and wires
 * it to both views. Views are looked up through viewCache, which onDestroyView and clearViewCache
 * empty so lookups never reach an old hierarchy.
 */
package app.studio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.video.backgroundvideorecorder.custom_view.CustomViewPager;
import com.video.backgroundvideorecorder.ui.base.BaseFragment;
import com.video.videorecord.backgroundvideorecorder.R;

import java.util.LinkedHashMap;
import java.util.Map;

import fragments.RecordFragment;
import pager.FragmentTabAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class AutoRecordFragment extends BaseFragment {
    /**
     * Maps view ids to views found in the current hierarchy. It is filled lazily by getViewById
     * and is valid only while that view exists.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public void onViewCreated(View view) {
        // An offscreen limit of 2 keeps both pages alive when the user switches tabs. Item 1 is
        // the auto-record tab, so the screen opens there. Paging is turned off on the custom
        // pager, and setupWithViewPager takes the tab titles from getPageTitle.
        AutoRecordPagerAdapter pagerAdapter = new AutoRecordPagerAdapter(getChildFragmentManager(), requireContext());
        ((CustomViewPager) getViewById(R.id.view_pager)).setAdapter(pagerAdapter);
        ((CustomViewPager) getViewById(R.id.view_pager)).setOffscreenPageLimit(2);
        ((CustomViewPager) getViewById(R.id.view_pager)).setCurrentItem(1);
        ((CustomViewPager) getViewById(R.id.view_pager)).setPagingEnabled(false);
        ((TabLayout) getViewById(R.id.tab_layout)).setupWithViewPager((CustomViewPager) getViewById(R.id.view_pager));
    }

    /**
     * Returns the cached view for id, or looks it up in getView() and caches only hits. Returns null when
     * getView() is null or the id is absent, and a miss is retried on the next call.
     */
    public View getViewById(int id) {
        View root;
        Map<Integer, View> map = this.viewCache;
        View cached = map.get(Integer.valueOf(id));
        if (cached == null && (root = getView()) != null) {
            cached = root.findViewById(id);
            if (cached != null) {
                map.put(Integer.valueOf(id), cached);
            } else {
                cached = null;
            }
        }
        return cached;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auto_record, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cached views so a later lookup searches getView() again instead of returning views
        // from the old hierarchy.
        this.viewCache.clear();
    }

    @Override
    public void clearViewCache() {
        // Empties the same cache that onDestroyView clears. It serves callers of the BaseFragment
        // hook.
        this.viewCache.clear();
    }

    /**
     * getCount returns 2, so the pager asks only for positions 0 and 1. The RecordFragment branch
     * and the null-title branch cover any other position.
     */
    public static final class AutoRecordPagerAdapter extends FragmentTabAdapter {
        public Context context;

        public AutoRecordPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            // Throws if fm is null. This check runs after super has already received fm.
            Intrinsics.checkNotNull(fm);
            this.context = context;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return this.context.getString(R.string.text_set_time);
            }
            if (position != 1) {
                return null;
            }
            return this.context.getString(R.string.text_time_auto_record);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a fresh fragment with an empty argument Bundle.
            if (position == 0) {
                Bundle args = new Bundle();
                Fragment fragment = new SetTimeTab();
                fragment.setArguments(args);
                return fragment;
            } else if (position != 1) {
                return RecordFragment.newInstance();
            } else {
                Bundle args = new Bundle();
                Fragment fragment = new AutoRecordTab();
                fragment.setArguments(args);
                return fragment;
            }
        }
    }
}
