/*
 * Calls RecordApplication.onMoveToForeground when the observed owner emits ON_START and ignores
 * every other event. The adapter holds the application it forwards to, and onAny passes return at
 * once because the application has no handler for any-event calls.
 */
package com.video.backgroundvideorecorder;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class RecordApplication_LifecycleAdapter implements GeneratedAdapter {
  public final RecordApplication app;

    public RecordApplication_LifecycleAdapter(RecordApplication app) {
      this.app = app;
    }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }

    if (event ==  Lifecycle.Event.ON_START) {
      boolean alreadyCalled = false;
      // With a logger, a call already made through the same logger is skipped, so
      // onMoveToForeground runs once.
      if (hasLogger) {
        // approveCall returns false when this method was already approved for the same call type.
        alreadyCalled = !logger.approveCall("onMoveToForeground", 1);
        if (alreadyCalled) {
          return;
        }
      }
      app.onMoveToForeground();
      return;
    }
  }
}
