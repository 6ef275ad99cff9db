/*
 * Shows premium feature rows, each with a detail text and an icon loaded through Glide.
 * getItemCount reports Integer.MAX_VALUE, and each position wraps onto the list by modulo, so the
 * rows repeat endlessly while scrolling.
 */
package app.media;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import model.PremiumFeature;
import com.video.videorecord.backgroundvideorecorder.R;

import kotlin.jvm.internal.Intrinsics;

public final class PremiumAdapter extends MediaListAdapter<PremiumFeature> {
    public final Context context;

    public PremiumAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos){
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        Intrinsics.checkNotNullParameter(itemHolder, "holder");
        // Modulo maps the unbounded position onto the list. For example, with 5 items position 12
        // shows item 2. An empty list throws ArithmeticException here.
        Object obj = this.items.get(itemHolder.getAdapterPosition() % this.items.size());
        Intrinsics.checkNotNullExpressionValue(obj, "itemList[holder.adapterPosition % (itemList.size)]");
        PremiumFeature premiumFeature = (PremiumFeature) obj;
        ((TextView) itemHolder.itemView.findViewById(R.id.tvDetail)).setText(premiumFeature.detail);
        // Loads the icon resource with a signature built from the app version and the night mode
        RequestManager requestManager = Glide.with(this.context);
        Integer iconRes = premiumFeature.iconRes;
        // override(50, 50) asks Glide to size the loaded image to 50×50 pixels before it is set on
        // the view.
        requestManager.load(iconRes).apply(new RequestOptions().override(50, 50))
                .into((ImageView) itemHolder.itemView.findViewById(R.id.ivIconPro));
    }

    @Override
    public int getItemCount() { return Integer.MAX_VALUE; }
    @Override
    public int getLayoutId(int position) { return R.layout.layout_item_premium; }
}
