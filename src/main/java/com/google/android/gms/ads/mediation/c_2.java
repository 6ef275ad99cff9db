package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class c_2 extends a_2 {
  public c_2(
      Context context,
      String s,
      Bundle bundle,
      Bundle bundle1,
      boolean z,
      Location location,
      int i,
      int i1,
      String s1,
      p5.d_2 d_,
      String s2) {
    // The p5.d_2 argument is accepted but not passed on; the other ten arguments reach a_2 in
    // their original order.
    super(
        context,
        s,
        bundle,
        bundle1,
        z,
        location,
        i,
        i1,
        s1,
        s2);
  }
}
