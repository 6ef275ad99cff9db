package app.media;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.p_2;

import com.video.backgroundvideorecorder.model.Video;
import com.video.videorecord.backgroundvideorecorder.R;

import callbacks.Callback;
import images.ImageLoader;
import requests.ImageOptions;
import results.NoValue;
import runtime.KotlinIntrinsics;

public final class PickedImageAdapter extends MediaListAdapter<Video> {
    public final Callback<Integer, NoValue> onItemClick;
    /**
     * Assigned from outside. While it is null, a long press starts nothing.
     */
    public p_2 itemTouchHelper;

    public interface OnItemMoveListener {
        void onItemMove(int i, int i2);
    }

    public PickedImageAdapter(Callback<? super Integer, NoValue> onItemClick) {
        this.onItemClick = (Callback<Integer, NoValue>) onItemClick;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.item_image_picked;
    }

    // Starts dragging the long-pressed item when the touch helper allows it.
    public static final boolean onItemLongClicked(PickedImageAdapter pickedImageAdapter, ItemViewHolder itemViewHolder, View view) {
        KotlinIntrinsics.checkParameterNotNull(pickedImageAdapter, "this$0");
        KotlinIntrinsics.checkParameterNotNull(itemViewHolder, "$holder");
        p_2 touchHelper = pickedImageAdapter.itemTouchHelper;
        if (touchHelper != null) {
            // Only the drag bits of the callback's movement flags are tested. If none are set, no
            // drag starts.
            if ((touchHelper.m.d(touchHelper.r, itemViewHolder) & 0xff0000) == 0) {
                Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled");
            } else if (itemViewHolder.a.getParent() != touchHelper.r) {
                Log.e("ItemTouchHelper",
                        "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
            } else {
                // The previous tracker is recycled before a new one is obtained, so none is left
                // over from an earlier drag.
                VelocityTracker velocityTracker = touchHelper.t;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                }
                touchHelper.t = VelocityTracker.obtain();
                touchHelper.i = 0.0F;
                touchHelper.h = 0.0F;
                touchHelper.r(itemViewHolder, 2);
            }
        }
        return true;
    }

    @Override
    public void f(RecyclerView.b0_2 viewHolder, int i) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        KotlinIntrinsics.checkParameterNotNull(itemViewHolder, "holder");
        View view = itemViewHolder.a;
        KotlinIntrinsics.checkValueNotNull(view, "holder.itemView");
        // The item is read by the holder's adapter position, not by i.
        Object obj = this.items.get(itemViewHolder.e());
        KotlinIntrinsics.checkValueNotNull(obj, "mItemList[holder.adapterPosition]");
        Video video = (Video) obj;
        ImageLoader.with(view.getContext()).l(video.path).a(new ImageOptions().resize(200, 200)).B((AppCompatImageView) view.findViewById(R.id.mediaThumb));
        ((RelativeLayout) view.findViewById(R.id.iconDelete)).setOnClickListener(new OptionClickListener(this, itemViewHolder));
        view.setOnLongClickListener(new DragLongClickListener(this, itemViewHolder));
        Context context = view.getContext();
        KotlinIntrinsics.checkValueNotNull(context, "view.context");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Each item takes a fifth of the screen width.
        int itemWidth = (int) ((float) displayMetrics.widthPixels / 5.0f);
        // The width is set on every bind. A screen 1080 pixels wide gives 216; fractions are
        // truncated.
        itemViewHolder.a.getLayoutParams().width = itemWidth;
    }
}
