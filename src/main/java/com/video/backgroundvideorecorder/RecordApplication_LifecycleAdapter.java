package com.video.backgroundvideorecorder;

import a1.f_2;

import androidx.lifecycle.c_2;

import j9.d_2;

import java.util.Map;

/**
 * Forwards lifecycle events to RecordApplication. Only ON_START is acted on.
 */
public class RecordApplication_LifecycleAdapter implements androidx.lifecycle.b_2 {
  public final RecordApplication app;

    public RecordApplication_LifecycleAdapter(RecordApplication app) {
      this.app = app;
    }

  @Override
  public void a(f_2 owner, c_2.b_2 event, boolean onAny,
                d_2 validator) {
    boolean hasLogger = validator != null;
    // Calls made for ON_ANY observers are ignored.
    if (onAny) {
      return;
    }

    if (event ==  c_2.b_2.ON_START) {
      boolean methodCallsCalled1 = false;
      // With a validator, bit 1 stored under the method name marks a call already made. A repeat
      // through the same map is skipped, so onMoveToForeground runs once.
      if (hasLogger) {
        Integer lastVersion = (Integer) ((Map) validator.s).get("onMoveToForeground");
        int callsVersion = lastVersion != null ? lastVersion : 0;
        methodCallsCalled1 = (callsVersion & 1) != 0;
        ((Map) validator.s).put("onMoveToForeground", callsVersion | 1);
        if (methodCallsCalled1) {
          return;
        }
      }
      app.onMoveToForeground();
      return;
    }
  }
}
