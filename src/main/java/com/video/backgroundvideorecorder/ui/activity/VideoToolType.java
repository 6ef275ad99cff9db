/*
 * Kinds of video tool: compressor, cutter, or NONE for none.
 */
package com.video.backgroundvideorecorder.ui.activity;

public enum VideoToolType {
    VIDEO_COMPRESSOR,
    VIDEO_CUTTER,
    NONE
}
