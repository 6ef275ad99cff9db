// Stand-in for Google Mobile Ads' video spinner view (internal to the SDK; named for
// what it does): y keeps the SDK's name.
package com.google.android.gms.internal.ads;

import android.graphics.Bitmap;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

public class VideoSpinnerView extends VideoSpinner {
    public boolean y;
    public View view;
    public ViewGroup parent;
    public TextureView texture;
    public Bitmap frame;
    public boolean frameGrabbed;
    public long grabLimitMs;
    public boolean active;
    public CsiEntry csiEntry;
}
