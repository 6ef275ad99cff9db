/*
 * Drag-only ItemTouchHelper callback. It allows dragging in all four directions, enables no
 * swipes, and forwards each move as a pair of adapter positions to an OnItemMoveListener, which
 * has to reorder the data itself.
 */
package app.media;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ItemTouchCallback extends ItemTouchHelper.Callback {
    public PickedImageAdapter.OnItemMoveListener moveListener;

    public ItemTouchCallback(PickedImageAdapter.OnItemMoveListener onItemMoveListener) {
        // Must not be null, since onMove calls it without a check.
        this.moveListener = onItemMoveListener;
    }

    // Reports the move and accepts it.
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        this.moveListener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the item now sits at the target position, whatever
        // the listener did with the data.
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Drag up, down, start and end; no swipe.
        return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END);
    }

    // Swiping is not used.
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }
}
