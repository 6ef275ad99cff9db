package app.media;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.videorecord.backgroundvideorecorder.R;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lists resolution values with a "P" suffix, taking them from its own Integer list rather than the
 * inherited items. When showOriginal is set, the first row is labelled as the original. Every bind
 * attaches an ActionClickListener that is given the adapter and holder, so it can reach
 * selectedPosition and the two-argument callback.
 */
public final class ResolutionAdapter extends MediaListAdapter {

    /**
     * When true, row 0 is labelled as the original value.
     */
    public final boolean showOriginal;
    public final Context context;
    public final ArrayList<Integer> resolutions;
    public final Function2<Integer, Integer, Unit> onResolutionSelected;
    /**
     * Defaults to 0, so the first row appears selected at the start.
     */
    public int selectedPosition;

    public ResolutionAdapter(boolean showOriginal, Context context, ArrayList<Integer> resolutions, Function2<? super Integer, ? super Integer, Unit> onResolutionSelected) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(resolutions, "list");
        this.showOriginal = showOriginal;
        this.context = context;
        this.resolutions = resolutions;
        this.onResolutionSelected = (Function2<Integer, Integer, Unit>) onResolutionSelected;
    }

    @Override
    public int getItemCount() {
        // The count comes from resolutions, so the inherited item list plays no part in sizing.
        return this.resolutions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos){
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        Intrinsics.checkNotNullParameter(itemHolder, "holder");
        if (this.showOriginal) {
            // For example, resolutions [1080, 720] with showOriginal give the original text +
            // "(1080P)" on row 0 and "720P" on row 1.
            if(itemHolder.getAdapterPosition() == 0) {
                ((TextView) itemHolder.itemView.findViewById(R.id.tvResolution)).setText(this.context.getString(R.string.text_original) + "(" + this.resolutions.get(itemHolder.getAdapterPosition()) + "P)");
            } else {
                ((TextView) itemHolder.itemView.findViewById(R.id.tvResolution)).setText(this.resolutions.get(itemHolder.getAdapterPosition()) + "P");
            }
        } else {
            ((TextView) itemHolder.itemView.findViewById(R.id.tvResolution)).setText(this.resolutions.get(itemHolder.getAdapterPosition()) + "P");
        }
        // Unselected rows get a different drawable from the other adapters' unchecked icon.
        if (this.selectedPosition == itemHolder.getAdapterPosition()) {
            ((ImageView) itemHolder.itemView.findViewById(R.id.iv_selected)).setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
        } else {
            ((ImageView) itemHolder.itemView.findViewById(R.id.iv_selected)).setImageResource(R.drawable.ic_baseline_ratio_resolution);
        }
        // A new listener is created on each bind, holding this adapter and holder.
        itemHolder.itemView.setOnClickListener(new ActionClickListener(this, itemHolder));
    }

    @Override
    public int getLayoutId(int position) { return R.layout.layout_item_select_resolution; }
}
