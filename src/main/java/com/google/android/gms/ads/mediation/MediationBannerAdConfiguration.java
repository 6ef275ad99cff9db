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
      String bidResponse,
      Bundle serverParameters,
      Bundle mediationExtras,
      boolean isTesting,
      Location location,
      int taggedForChildDirectedTreatment,
      int taggedForUnderAgeTreatment,
      String maxAdContentRating,
      AdSize adSize,
      String watermark) {
    // The AdSize argument is accepted but not passed on; the other ten arguments reach
    // MediationAdConfiguration in their original order.
    super(
        context,
        bidResponse,
        serverParameters,
        mediationExtras,
        isTesting,
        location,
        taggedForChildDirectedTreatment,
        taggedForUnderAgeTreatment,
        maxAdContentRating,
        watermark);
  }
}
