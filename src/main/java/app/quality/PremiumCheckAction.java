/*
 * A one-argument function bound to a QualityDialog. Given a VideoQuality, it reads pref_is_pro
 * from preferences. A quality with id 6 without the pro flag is parked as pendingQuality and
 * PremiumActivity opens; any other case becomes selectedQuality. Returns Unit.
 */
package app.quality;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.video.backgroundvideorecorder.ui.activity.PremiumActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import model.VideoQuality;
import kotlin.jvm.internal.Intrinsics;

public final class PremiumCheckAction extends Lambda implements Function1 {
    public final QualityDialog picker;

    public PremiumCheckAction(QualityDialog qualityDialog) {
        // super(1) gives Kotlin's Lambda base an arity of one argument.
        super(1);
        this.picker = qualityDialog;
    }

    @Override
    public Object invoke(Object obj) {
        VideoQuality it = (VideoQuality) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        Context context = this.picker.context;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter("pref_is_pro", "key");
        SharedPreferences sharedPreferences = context.getSharedPreferences("video_maker_preference", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere…ME, Context.MODE_PRIVATE)");
        // Defaults to false when the key is absent, so a user with no stored flag counts as not
        // pro.
        boolean z = sharedPreferences.getBoolean("pref_is_pro", false);
        QualityDialog qualityDialog = this.picker;
        // Examples: id 6 with the flag false is parked and PremiumActivity opens. Id 6 with the
        // flag true, or any other id, is stored as selectedQuality. A parked choice leaves
        // selectedQuality unchanged.
        if (it.id == 6 && !z) {
            qualityDialog.pendingQuality = it;
            Intent intent = new Intent(this.picker.context, PremiumActivity.class);
            this.picker.context.startActivity(intent);
        } else {
            qualityDialog.selectedQuality = it;
        }
        return Unit.INSTANCE;
    }
}
