package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import javax.annotation.ParametersAreNonnullByDefault;

import x6.di;

@ParametersAreNonnullByDefault
public class MediationNativeAdConfiguration extends MediationAdConfiguration {

  public MediationNativeAdConfiguration(
      Context context,
      String bidResponse,
      Bundle serverParameters,
      Bundle mediationExtras,
      boolean isTesting,
      Location location,
      int taggedForChildDirectedTreatment,
      int taggedForUnderAgeTreatment,
      String maxAdContentRating,
      String watermark,
      di nativeAdOptions) {
    // The trailing di argument is accepted but not passed on; the other ten arguments reach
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
