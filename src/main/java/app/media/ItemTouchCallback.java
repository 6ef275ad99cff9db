package app.media;

import androidx.recyclerview.widget.RecyclerView;

import runtime.KotlinIntrinsics;

/**
 * Drag-only callback for the picked list. Each move is passed on to the listener.
 */
public final class ItemTouchCallback extends androidx.recyclerview.widget.p_2.d_2 {
    public PickedImageAdapter.OnItemMoveListener moveListener;

    public ItemTouchCallback(PickedImageAdapter.OnItemMoveListener onItemMoveListener) {
        this.moveListener = onItemMoveListener;
    }

    // Reports the move and accepts it.
    @Override
    public boolean h(RecyclerView recyclerView, RecyclerView.b0_2 source, RecyclerView.b0_2 target) {
        KotlinIntrinsics.checkParameterNotNull(recyclerView, "recyclerView");
        // The listener must reorder its own data, because returning true tells the touch helper
        // that the move was applied.
        this.moveListener.onItemMove(source.e(), target.e());
        return true;
    }

    @Override
    public int e(RecyclerView recyclerView, RecyclerView.b0_2 viewHolder) {
        KotlinIntrinsics.checkParameterNotNull(recyclerView, "recyclerView");
        KotlinIntrinsics.checkParameterNotNull(viewHolder, "viewHolder");
        // Drag up, down, start and end; no swipe.
        return 3342336;
    }

    // Swiping is not used.
    @Override
    public void i(RecyclerView.b0_2 viewHolder, int i) {
        KotlinIntrinsics.checkParameterNotNull(viewHolder, "viewHolder");
    }
}
