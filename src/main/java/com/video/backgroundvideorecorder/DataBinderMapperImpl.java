/*
 * Data binding mapper that maps no layouts itself; it only lists the base adapters' mapper as a
 * dependency, returning a new mutable list on each call.
 */
package com.video.backgroundvideorecorder;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  static {
    new SparseIntArray(0);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    return new ArrayList(Arrays.asList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl()));
  }
}
