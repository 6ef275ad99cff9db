/*
 * Binds each video row from items in the MediaListAdapter base: a thumbnail through Glide, the
 * title and the rounded duration. It then attaches fresh click listeners that receive the adapter
 * and the holder. Every position uses the item_studio layout.
 */
package app.media;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.video.backgroundvideorecorder.model.Video;
import com.video.videorecord.backgroundvideorecorder.R;

import app.rating.VideoMediaKt;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

/**
 * List of videos. A row tap goes to OptionClickListener. A tap on the menu icon goes to
 * ItemClickListener type 1, which calls onMenuClick only if it is set.
 */
public final class StudioVideoAdapter extends MediaListAdapter<Video> {
    /**
     * Mutable and may stay null after construction. Menu taps then do nothing.
     */
    public Function1<? super Video, Unit> onMenuClick;
    /**
     * Used for Glide requests, which are tied to this context's lifecycle.
     */
    public final Context context;
    public final Function1<Video, Unit> onVideoClick;

    public StudioVideoAdapter(Context context, Function1<? super Video, Unit> onVideoClick) {
        this.context = context;
        // The unchecked cast only narrows the wildcard type; generics are erased at runtime, so
        // calls are unaffected.
        this.onVideoClick = (Function1<Video, Unit>) onVideoClick;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos){
        // The cast assumes every holder this adapter receives is an ItemViewHolder.
        ItemViewHolder itemView = (ItemViewHolder) holder;
        // Each field is read again by adapter position. The duration is divided by 1000 as a float
        // before formatting, e.g. 90500 gives 90.5.
        Intrinsics.checkNotNullParameter(itemView, "holder");
        // Decoded at 200 by 200 pixels, with ic_none_image shown until the image loads. A duration
        // of 90.5 seconds is rounded by roundToInt to 91 before it is formatted.
        Glide.with(this.context).load(this.items.get(itemView.getAdapterPosition()).path)
                .placeholder(R.drawable.ic_none_image).override(200, 200).into((ImageView) itemView.itemView.findViewById(R.id.iv_thumb));
        ((AppCompatTextView) itemView.itemView.findViewById(R.id.text_title)).setText(this.items.get(itemView.getAdapterPosition()).title);
        ((AppCompatTextView) itemView.itemView.findViewById(R.id.text_duration)).setText(VideoMediaKt.formatSecondsAsTime(MathKt.roundToInt((float) this.items.get(itemView.getAdapterPosition()).duration / 1000)));
        // Listeners are replaced on every bind, so a recycled row never keeps the listener of the
        // item it showed before.
        itemView.itemView.setOnClickListener(new OptionClickListener(this, itemView));
        ((AppCompatImageView) itemView.itemView.findViewById(R.id.iv_menu)).setOnClickListener(new ItemClickListener(this, itemView));
    }

    @Override
    public int getLayoutId(int position) { return R.layout.item_studio; }
}
