/*
 * Long-press handler for a picked-image row that passes the adapter and holder to
 * PickedImageAdapter.onItemLongClicked.
 */
package app.media;

import android.view.View;

public final class DragLongClickListener implements View.OnLongClickListener {
    public final PickedImageAdapter adapter;
    public final ItemViewHolder holder;

    public DragLongClickListener(PickedImageAdapter pickedImageAdapter, ItemViewHolder itemViewHolder) {
        this.adapter = pickedImageAdapter;
        this.holder = itemViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        PickedImageAdapter.onItemLongClicked(this.adapter, this.holder, view);
        // Returning true consumes the long press, so no normal click fires after it.
        return true;
    }
}
