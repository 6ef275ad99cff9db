/*
 * Binds the duration choices of a RecyclerView list. Each row gets a radio icon that is checked
 * only at selectedPosition, a label built from the option's minutes, and a VIP badge when the
 * option is locked. The last row is always the custom entry, whatever its data. Every bind
 * attaches a fresh OptionClickListener that is given the adapter itself, so it can reach
 * selectedPosition and both callbacks.
 */
package app.media;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.DurationOption;
import com.video.videorecord.backgroundvideorecorder.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class DurationAdapter extends MediaListAdapter<DurationOption> {

    public final Context context;
    public final Function1<DurationOption, Unit> onDurationSelected;
    public final Function0<Unit> onCustomClick;
    /**
     * -1 matches no adapter position, so every row shows the unchecked icon until something sets a
     * real index.
     */
    public int selectedPosition = -1;

    public DurationAdapter(Context context, Function1<? super DurationOption, Unit> onDurationSelected, Function0<Unit> onCustomClick) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // An unchecked cast that narrows the wildcard parameter type. Generics are erased, so it
        // costs nothing at run time.
        this.onDurationSelected = (Function1<DurationOption, Unit>) onDurationSelected;
        this.onCustomClick = onCustomClick;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        Intrinsics.checkNotNullParameter(itemHolder, "holder");
        // The item is looked up by the holder's current adapter position, not by the pos argument,
        // and the same position drives the checks below.
        Object obj = this.items.get(itemHolder.getAdapterPosition());
        Intrinsics.checkNotNullExpressionValue(obj, "mItemList[holder.adapterPosition]");
        DurationOption durationOption = (DurationOption) obj;
        if (this.selectedPosition == itemHolder.getAdapterPosition()) {
            ((ImageView) itemHolder.itemView.findViewById(R.id.iv_check)).setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
        } else {
            ((ImageView) itemHolder.itemView.findViewById(R.id.iv_check)).setImageResource(R.drawable.ic_pro_unchecked);
        }
        // The last row is labelled as custom. Minutes of -1 means no custom value has been set
        // yet. For example, minutes 15 gives the custom text + "(15 " + minutes text + ")".
        if (itemHolder.getAdapterPosition() == this.getItemCount() - 1) {
            if (durationOption.minutes == -1) {
                ((TextView) itemHolder.itemView.findViewById(R.id.tv_name)).setText(this.context.getString(R.string.text_custom));
            } else {
                ((TextView) itemHolder.itemView.findViewById(R.id.tv_name)).setText(this.context.getString(R.string.text_custom) + "(" + durationOption.minutes + " " + this.context.getString(R.string.text_minutes) + ")");
            }
        } else {
            // On ordinary rows, -1 stands for unlimited time. Otherwise 30, for example, shows "30
            // " followed by the minutes string.
            if (durationOption.minutes == -1) {
                ((TextView) itemHolder.itemView.findViewById(R.id.tv_name)).setText(this.context.getString(R.string.text_unlimited_time));
            } else {
                ((TextView) itemHolder.itemView.findViewById(R.id.tv_name)).setText(durationOption.minutes + " " + this.context.getString(R.string.text_minutes));
            }
        }
        // INVISIBLE rather than GONE keeps the badge's space, so label widths stay the same
        // whether or not the row is locked.
        if (durationOption.locked) {
            ((ImageView) itemHolder.itemView.findViewById(R.id.iv_vip)).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) itemHolder.itemView.findViewById(R.id.iv_vip)).setVisibility(View.INVISIBLE);
        }
        // A new listener is created on each bind and captures this holder, so the click resolves
        // its row when it happens.
        itemHolder.itemView.setOnClickListener(new OptionClickListener(this, itemHolder));
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.layout_item_select_duration_record;
    }
}
