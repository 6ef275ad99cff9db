/*
 * Lists quality options, each with a radio icon, a lock badge and a name. Clicks go to an
 * ItemClickListener built from the adapter and holder. That listener reads context,
 * onQualitySelected and selectedPosition from these public fields, moves the selection and redraws
 * rows. setSelectedItem picks a row by quality id instead of by position.
 */
package app.media;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.VideoQuality;
import com.video.videorecord.backgroundvideorecorder.R;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class QualityAdapter extends MediaListAdapter<VideoQuality> {
    public final Context context;
    public final Function1<VideoQuality, Unit> onQualitySelected;
    /**
     * Defaults to 0, so the first row shows as selected until a click or setSelectedItem changes
     * it.
     */
    public int selectedPosition;

    public QualityAdapter(Context context, Function1<? super VideoQuality, Unit> onQualitySelected) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.onQualitySelected = (Function1<VideoQuality, Unit>) onQualitySelected;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos){
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        Intrinsics.checkNotNullParameter(itemHolder, "holder");
        if (this.selectedPosition == itemHolder.getAdapterPosition()) {
            ((ImageView) itemHolder.itemView.findViewById(R.id.iv_selected)).setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
        } else {
            ((ImageView) itemHolder.itemView.findViewById(R.id.iv_selected)).setImageResource(R.drawable.ic_pro_unchecked);
        }
        // INVISIBLE keeps the badge's space, so the quality text lines up on locked and unlocked
        // rows.
        if (this.items.get(itemHolder.getAdapterPosition()).locked) {
            ((ImageView) itemHolder.itemView.findViewById(R.id.iv_pro)).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) itemHolder.itemView.findViewById(R.id.iv_pro)).setVisibility(View.INVISIBLE);
        }
        ((TextView) itemHolder.itemView.findViewById(R.id.tv_quality)).setText(this.items.get(itemHolder.getAdapterPosition()).name);
        // This constructor gives kind 0, the quality branch, which checks the pro preference
        // before moving the selection.
        itemHolder.itemView.setOnClickListener(new ItemClickListener(this, itemHolder));
    }

    /**
     * Moves the selection to the row whose quality id equals id. With no such row the selection
     * stays where it was.
     */
    public void setSelectedItem(int id) {
        // A linear scan in which the first matching id wins, so with duplicate ids later rows are
        // never selected.
        for (int position = 0; position < this.items.size(); position++) {
            if (this.items.get(position).id == id) {
                this.selectedPosition = position;
                // The previous index is not kept here, so the whole list rebinds to clear the old
                // check.
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public int getLayoutId(int position) { return R.layout.layout_item_select_quality; }
}
