/*
 * Gives banner mediation a MediationAdConfiguration subtype whose constructor takes one extra
 * AdSize between the base class's ninth and tenth arguments. ParametersAreNonnullByDefault marks
 * every parameter non-null unless it is annotated otherwise.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.ads.AdSize;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class MediationBannerAdConfiguration extends MediationAdConfiguration {
  public MediationBannerAdConfiguration(
      Context context,
      String s,
      Bundle bundle,
      Bundle bundle1,
      boolean z,
      Location location,
      int i,
      int i1,
      String s1,
      AdSize adSize,
      String s2) {
    // The AdSize argument is accepted but not passed on; the other ten arguments reach
    // MediationAdConfiguration in their original order.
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
