/*
 * Draws a strip of FRAME_COUNT video thumbnails with two handles over it and turns touches into a
 * millisecond range and a playback position. setVideo sets the duration, selects the whole video
 * and starts a background coroutine that fills frames one slot at a time on the main thread.
 * onDraw and onTouchEvent share the xOf/msOf mapping, so the strip between the two handle margins
 * always spans the whole duration. A touch down picks which handle or the marker it grabs, moves
 * update left, right or currentProgress and report them through the listener, and up or cancel
 * reports the release.
 */
package com.video.backgroundvideorecorder.custom_view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.media.MediaMetadataRetriever
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Range picker over a strip of video frames. Two handles pick [leftProgress, rightProgress] in ms;
 * TRIM keeps the range (the outside is dimmed), CUT drops it (the inside is dimmed). A marker can
 * show the playback position and be dragged.
 */
class CropVideoTimeView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * All positions are in ms of the video, as floats; the moved callbacks fire on every
     * ACTION_MOVE, the released ones once on ACTION_UP or ACTION_CANCEL.
     */
    interface OnChangeListener {
        /** The right handle is being dragged; endMs is the end in ms. */
        fun onRightHandleMoved(endMs: Float)

        /**
         * Sent once when a left-handle drag ends, with the final start.
         */
        fun onLeftHandleReleased(startMs: Float)

        /** The playback marker is being dragged; positionMs is its position in ms. */
        fun onMiddleMoved(positionMs: Float)

        /**
         * Sent on every handle move with both ends, before the matching single-handle callback.
         */
        fun onRangeChanged(startMs: Float, endMs: Float)

        /** The left handle is being dragged; startMs is the start in ms. */
        fun onLeftHandleMoved(startMs: Float)

        fun onRightHandleReleased(endMs: Float)

        /**
         * Sent on every ACTION_DOWN with the ms under the finger, clamped to the video, whether or
         * not anything was grabbed.
         */
        fun onTouchDown(positionMs: Float)
    }

    @JvmField
    var showCurrentProgress = false

    /**
     * While true, frames that arrive from the load job are dropped instead of stored and drawn.
     */
    @JvmField
    var destroyed = false

    /** Loads the frame strip; cancelled when the screen goes. */
    @JvmField
    var frameLoadJob: Job? = null

    /**
     * Stays 0 until setVideo; while it is 0 or less, touches are refused and every ms maps to the
     * strip start.
     */
    var duration = 0L
        private set
    /**
     * left and right are the selected range in ms within [0, duration]; drags keep them at least
     * MIN_RANGE_MS apart when the duration allows it.
     */
    private var left = 0f
    private var right = 0f
    /**
     * A percent of the duration (0 to 100), not ms; it is turned into ms with * duration / 100 for
     * drawing and hit tests.
     */
    private var currentProgress = 0f
    private var trimType = EditMode.TRIM
    private var listener: OnChangeListener? = null
    /**
     * Which of NONE, LEFT, RIGHT or MIDDLE the current gesture holds; set on ACTION_DOWN, reset on
     * up or cancel.
     */
    private var dragging = NONE
    /**
     * One slot per thumbnail; a null slot draws as a gray cell until its frame arrives.
     */
    private var frames: Array<Bitmap?> = arrayOfNulls(FRAME_COUNT)

    private val density = resources.displayMetrics.density
    /**
     * 12dp; also the margin at each end of the strip, where the handles sit outside the range.
     */
    private val handleWidth = 12 * density
    private val dimPaint = Paint().apply { color = Color.parseColor("#99000000") }
    private val handlePaint = Paint().apply { color = Color.parseColor("#FFC107") }
    private val framePaint = Paint().apply { color = Color.DKGRAY }
    private val progressPaint = Paint().apply {
        color = Color.WHITE
        strokeWidth = 2 * density
    }

    fun setOnChangeListener(onChangeListener: OnChangeListener?) {
        listener = onChangeListener
    }

    /** Shows the whole video selected and starts loading its frame strip. */
    fun setVideo(path: String, durationMs: Long) {
        duration = durationMs
        left = 0f
        right = durationMs.toFloat()
        // A previous load is cancelled so two jobs do not write into frames at once.
        frameLoadJob?.cancel(null)
        // The scope is tied to nothing, so frameLoadJob is the only handle that can stop this
        // work.
        frameLoadJob = CoroutineScope(Dispatchers.IO).launch {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(path)
                for (i in 0 until FRAME_COUNT) {
                    // Checked between frames because getFrameAtTime is a blocking call that does
                    // not react to cancellation itself.
                    if (!isActive) break
                    // Evenly spaced times in µs: for 8000 ms, slot 3 is at 8000 * 1000 * 3 / 8 =
                    // 3,000,000 µs; multiplying before dividing keeps the integer math exact, and
                    // the last slot is at 7/8 of the video, never its end.
                    val timeUs = durationMs * 1000L * i / FRAME_COUNT
                    // OPTION_CLOSEST_SYNC takes the nearest key frame rather than the exact one; a
                    // null result leaves the slot gray.
                    val frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                    // frames is written and invalidate called only on the main thread, the same
                    // thread onDraw reads frames on.
                    withContext(Dispatchers.Main) {
                        if (!destroyed) {
                            frames[i] = frame
                            invalidate()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // release can throw too; it is swallowed so it cannot escape the finally block.
                try {
                    retriever.release()
                } catch (e: Exception) {
                }
            }
        }
        // Redraws at once with the new handles, before any frame has loaded.
        invalidate()
    }

    /**
     * Truncates toward zero: 1234.9 ms reads as 1234.
     */
    fun getLeftProgress(): Long = left.toLong()

    fun getRightProgress(): Long = right.toLong()

    fun setShowCurrentProgress(show: Boolean) {
        showCurrentProgress = show
        invalidate()
    }

    /** Playback position in percent of the duration. */
    fun setCurrentProgress(percent: Float) {
        currentProgress = percent
        invalidate()
    }

    fun setTrimType(type: EditMode) {
        trimType = type
        invalidate()
    }

    private fun stripStart() = handleWidth

    /**
     * Pixels between the two handle margins, at least 1 so the divisions in msOf and onDraw never
     * divide by zero on a view narrower than two handles.
     */
    private fun stripWidth() = (width - 2 * handleWidth).coerceAtLeast(1f)

    /**
     * ms to x: with width 1024 and density 2, handleWidth is 24 and the strip 976 wide, so 2500 ms
     * of a 10000 ms video lands at 24 + 976 * 0.25 = 268.
     */
    private fun xOf(ms: Float) = if (duration <= 0L) stripStart() else stripStart() + stripWidth() * ms / duration

    /**
     * Inverse of xOf, clamped to [0, duration], so touches on the margins read as 0 or duration; x
     * 268 gives back 2500 in the example above.
     */
    private fun msOf(x: Float) = if (duration <= 0L) 0f else ((x - stripStart()) / stripWidth() * duration).coerceIn(0f, duration.toFloat())

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = height.toFloat()
        // Each thumbnail is stretched into an equal cell without keeping its aspect ratio.
        val cell = stripWidth() / FRAME_COUNT
        for (i in 0 until FRAME_COUNT) {
            val dst = RectF(stripStart() + cell * i, 0f, stripStart() + cell * (i + 1), h)
            val frame = frames[i]
            if (frame != null) {
                canvas.drawBitmap(frame, Rect(0, 0, frame.width, frame.height), dst, null)
            } else {
                canvas.drawRect(dst, framePaint)
            }
        }
        val xl = xOf(left)
        val xr = xOf(right)
        // TRIM dims what will be cut away outside the handles; CUT dims the inside, which is what
        // goes.
        if (trimType == EditMode.TRIM) {
            canvas.drawRect(stripStart(), 0f, xl, h, dimPaint)
            canvas.drawRect(xr, 0f, stripStart() + stripWidth(), h, dimPaint)
        } else {
            canvas.drawRect(xl, 0f, xr, h, dimPaint)
        }
        // The left handle sits just left of its x and the right one just right of its x, so both
        // stay outside the selection and, at 0 and duration, fill the margins.
        canvas.drawRect(xl - handleWidth, 0f, xl, h, handlePaint)
        canvas.drawRect(xr, 0f, xr + handleWidth, h, handlePaint)
        if (showCurrentProgress && duration > 0L) {
            val xp = xOf(currentProgress * duration / 100f)
            canvas.drawLine(xp, 0f, xp, h, progressPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no video the view takes no touches, so the gesture goes on to the parent.
        if (duration <= 0L) {
            return false
        }
        val x = event.x
        val ms = msOf(x)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val xl = xOf(left)
                val xr = xOf(right)
                val xp = xOf(currentProgress * duration / 100f)
                val slop = handleWidth * 2
                dragging = when {
                    // Each hit area is centered on a handle's middle and reaches two handle widths
                    // each way. The left handle is taken only when the touch is also no farther
                    // from its edge than from the right edge, so with the handles close together a
                    // touch on their right side goes to the right handle; the marker is tried
                    // last, so a handle over it wins.
                    Math.abs(x - (xl - handleWidth / 2)) <= slop && Math.abs(x - xl) <= Math.abs(x - xr) -> LEFT
                    Math.abs(x - (xr + handleWidth / 2)) <= slop -> RIGHT
                    showCurrentProgress && Math.abs(x - xp) <= slop -> MIDDLE
                    else -> NONE
                }
                listener?.onTouchDown(ms)
                // Only while something is grabbed may the parent not take the gesture away; a
                // press elsewhere can still be taken over.
                parent?.requestDisallowInterceptTouchEvent(dragging != NONE)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                when (dragging) {
                    LEFT -> {
                        // Clamped to [0, right − MIN_RANGE_MS]; the coerceAtLeast keeps that upper
                        // bound from dropping below 0 when right is under 1000 ms, which would
                        // make coerceIn throw. With right 5000 and the finger at 4600 ms, left
                        // becomes 4000.
                        left = ms.coerceIn(0f, (right - MIN_RANGE_MS).coerceAtLeast(0f))
                        listener?.onRangeChanged(left, right)
                        listener?.onLeftHandleMoved(left)
                    }

                    RIGHT -> {
                        // Mirror of the left clamp, [left + MIN_RANGE_MS, duration], with the
                        // lower bound capped at duration so coerceIn never gets an empty range;
                        // with left 2000 and the finger at 2500 ms, right becomes 3000.
                        right = ms.coerceIn((left + MIN_RANGE_MS).coerceAtMost(duration.toFloat()), duration.toFloat())
                        listener?.onRangeChanged(left, right)
                        listener?.onRightHandleMoved(right)
                    }

                    MIDDLE -> {
                        // Stored back as a percent: 2500 of 10000 ms is 25.
                        currentProgress = ms * 100f / duration
                        listener?.onMiddleMoved(ms)
                    }
                }
                // Also reached when nothing is grabbed; the move is still consumed.
                invalidate()
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                when (dragging) {
                    LEFT -> listener?.onLeftHandleReleased(left)
                    RIGHT -> listener?.onRightHandleReleased(right)
                }
                dragging = NONE
                invalidate()
                return true
            }
        }
        // Other actions, such as extra pointers, get the default View handling.
        return super.onTouchEvent(event)
    }

    companion object {
        private const val FRAME_COUNT = 8
        /**
         * The shortest range, in ms, the handles can be dragged to.
         */
        private const val MIN_RANGE_MS = 1000f
        private const val NONE = 0
        private const val LEFT = 1
        private const val RIGHT = 2
        private const val MIDDLE = 3
    }
}
