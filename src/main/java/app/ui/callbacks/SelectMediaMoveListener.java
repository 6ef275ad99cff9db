/*
 * Drag-move handler for the picked strip. It carries one item in pickedAdapter.items from one
 * index to another through adjacent swaps, then reports the move to the adapter.
 */
package app.ui.callbacks;

import app.media.PickedImageAdapter;

import com.video.backgroundvideorecorder.ui.activity.SelectMediaActivity;

import java.util.Collections;

public final class SelectMediaMoveListener implements PickedImageAdapter.OnItemMoveListener {
    public final SelectMediaActivity activity;

    public SelectMediaMoveListener(final SelectMediaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemMove(final int fromPosition, final int toPosition) {
        final PickedImageAdapter pickedImageAdapter = activity.pickedAdapter;
        // Shifts the moved item one step at a time so the others keep their order
        if (fromPosition < toPosition) {
            int i = fromPosition;
            // Forward move: going from 1 to 3 swaps (1,2) then (2,3), so the item lands at index 3
            // and the items that were at 2 and 3 each shift down one.
            while (i < toPosition) {
                Collections.swap(pickedImageAdapter.items, i, i + 1);
                ++i;
            }
        } else {
            // Backward move swaps (i, i-1) from fromPosition down to toPosition+1: going from 3 to
            // 1 swaps (3,2) then (2,1).
            int stopIndex = toPosition + 1;
            // When from equals to, stopIndex exceeds fromPosition, so no swap happens and only the
            // notify below runs.
            if (stopIndex <= fromPosition) {
                int i = fromPosition;
                while (true) {
                    Collections.swap(pickedImageAdapter.items, i, i - 1);
                    if (i == stopIndex) {
                        break;
                    }
                    --i;
                }
            }
        }
        // Called once for the whole move, matching the single relocation that the swaps produced.
        pickedImageAdapter.notifyItemMoved(fromPosition, toPosition);
    }
}
