package app.media;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.PremiumFeature;
import com.video.videorecord.backgroundvideorecorder.R;

import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Endless carousel of premium features. getItemCount reports Integer.MAX_VALUE, and each position
 * is wrapped onto the real list by modulo.
 */
public final class PremiumAdapter extends MediaListAdapter {
    public final Context context;

    public PremiumAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos){
        ItemViewHolder item = (ItemViewHolder) holder;
        o3.g_2.f(item, "holder");
        // Maps the unbounded position onto the list. With 4 features, position 10 shows item 10 %
        // 4 = 2. An empty list would throw ArithmeticException here.
        Object obj = this.items.get(item.getAdapterPosition() % this.items.size());
        o3.g_2.e(obj, "itemList[holder.adapterPosition % (itemList.size)]");
        PremiumFeature premiumFeature = (PremiumFeature) obj;
        ((TextView) item.itemView.findViewById(R.id.tvDetail)).setText(premiumFeature.detail);
        // Loads the icon resource with a signature built from the app version and the night mode
        v2.f_2 requestManager = v2.b_2.d(this.context);
        Integer iconRes = premiumFeature.iconRes;
        Objects.requireNonNull(requestManager);
        com.bumptech.glide.b_2 requestBuilder = new com.bumptech.glide.b_2<>(requestManager.r, requestManager, Drawable.class, requestManager.s);
        requestBuilder.W = iconRes;
        requestBuilder.Y = true;
        Context builderContext = requestBuilder.R;
        ConcurrentMap<String, y2.c_2> versionSignatures = u3.b_2.a;
        String packageName = builderContext.getPackageName();
        // The version key is cached per package name, so the package lookup runs at most once per
        // process unless threads race.
        y2.c_2 versionKey = (y2.c_2) ((ConcurrentHashMap) u3.b_2.a).get(packageName);
        if (versionKey == null) {
            PackageInfo packageInfo;
            try {
                packageInfo = builderContext.getPackageManager().getPackageInfo(builderContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature",
                        new StringBuilder("Cannot resolve info for").append(builderContext.getPackageName()).toString(), e);
                packageInfo = null;
            }
            // If the package info cannot be read, a random UUID stands in for the version code, so
            // the key differs on every process start.
            String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            u3.d_2 newKey = new u3.d_2(version);
            // putIfAbsent keeps whichever key another thread stored first. Our newKey is used only
            // when the map had none.
            versionKey = (y2.c_2) ((ConcurrentHashMap) u3.b_2.a).putIfAbsent(packageName, newKey);
            if (versionKey == null) {
                versionKey = newKey;
            }
        }
        // The 0x30 mask keeps only the night-mode bits of uiMode, so light and dark themes get
        // separate cached icons.
        int nightMode = builderContext.getResources().getConfiguration().uiMode & 0x30;
        u3.a_2 resourceSignature = new u3.a_2(nightMode, versionKey);
        ((com.bumptech.glide.b_2) requestBuilder.a((r3.e_2) new r3.e_2().t(resourceSignature)).l(50, 50))
                .B((ImageView) item.itemView.findViewById(R.id.ivIconPro));
    }

    @Override
    public int getItemCount() { return Integer.MAX_VALUE; }
    @Override
    public int getLayoutId(int i) { return R.layout.layout_item_premium; }
}
