/*
 * Draws a horizontal seek bar for video playback and turns touches on its track into progress
 * changes. The bar shows the elapsed time at the left, the total time at the right, a grey track
 * between them, a played segment and a round thumb. Progress is kept as a percent from 0 to 100 of
 * maxDuration, which the labels treat as milliseconds. onDraw computes the track layout into
 * timeLabelWidth, rightTimeX and barLength, and onTouchEvent and seekToX read those fields back,
 * so touch mapping follows the last drawn size. While a finger drags, setCurrentDuration ignores
 * playback updates; onSeeking reports each move and onSeekFinished reports the final position on
 * release.
 */
package com.video.backgroundvideorecorder.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.video.videorecord.backgroundvideorecorder.R;

import kotlin.math.MathKt;

public final class VideoControllerView extends View {

    /**
     * Screen density, used in the constructor to scale the dp-style defaults below into pixels.
     */
    public float density = 1f;
    /**
     * Current position as a percent of maxDuration; every setter and touch path clamps it to 0
     * through 100.
     */
    public float progress = 0f;
    public float textSize = 14f;
    public float barHeight = 3f;
    public float thumbRadius = 8f;
    public float horizontalPadding = 12f;
    /**
     * Total length in the unit passed to setMaxDuration; onDraw divides it by 1000 to get seconds,
     * so the labels read correctly for milliseconds.
     */
    public float maxDuration = 0f;
    /**
     * These three are rewritten by each onDraw and read by the touch code; starting at 1, the
     * division by barLength stays finite before the first draw.
     */
    public float timeLabelWidth = 1f;
    public float rightTimeX = 1f;
    public float barLength = 1f;
    public float thumbX = 0f;
    /**
     * True from an ACTION_DOWN on the track until ACTION_UP or ACTION_CANCEL; while it is set,
     * setCurrentDuration leaves progress alone.
     */
    public boolean dragging = false;
    /**
     * Subtracted from the raw screen X of every touch, so it has to equal the view's left edge in
     * screen coordinates for taps to land on the drawn track.
     */
    public float touchOffset = 0f;
    public final Paint textPaint = new Paint();
    public final Paint progressPaint = new Paint();
    public final Paint playedPaint = new Paint();
    public final Paint thumbPaint = new Paint();
    public final Region thumbRegion = new Region();
    public OnChangeListener onChangeListener = null;
    public long playedDuration = 0L;
    public int playedColor = Color.BLACK;

    public interface OnChangeListener {
        /**
         * Called from seekToX with the clamped percent, 0 to 100, on each down and move of a drag.
         */
        void onSeeking(float percentage);

        /**
         * The value passed is progress percent of maxDuration, so it is in whatever unit
         * setMaxDuration was given.
         */
        void onSeekFinished(int position);
    }

    public VideoControllerView(Context context, AttributeSet attributes) {
        super(context, attributes);
        setBackgroundResource(R.drawable.bg_view_controller);

        density = getContext().getResources().getDisplayMetrics().density;
        // The played color comes from a resource and replaces the BLACK default before playedPaint
        // uses it.
        playedColor = getContext().getResources().getColor(R.color.white);

        // Multiplying by density turns the defaults into pixels; for example 14 at density 3 gives
        // a 42 px text size, which all four paints share.
        textSize *= density;
        barHeight *= density;
        thumbRadius *= density;
        horizontalPadding *= density;

        //Text
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);

        progressPaint.setAntiAlias(true);
        progressPaint.setTextSize(textSize);
        progressPaint.setColor(Color.parseColor("#cccccc"));

        playedPaint.setAntiAlias(true);
        playedPaint.setTextSize(textSize);
        playedPaint.setColor(playedColor);

        thumbPaint.setAntiAlias(true);
        thumbPaint.setTextSize(textSize);
        thumbPaint.setColor(Color.WHITE);
    }

    /**
     * Pads with one zero only: "5" becomes "05", while "12" and "123" come back unchanged.
     */
    public final String padTwoDigits(String number) {
        return number.length() < 2 ? "0" + number : number;
    }

    /**
     * Formats whole seconds as HH:MM:SS from one hour up, else as MM:SS; for example 3725 gives
     * 01:02:05 and 125 gives 02:05.
     */
    public final String formatSeconds(int seconds) {
        if (seconds >= 3600) {
            String hour = padTwoDigits(String.valueOf(seconds / 3600));
            int minutePart = seconds % 3600;
            return hour + ":" + padTwoDigits(String.valueOf(minutePart / 60)) + ":" + padTwoDigits(String.valueOf(minutePart % 60));
        } else {
            int minutePart = seconds % 3600;
            return padTwoDigits(String.valueOf(minutePart / 60)) + ":" + padTwoDigits(String.valueOf(minutePart % 60));
        }
    }

    /**
     * Measures the pixel bounds of the text, used to center labels vertically and to size the
     * right label.
     */
    private static Rect textBounds(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    @Override
    public void onDraw(Canvas canvas) {
        //Draw elapsed time
        float elapsedSeconds = maxDuration * progress / 100 * 1f / 1000;
        // The elapsed time is the progress percent of maxDuration divided by 1000: 90000 at 50
        // percent gives 45 seconds, drawn as 00:45.
        String elapsedText;
        // Kotlin's roundToInt throws on NaN, so a bad value shows 00:00 instead of breaking the
        // draw.
        try {
            elapsedText = formatSeconds(MathKt.roundToInt(elapsedSeconds));
        } catch (Exception ex) {
            elapsedText = formatSeconds(0);
        }

        float elapsedTextX = horizontalPadding;
        if (canvas != null) {
            // Adding half the text height to the vertical center places the baseline so the digits
            // sit about centered.
            canvas.drawText(
                    elapsedText,
                    elapsedTextX,
                    getHeight() / 2f + textBounds(textPaint, elapsedText).height() / 2f,
                    textPaint
            );
        }

        //Draw total time
        String totalText;
        try {
            totalText = formatSeconds(MathKt.roundToInt(maxDuration / 1000));
        } catch (Exception ex) {
            totalText = formatSeconds(0);
        }

        // The total label ends two paddings before the right edge: with width 1000, padding 36 and
        // a 100 px label it starts at 828.
        float totalTextX =
                getWidth() - 2 * horizontalPadding - (textBounds(textPaint, totalText).width());
        rightTimeX = totalTextX;
        timeLabelWidth = textBounds(textPaint, totalText).width();
        if (canvas != null) {
            canvas.drawText(
                    totalText,
                    totalTextX,
                    getHeight() / 2f + textBounds(textPaint, totalText).height() / 2f,
                    textPaint
            );
        }

        //Draw progress bar
        float progressBarLeft = timeLabelWidth + 2 * horizontalPadding;
        // The track starts after the total label's width plus two paddings, so both labels are
        // assumed equally wide; continuing the example, it starts at 172 and barLength is 828 - 36
        // - 172 = 620.
        barLength = rightTimeX - horizontalPadding - progressBarLeft;
        // At 50 percent the thumb center lands at 172 + 310 = 482.
        thumbX = progressBarLeft + barLength * progress / 100;

        RectF progressRect = new RectF(
                progressBarLeft,
                getHeight() / 2f - barHeight / 2f,
                progressBarLeft + barLength,
                getHeight() / 2f + barHeight
        );
        if (canvas != null) {
            canvas.drawRoundRect(progressRect, barHeight, barHeight, progressPaint);
        }

        //Draw played bar
        float startPercent = playedDuration / maxDuration;
        // Both ends are fractions of 1: the segment runs from playedDuration's share of
        // maxDuration to the current progress, and it is skipped when progress lies before that
        // start.
        float endPercent = progress / 100;
        if (!(endPercent < startPercent)) {
            float percent = endPercent - startPercent;
            float playedBarLeft = timeLabelWidth + 2 * horizontalPadding;
            float startX = playedBarLeft + barLength * startPercent;
            float endX = startX + barLength * percent;
            if (canvas != null) {
                RectF playedRect = new RectF(
                        startX,
                        getHeight() / 2f - barHeight / 2f,
                        endX,
                        getHeight() / 2f + barHeight
                );

                canvas.drawRoundRect(playedRect, barHeight, barHeight, playedPaint);
            }
        }

        // The circle path is drawn as the thumb and also copied into thumbRegion, clipped to its
        // own bounding box.
        Path thumbPath = new Path();
        thumbPath.addCircle(thumbX, getHeight() / 2f, thumbRadius, Path.Direction.CW);
        RectF thumbBounds = new RectF();
        thumbPath.computeBounds(thumbBounds, true);
        thumbRegion.setPath(
                thumbPath, new Region(
                        (int) thumbBounds.left,
                        (int) thumbBounds.top,
                        (int) thumbBounds.right,
                        (int) thumbBounds.bottom
                )
        );

        if (canvas != null) {
            canvas.drawPath(thumbPath, thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A down outside the track returns true without starting a drag.
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (event.getRawX() - touchOffset < timeLabelWidth + 2 * horizontalPadding || event.getRawX() - touchOffset > rightTimeX - horizontalPadding)
                return true;

            dragging = true;

            seekToX(event.getRawX() - touchOffset);
        } else if (event != null && event.getAction() == MotionEvent.ACTION_MOVE) {
            seekToX(event.getRawX() - touchOffset);

        } else if (event != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            // Release repeats seekToX's clamped conversion but reports onSeekFinished instead of
            // onSeeking.
            float progressPercentage =
                    (event.getRawX() - touchOffset - (timeLabelWidth + 2 * horizontalPadding)) * 100 / barLength;
            if (progressPercentage <= 0f) {
                progress = 0f;
            } else if (progressPercentage >= 100f) {
                progress = 100f;
            } else {
                progress = progressPercentage;
            }

            invalidate();

            if (onChangeListener != null) {
                // The percent is turned back into maxDuration's unit and rounded: 25 percent of
                // 90000 gives 22500.
                onChangeListener.onSeekFinished(
                        MathKt.roundToInt(progress * maxDuration / 100)
                );
            }

            dragging = false;
        }
        return true;
    }

    public final OnChangeListener getOnChangeListener() {
        return onChangeListener;
    }

    public final void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    /**
     * Despite the parameter name, the value is the X offset subtracted from raw touch coordinates.
     */
    public final void setTouchOffset(float width) {
        touchOffset = width;
        invalidate();
    }

    /**
     * Skipped during a drag so playback updates do not pull the thumb away from the finger;
     * otherwise, for example, 30000 of 120000 gives 25 percent.
     */
    public final void setCurrentDuration(int duration) {
        if (dragging) {
            return;
        }

        float percentage = duration * 100 / maxDuration;
        if (percentage <= 0f) {
            progress = 0f;
        } else if (percentage >= 100f) {
            progress = 100f;
        } else {
            progress = percentage;
        }

        invalidate();
    }

    /**
     * Same as the int overload, but the product is computed in long before dividing by the float
     * maximum.
     */
    public final void setCurrentDuration(long duration) {
        if (dragging) {
            return;
        }

        float percentage = duration * 100 / maxDuration;
        if (percentage <= 0f) {
            progress = 0f;
        } else if (percentage >= 100f) {
            progress = 100f;
        } else {
            progress = percentage;
        }

        invalidate();
    }

    /**
     * A new maximum always resets progress to the start.
     */
    public final void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;

        this.progress = 0f;

        invalidate();
    }


    public final void setProgress(float percentage) {
        if (percentage <= 0f) {
            progress = 0f;
        } else if (percentage >= 100f) {
            progress = 100f;
        } else {
            progress = percentage;
        }
        invalidate();
    }

    /**
     * Maps a view X to a percent of the track: with the track starting at 172 and 620 long, x 482
     * gives 50. The value is clamped, redrawn, then sent to onSeeking.
     */
    public final void seekToX(float x) {
        float progressPercentage =
                (x - (timeLabelWidth + 2 * horizontalPadding)) * 100 / barLength;
        if (progressPercentage <= 0f) {
            progress = 0f;
        } else if (progressPercentage >= 100f) {
            progress = 100f;
        } else {
            progress = progressPercentage;
        }


        invalidate();

        if (onChangeListener != null) {
            onChangeListener.onSeeking(progress);
        }
    }
}
