/*
 * Lists videos with a thumbnail, a duration label and a selection mark, and reports a tapped video
 * through onItemClick by way of ActionClickListener kind 0. The mark shows only when
 * isSelectionMode is on and the video itself is flagged selected.
 */
package app.media;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.video.backgroundvideorecorder.model.Video;
import com.video.videorecord.backgroundvideorecorder.R;

import app.rating.VideoMediaKt;
import kotlin.jvm.functions.Function1;
import com.bumptech.glide.Glide;
import kotlin.math.MathKt;
import com.bumptech.glide.request.RequestOptions;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class VideoAdapter extends MediaListAdapter<Video> {
    public final Context context;
    public final Function1<Video, Unit> onItemClick;
    /**
     * Starts true. When false, no row shows the selected mark.
     */
    public boolean isSelectionMode;

    public VideoAdapter(Context context, Function1<? super Video, Unit> onItemClick) {
        this.context = context;
        this.onItemClick = (Function1<Video, Unit>) onItemClick;
        this.isSelectionMode = true;
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_media_with_text_count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(itemViewHolder, "holder");
        View view = itemViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        Object obj = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "mItemList[position]");
        Video video = (Video) obj;
        if (this.isSelectionMode && video.isSelected) {
            ((ImageView) view.findViewById(R.id.iv_selected)).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) view.findViewById(R.id.iv_selected)).setVisibility(View.GONE);
        }
        ((AppCompatTextView) view.findViewById(R.id.tv_duration)).setVisibility(View.VISIBLE);
        TextView textView = (AppCompatTextView) view.findViewById(R.id.tv_duration);
        // The duration is divided by 1000 as a float and rounded to the nearest whole number:
        // 61499 gives 61, and 61500 gives 62.
        textView.setText(VideoMediaKt.formatSecondsAsTime(MathKt.roundToInt((float) video.duration / 1000)));
        // The same fallback image shows while loading and when loading fails, and decoding is
        // limited to 200 by 200 pixels.
        Glide.with(this.context).load(video.path).placeholder(R.drawable.ic_none_image)
                .error(R.drawable.ic_none_image).apply(new RequestOptions().override(200, 200)).into((ImageView) view.findViewById(R.id.iv_thumb));
        // A new listener per bind captures this row's video, so a recycled row reports its current
        // item.
        view.setOnClickListener(new ActionClickListener(this, video));
    }
}
