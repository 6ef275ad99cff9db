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
     * num is the chosen resolution value and num2 its list position. Position 0 gets the
     * "Original" label, the same text onViewCreated sets for the default.
     */
    @Override
    public Object invoke(Object num, Object num2) {
        int iIntValue = ((Number) num).intValue();
        int iIntValue2 = ((Number) num2).intValue();
        this.fragment.selectedResolution = iIntValue;
        if (iIntValue2 == 0) {
            ((TextView) this.fragment.getCachedView(R.id.text_resolution)).setText(this.fragment.getString(R.string.text_original) + "(" + this.fragment.selectedResolution + "P)");
        } else {
            ((TextView) this.fragment.getCachedView(R.id.text_resolution)).setText(this.fragment.selectedResolution + "P");
        }
        return kotlin.Unit.INSTANCE;
    }
}
