/*
 * Binds one comparison row per premium feature. The free column shows a check when isFree is set
 * and a minus sign otherwise, the premium column always shows a check, and the icon and name come
 * from the item.
 */
package app.media;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.videorecord.backgroundvideorecorder.R;

import model.PremiumFeature;
import kotlin.jvm.internal.Intrinsics;

public final class ProdItemAdapter extends MediaListAdapter<PremiumFeature> {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos){
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        Intrinsics.checkNotNullParameter(itemHolder, "holder");
        // The item is fetched by the holder's adapter position, here and in each lookup below, not
        // by the pos argument.
        if (this.items.get(itemHolder.getAdapterPosition()).isFree) {
            ((ImageView) itemHolder.itemView.findViewById(R.id.iv_normal)).setImageResource(R.drawable.check__1_);
        } else {
            ((ImageView) itemHolder.itemView.findViewById(R.id.iv_normal)).setImageResource(R.drawable.minus_sign);
        }
        ((ImageView) itemHolder.itemView.findViewById(R.id.iv_premium)).setImageResource(R.drawable.check__1_);
        ((ImageView) itemHolder.itemView.findViewById(R.id.iv_icon)).setImageResource(this.items.get(itemHolder.getAdapterPosition()).iconRes);
        ((TextView) itemHolder.itemView.findViewById(R.id.text_name)).setText(this.items.get(itemHolder.getAdapterPosition()).name);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.layout_item_prod;
    }
}
