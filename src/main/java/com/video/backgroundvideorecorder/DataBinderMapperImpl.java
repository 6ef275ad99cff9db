package com.video.backgroundvideorecorder;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataBinderMapperImpl extends u0.a_2 {
  static {
    new SparseIntArray(0);
  }

  /**
   * Returns a new mutable list on each call, holding only the base-adapters mapper.
   */
  @Override
  public List<u0.a_2> a() {
    return new ArrayList(Arrays.asList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl()));
  }
}
