/*
 * Click handler for an album row. It keeps the adapter, holder and album from bind time and
 * forwards them, with the clicked view, to AlbumAdapter.onAlbumClicked, which does all the work.
 */
package app.media;

import android.view.View;

import model.Album;

public final class AlbumClickListener implements View.OnClickListener {
    public final AlbumAdapter adapter;
    public final ItemViewHolder holder;
    public final Album item;

    public AlbumClickListener(AlbumAdapter albumAdapter, ItemViewHolder itemViewHolder, Album album) {
        this.adapter = albumAdapter;
        this.holder = itemViewHolder;
        this.item = album;
    }

    @Override
    public final void onClick(View view) {
        AlbumAdapter.onAlbumClicked(this.adapter, this.holder, this.item, view);
    }
}
