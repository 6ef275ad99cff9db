/*
 * Gives the camera a TextureView whose SurfaceTexture exists as soon as the view is attached to a
 * window, not only after its first hardware-accelerated draw. The three constructors chain down to
 * the View constructor with a null attribute set and a zero default style.
 */
package com.video.backgroundvideorecorder.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The TextureView the camera preview is drawn into, in the preview overlay or as the 1x1 view
 * that keeps a SurfaceTexture for the camera while recording without preview.
 */
public class AutoFitTextureView extends TextureView {

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A TextureView makes its own SurfaceTexture only at its first hardware-accelerated draw, which
     * an overlay added by a service may never get (or get after the camera has opened). It is given
     * one as soon as it is attached, so the camera session always has a preview surface; the view
     * draws from this same texture once it is drawn.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only fills the gap: a texture the view already holds, from a draw or an earlier attach,
        // stays in place.
        if (getSurfaceTexture() == null) {
            // false turns off single-buffer mode so frames queue normally; this constructor makes
            // the texture detached from any GL context, which lets the view attach it when it
            // draws.
            setSurfaceTexture(new SurfaceTexture(false));
        }
    }
}
