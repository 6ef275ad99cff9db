package app.studio;

import android.widget.TextView;

import com.video.videorecord.backgroundvideorecorder.R;

public final class ResolutionChangeHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final TrimVideoFragment fragment;

    public ResolutionChangeHandler(TrimVideoFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    /**
     * resolution is the chosen resolution value and position its list position. Position 0 gets the
     * "Original" label, the same text onViewCreated sets for the default.
     */
    @Override
    public Object invoke(Object resolution, Object position) {
        int resolutionValue = ((Number) resolution).intValue();
        int index = ((Number) position).intValue();
        this.fragment.selectedResolution = resolutionValue;
        if (index == 0) {
            ((TextView) this.fragment.getCachedView(R.id.text_resolution)).setText(this.fragment.getString(R.string.text_original) + "(" + this.fragment.selectedResolution + "P)");
        } else {
            ((TextView) this.fragment.getCachedView(R.id.text_resolution)).setText(this.fragment.selectedResolution + "P");
        }
        return kotlin.Unit.INSTANCE;
    }
}
