/*
 * Shows picked videos as thumbnails, each a fifth of the screen wide, that can be reordered by
 * dragging. The delete icon reports the row's position through onItemClick via OptionClickListener
 * kind 0. A long press goes through DragLongClickListener to onItemLongClicked, which starts a
 * drag on itemTouchHelper. Moves are reported through OnItemMoveListener, which ItemTouchCallback
 * calls.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.video.backgroundvideorecorder.model.Video;
import com.video.videorecord.backgroundvideorecorder.R;

import kotlin.jvm.functions.Function1;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PickedImageAdapter extends MediaListAdapter<Video> {
    public final Function1<Integer, Unit> onItemClick;
    /**
     * Set from outside after construction. While it is null, long presses start no drag but are
     * still consumed.
     */
    public ItemTouchHelper itemTouchHelper;

    public interface OnItemMoveListener {
        /**
         * Called with the dragged row's old and new adapter positions.
         */
        void onItemMove(int fromPosition, int toPosition);
    }

    public PickedImageAdapter(Function1<? super Integer, Unit> onItemClick) {
        // The cast lets a callback typed for any supertype of Integer be stored as one taking
        // Integer.
        this.onItemClick = (Function1<Integer, Unit>) onItemClick;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_image_picked;
    }

    // Starts dragging the long-pressed item when the touch helper allows it.
    public static final boolean onItemLongClicked(PickedImageAdapter pickedImageAdapter, ItemViewHolder itemViewHolder, View view) {
        Intrinsics.checkNotNullParameter(pickedImageAdapter, "this$0");
        Intrinsics.checkNotNullParameter(itemViewHolder, "$holder");
        ItemTouchHelper touchHelper = pickedImageAdapter.itemTouchHelper;
        if (touchHelper != null) {
            // startDrag checks the callback's drag flags and the holder's parent itself, and logs
            // when no drag can start.
            touchHelper.startDrag(itemViewHolder);
        }
        return true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(itemViewHolder, "holder");
        View view = itemViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        // The item is read by the holder's adapter position, not by the position argument.
        Object obj = this.items.get(itemViewHolder.getAdapterPosition());
        Intrinsics.checkNotNullExpressionValue(obj, "mItemList[holder.adapterPosition]");
        Video video = (Video) obj;
        Glide.with(view.getContext()).load(video.path).apply(new RequestOptions().override(200, 200)).into((AppCompatImageView) view.findViewById(R.id.mediaThumb));
        ((RelativeLayout) view.findViewById(R.id.iconDelete)).setOnClickListener(new OptionClickListener(this, itemViewHolder));
        // Both listeners are replaced on each bind and hold the holder, so they read the current
        // position when fired.
        view.setOnLongClickListener(new DragLongClickListener(this, itemViewHolder));
        // The view's context must be an Activity, because its window manager supplies the screen
        // width; any other context fails the cast.
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Each item takes a fifth of the screen width.
        int itemWidth = (int) ((float) displayMetrics.widthPixels / 5.0f);
        // For example, a 1080-pixel-wide screen gives 216 pixels; the float result is truncated,
        // so 1081 also gives 216. The width is set on the existing layout params during bind.
        itemViewHolder.itemView.getLayoutParams().width = itemWidth;
    }
}
