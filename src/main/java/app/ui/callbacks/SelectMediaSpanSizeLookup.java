/*
 * Grid span lookup that gives every position a span of 1, so each item fills one column whatever
 * the grid's span count.
 */
package app.ui.callbacks;

import androidx.recyclerview.widget.GridLayoutManager;

import com.video.backgroundvideorecorder.ui.activity.SelectMediaActivity;

import java.util.Objects;

public final class SelectMediaSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final SelectMediaActivity activity;

    public SelectMediaSpanSizeLookup(final SelectMediaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getSpanSize(final int position) {
        // Throws NullPointerException if the adapter is not set yet; the position itself is never
        // used.
        Objects.requireNonNull(activity.videoAdapter);
        return 1;
    }
}
