// Stand-in for Google Mobile Ads' video spinner view under the obfuscated name the code calls: H its view in s, x the texture its frames are grabbed from into G, w the grab time limit, u the timing entry.
package com.google.android.gms.internal.ads;

import android.graphics.Bitmap;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

public class gf extends ff {
    public boolean y;
    public View H;
    public ViewGroup s;
    public TextureView x;
    public Bitmap G;
    public boolean I;
    public long w;
    public boolean B;
    public v7_2 u;
}
