// Stand-in for Google Mobile Ads' AdLoader builder under the obfuscated name the code calls. r
// keeps the ad listener the code passed, so the loader can report its failure to it.
package com.google.android.gms.ads.internal.client;

import w5.i0_2;

import x6.di;
import x6.ln;

public class z1_2 implements x_2 {
    public o_2 r;

    @Override
    public void A1(ln listener) {
    }

    @Override
    public void N2(i0_2 listener) {
        this.r = listener;
    }

    @Override
    public void C1(di options) {
    }

    @Override
    public y1_2 b() {
        return new y1_2(this);
    }
}
