package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base for the adapters here. It owns the item list and uses each row's layout id as its view
 * type, so onCreateViewHolder can inflate that id directly.
 */
public abstract class MediaListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<T> items = new ArrayList<>();

    /**
     * Must return a layout resource id, because onCreateViewHolder inflates the view type as a layout.
     */
    public abstract int getLayoutId(int position);

    // Number of items in the list.
    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // The view type is the layout id of the item.
    @Override
    public int getItemViewType(int position) {
        return getLayoutId(position);
    }

    // Inflates the layout passed as view type.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new ItemViewHolder(inflate);
    }

    /**
     * The new items are copied into the adapter's own list, so later changes to the argument do
     * not reach the adapter.
     */
    public void setItems(ArrayList<T> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "arrayList");
        this.items.clear();
        this.items.addAll(arrayList);
        // Refresh all rows.
        notifyDataSetChanged();
    }
}
