// Stand-in for Google Mobile Ads' AdSize: INVALID is the size an adaptive banner gets when the
// screen height is unknown, anchoredAdaptive marks an anchored adaptive size.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize INVALID = new AdSize(0, 0);

    private final int width;
    private final int height;
    public boolean anchoredAdaptive;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
