/*
 * Runs StartApp.launch(4) under Robolectric with native graphics, so screens are really drawn, and
 * asserts only that the returned list of screens is not empty.
 */
package com.video.backgroundvideorecorder;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: `mvn -B test -Dtest=StartAppTest`. It starts the app from its
 * launcher and writes a picture of each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    @Test
    public void startsFromTheLauncher() throws Exception {
        assertFalse(StartApp.launch(4).isEmpty());
    }
}
