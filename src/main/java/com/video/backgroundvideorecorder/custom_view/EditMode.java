/*
 * Declares three edit modes, TRIM, CUT and STICKER, as enum constants with no extra state.
 */
package com.video.backgroundvideorecorder.custom_view;

public enum EditMode {
    TRIM,
    CUT,
    STICKER
}
