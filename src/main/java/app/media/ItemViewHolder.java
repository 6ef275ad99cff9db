/*
 * Plain RecyclerView holder for one inflated row; it adds nothing to ViewHolder.
 */
package app.media;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }
}
