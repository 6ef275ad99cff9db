/*
 * Shows albums as rows with a name, a video count and a cover image, and tracks one selected row.
 * Binding attaches an AlbumClickListener to each row. That listener calls onAlbumClicked, which
 * moves selectedPosition, rebinds the old and new rows, and passes the album to onItemSelected
 * when that callback is set.
 */
package app.media;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.video.videorecord.backgroundvideorecorder.R;

import kotlin.jvm.functions.Function1;
import com.bumptech.glide.Glide;
import model.Album;
import com.bumptech.glide.request.RequestOptions;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public class AlbumAdapter extends MediaListAdapter<Album> {
    /**
     * Optional. While null, clicks still move the selection but report nothing.
     */
    public Function1<? super Album, Unit> onItemSelected;
    /**
     * Adapter position of the selected album. It starts at 0 and changes only in onAlbumClicked.
     */
    public int selectedPosition;

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_media_album;
    }

    // Moves the selection to the clicked album and reports it.
    public static final void onAlbumClicked(AlbumAdapter albumAdapter, ItemViewHolder itemViewHolder, Album album, View view) {
        Intrinsics.checkNotNullParameter(albumAdapter, "this$0");
        Intrinsics.checkNotNullParameter(itemViewHolder, "$holder");
        Intrinsics.checkNotNullParameter(album, "$item");
        int previousPosition = albumAdapter.selectedPosition;
        // Taken from the holder at click time, not from the bind-time position, so it follows rows
        // that have shifted.
        albumAdapter.selectedPosition = itemViewHolder.getAdapterPosition();
        albumAdapter.notifyItemChanged(previousPosition);
        albumAdapter.notifyItemChanged(albumAdapter.selectedPosition);
        Function1<? super Album, Unit> listener = albumAdapter.onItemSelected;
        if (listener != null) {
            listener.invoke(album);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(itemViewHolder, "holder");
        View view = itemViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        Object obj = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "mItemList[position]");
        // The label joins the album name and its video count, so an album named Trips with 3
        // videos shows Trips(3).
        Album album = (Album) obj;
        ((AppCompatTextView) view.findViewById(R.id.albumDescription)).setText(album.name + "(" + album.videos.size() + ")");
        ((AppCompatTextView) view.findViewById(R.id.albumDescription)).setSelected(true);
        // The first video is used as the cover; an album with no videos clears the row's cover.
        if (album.videos.size() > 0) {
            // The first video's path is loaded at up to 200 by 200 pixels, which keeps cover
            // decoding small.
            Glide.with(view.getContext()).load(album.videos.get(0).path).apply(new RequestOptions().override(200, 200)).into((AppCompatImageView) view.findViewById(R.id.albumCover));
        } else {
            // Clearing matters because rows are reused; without it a recycled row would keep the
            // previous album's cover.
            Glide.with(view.getContext()).clear((View) view.findViewById(R.id.albumCover));
        }
        // A new listener is made on each bind, so the click reports the album now in this row.
        view.setOnClickListener(new AlbumClickListener(this, itemViewHolder, album));
    }
}
