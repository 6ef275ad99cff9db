package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import javax.annotation.ParametersAreNonnullByDefault;

import x6.di;

@ParametersAreNonnullByDefault
public class e_2 extends a_2 {

  public e_2(
      Context context,
      String s,
      Bundle bundle,
      Bundle bundle1,
      boolean z,
      Location location,
      int i,
      int i1,
      String s1,
      String s2,
      di di) {
    // The trailing di argument is accepted but not passed on; the other ten arguments reach a_2 in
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
