/*
 * Abstract, so subclasses still supply getItem and getCount. The constructor only fixes the
 * behavior flag, which keeps off-screen pages at STARTED rather than RESUMED.
 */
package pager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pager adapter for tabbed fragments: only the current page is resumed.
 */
public abstract class FragmentTabAdapter extends FragmentPagerAdapter {

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }
}
