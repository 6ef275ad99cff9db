/*
 * Handles clicks on the video trim screen, with one listener per control whose action is fixed by
 * the integer type given at construction. Types 0 to 4 toggle playback, switch between trim and
 * cut modes, open the resolution picker and close the screen, and any other type saves the result.
 * Saving reads the fragment's state, including start and end times in milliseconds, total
 * duration, mode, and the compress and silent flags. From these it works out the duration to keep,
 * builds an ffmpeg-style argument array and wraps it in a RenderModel. The fragment's isRendering
 * flag guards the save path, and the model reaches fragment.startRender either directly or through
 * the ad dialog and DelayedSaveTimer.
 */
package app.studio

import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import dialogs.LoadingAdDialog
import app.ads.AdManager
import app.quality.ResolutionDialog
import app.rating.VideoResolutions
import app.rating.ensureDirectory
import app.rating.formatTimeWithTenths
import app.rating.getRecordingDirectory
import app.rating.isAndroid11OrLater
import com.video.backgroundvideorecorder.custom_view.EditMode
import model.RenderModel
import model.ResolutionInfo
import state.VideoState
import com.video.backgroundvideorecorder.ui.activity.PremiumActivity
import com.video.videorecord.backgroundvideorecorder.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The fragment is the single source of state: every branch reads its fields and some write them
 * back (resolutionList, selectedResolution, isRendering). The type never changes after
 * construction, so each clickable view needs its own instance.
 */
class EditorClickListener(val fragment: TrimVideoFragment, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // Flips playback by requesting the opposite of the current isPlaying state.
                fragment.player?.playWhenReady = fragment.player?.isPlaying == false
                // The play icon is hidden when the player reports it is playing and shown
                // otherwise; a null player counts as not playing, so the icon is shown.
                if (fragment.player?.isPlaying == true) {
                    (fragment.getCachedView(R.id.icPlay) as AppCompatImageView).visibility =
                        View.GONE
                } else {
                    (fragment.getCachedView(R.id.icPlay) as AppCompatImageView).visibility =
                        View.VISIBLE
                }
            }

            1 -> {
                // Trim mode keeps the span between startTime and endTime, which the save branch
                // later encodes as a single seek plus duration.
                fragment.setTrimType(EditMode.TRIM)
            }

            2 -> {
                // Cut mode removes the span between startTime and endTime and keeps what lies on
                // either side of it.
                fragment.setTrimType(EditMode.CUT)
            }

            3 -> {
                // The resolution options are computed only on the first open and cached on the
                // fragment, so later opens reuse the same list and the same selected value.
                if (fragment.resolutionList.size == 0) {
                    val info = VideoResolutions.resolveVideoSize(
                        fragment.video!!.resolution,
                        fragment.video!!.path,
                        fragment.video!!.orientation
                    )
                    // The width and height come from the video's stored resolution, path and
                    // orientation, and a failed lookup shows up as -1.
                    val originWidth: Int = info.width
                    val originHeight: Int = info.height
                    // A width of -1, or a height of -1 or 0, or a width of 0, shows an error toast
                    // and returns before any dialog opens. This keeps the later aspect-ratio
                    // division in the save path from using a zero or unknown size.
                    if (originWidth != -1) {
                        if (originHeight != -1 && originWidth != 0 && originHeight != 0) {
                            // The third argument is passed as false. The resulting list is what
                            // the dialog shows, with index 0 treated as the original size.
                            fragment.resolutionList = VideoResolutions.getResolutionOptions(originWidth, originHeight, false)
                        } else {
                            Toast.makeText(
                                fragment.requireContext(),
                                fragment.getString(R.string.text_error),
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                    } else {
                        Toast.makeText(
                            fragment.requireContext(),
                            fragment.getString(R.string.text_error),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                }

                if (fragment.resolutionList.size > 0) {
                    // A value of -1 means nothing has been chosen yet. The first option becomes
                    // the default and the label reads as the original, for example Original(1080P)
                    // when the first entry is 1080.
                    if (fragment.selectedResolution == -1) {
                        fragment.selectedResolution = fragment.resolutionList[0]
                        (fragment.getCachedView(R.id.text_resolution) as TextView).text =
                            "${fragment.getString(R.string.text_original)}(${fragment.selectedResolution}P)"
                    }
                    // The selected value is passed as selectedIndex, and ResolutionChangeHandler
                    // receives the fragment so that it can write the user's choice back.
                    ResolutionDialog(
                        selectedIndex = fragment.selectedResolution,
                        context = fragment.requireContext(),
                        showOriginal = true,
                        resolutions = fragment.resolutionList,
                        dialogListener = ResolutionChangeHandler(fragment)
                    ).show()
                } else {
                    // This branch is reached only when getResolutionOptions returned an empty
                    // list.
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.text_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            4 -> {
                // Closing is fully delegated to the fragment; this listener keeps no state of its
                // own.
                fragment.closeScreen()
            }

            else -> {
                // Save the output file
                if (fragment.isCompress && !fragment.isPro()) {
                    // Compression is limited to premium users. A non-premium user is sent to
                    // PremiumActivity, nothing is rendered, and isRendering is not touched.
                    fragment.startActivity(
                        Intent(
                            fragment.requireContext(),
                            PremiumActivity::class.java
                        )
                    )
                } else {
                    // Only one save may be prepared at a time. The flag is cleared here only on
                    // the too-short path, and it stays set after a render is handed off.
                    if (!fragment.isRendering) {
                        fragment.isRendering = true
                        // toTime is the length in milliseconds of the output.
                        var toTime: Int
                        var isStartToEndTrimming = false
                        var isStartToEndCutting = false
                        // Cut mode, without compression, keeps the parts outside the start to end
                        // span. For example, with a total of 10000, start 2000 and end 5000, the
                        // kept length is (10000 - 5000) + 2000 = 7000.
                        if (!fragment.isCompress && fragment.trimType != EditMode.TRIM) {
                            // If the cut starts at 0, only the tail is left. For example, with end
                            // 4000 out of 10000, toTime is 6000 and the render later seeks to
                            // 4000.
                            if (fragment.startTime == 0) {
                                isStartToEndCutting = true
                                toTime = (fragment.totalDuration - fragment.endTime).toInt()
                            } else {
                                toTime = fragment.startTime
                                // If the cut runs to the very end, only the head is left. For
                                // example, with start 3000, toTime is 3000 and the render later
                                // seeks to 0.
                                if (fragment.endTime == fragment.totalDuration.toInt()) {
                                    isStartToEndTrimming = true
                                } else {
                                    val keptDuration: Long =
                                        (fragment.totalDuration - fragment.endTime) + fragment.startTime
                                    toTime = keptDuration.toInt()
                                }
                            }
                        } else {
                            // Trim mode and compression both keep just the selected span. For
                            // example, start 2000 and end 5000 give 3000.
                            toTime = fragment.endTime - fragment.startTime
                        }

                        // Cancel if shorter than one second
                        if (toTime < 1000) {
                            // The guard is released so that the user can adjust the range and try
                            // again.
                            fragment.isRendering = false
                            Toast.makeText(
                                fragment.requireContext(),
                                fragment.getString(R.string.msg_video_duration_equal_0),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // The name uses the current time down to the second, with a US locale
                            // so the digits do not depend on the device language. Two saves within
                            // the same second produce the same name.
                            val filename = String.format(
                                "Video_%s",
                                SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(Date())
                            )
                            val sourcePath = fragment.video!!.path
                            var extension = ".mp4"
                            try {
                                // The extension counts only if the last dot comes after the last
                                // path separator. For example, /dir/clip.mov gives .mov, while
                                // /dir.x/clip has its dot in a folder name and keeps .mp4. With no
                                // dot, lastIndexOf returns -1, which is never greater, so the
                                // default stays.
                                val dotIndex = sourcePath.lastIndexOf(".")
                                if (dotIndex > sourcePath.lastIndexOf(File.separator)) {
                                    // The output keeps the source file's extension. A file name
                                    // with no dot falls back to .mp4.
                                    extension = "." + sourcePath.substring(dotIndex + 1)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // The final file always goes in the recording directory, which is
                            // created here if it does not exist.
                            val savedVideoFileName = "${filename}${extension}"
                            val saveFolder = "${getRecordingDirectory()}${File.separator}"
                            ensureDirectory(saveFolder)
                            // The temp path stays empty before Android 11. On those versions every
                            // command writes straight to outputPath.
                            var outputTempPath = ""
                            val outputPath = saveFolder + savedVideoFileName
                            // On Android 11 and later, the render writes first to a temp file
                            // under the app's external files directory. Its name is made unique by
                            // the current time in milliseconds and it always ends in .mp4.
                            // RenderModel carries both paths.
                            if (isAndroid11OrLater()) {
                                outputTempPath =
                                    fragment.requireContext().getExternalFilesDir(null)
                                        .toString() + "/Android/data/com.video.videorecord.backgroundvideorecorder/tempvideo"
                                ensureDirectory(outputTempPath)
                                outputTempPath =
                                    "$outputTempPath/video-temp-" + System.currentTimeMillis() + ".mp4"
                            }
                            val renderCommand: Array<String>
                            var commandText = ""
                            // The compress branch re-encodes the selected span. toTime was set by
                            // the trim formula, since compression skips the cut branch.
                            if (fragment.isCompress) {
                                val resolutionInfo = VideoResolutions.resolveVideoSize(
                                    fragment.video!!.resolution,
                                    fragment.video!!.path,
                                    fragment.video!!.orientation
                                )
                                val originWidth: Int = resolutionInfo.width
                                val originHeight: Int = resolutionInfo.height
                                // selectedResolution holds the chosen short-side value, for
                                // example 720, and the other side is scaled from it by the source
                                // aspect ratio.
                                var resolutionWidth = fragment.selectedResolution

                                // For landscape or no orientation the ratio is width over height,
                                // and otherwise height over width. For example, 1920x1080
                                // landscape gives about 1.778.
                                val multiple: Float =
                                    if (fragment.video!!.orientation == VideoState.Orientation.NONE || fragment.video!!.orientation == VideoState.Orientation.LANDSCAPE) {
                                        1.0f * originWidth / originHeight
                                    } else {
                                        1.0f * originHeight / originWidth
                                    }
                                // The scaled side is truncated and then forced even. For example,
                                // 720 × 1.778 gives 1280, which stays as it is, and a result of
                                // 481 becomes 480.
                                var resolutionHeight = (resolutionWidth * multiple).toInt()
                                if (resolutionHeight % 2 != 0) {
                                    resolutionHeight--
                                }
                                // Orientation decides which computed value is passed first to
                                // ResolutionInfo, and the final size is then read back from its
                                // width and height.
                                var resolutionInfoRender: ResolutionInfo
                                if (fragment.video!!.orientation == VideoState.Orientation.NONE || fragment.video!!.orientation == VideoState.Orientation.LANDSCAPE) {
                                    resolutionInfoRender = if (multiple > 0) {
                                        ResolutionInfo(resolutionHeight, resolutionWidth)
                                    } else {
                                        ResolutionInfo(resolutionWidth, resolutionHeight)
                                    }
                                } else {
                                    resolutionInfoRender = if (multiple > 0) {
                                        ResolutionInfo(resolutionWidth, resolutionHeight)
                                    } else {
                                        ResolutionInfo(resolutionHeight, resolutionWidth)
                                    }
                                }
                                resolutionWidth = resolutionInfoRender.width
                                resolutionHeight = resolutionInfoRender.height

                                // The seek comes before -i, with -accurate_seek and a duration of
                                // toTime. It is encoded with libx264 at the computed size, using
                                // the given CRF and preset, into the temp or final path.
                                renderCommand = arrayOf(
                                    "-ss",
                                    formatTimeWithTenths(fragment.startTime.toLong()),
                                    "-accurate_seek",
                                    "-t",
                                    formatTimeWithTenths(toTime.toLong()),
                                    "-i", fragment.video!!.path,
                                    "-vcodec",
                                    "libx264",
                                    "-s",
                                    "${resolutionWidth}x${resolutionHeight}",
                                    "-crf", "28",
                                    "-max_muxing_queue_size", "9999", "-preset", "ultrafast",
                                    if (isAndroid11OrLater()) {
                                        outputTempPath
                                    } else {
                                        outputPath
                                    }
                                )
                            } else if (fragment.trimType == EditMode.TRIM || isStartToEndTrimming || isStartToEndCutting) {
                                if (isAndroid11OrLater()) {
                                    renderCommand = arrayOf(
                                        "-ss", formatTimeWithTenths(if (isStartToEndTrimming) 0 else if (isStartToEndCutting) fragment.endTime.toLong() else fragment.startTime.toLong()), "-accurate_seek",
                                        "-i", fragment.video!!.path,
                                        "-t", formatTimeWithTenths(toTime.toLong()), "-max_muxing_queue_size", "9999", "-preset", "ultrafast", outputTempPath
                                    )
                                } else {
                                    renderCommand = arrayOf(
                                        "-ss", formatTimeWithTenths(if (isStartToEndTrimming) 0 else if (isStartToEndCutting) fragment.endTime.toLong() else fragment.startTime.toLong()), "-accurate_seek",
                                        "-i", fragment.video!!.path,
                                        "-t", formatTimeWithTenths(toTime.toLong()), "-max_muxing_queue_size", "9999", "-preset", "ultrafast", outputPath
                                    )
                                }

                                // This joins the arguments with spaces into one line, prefixed
                                // with "Command= ". The compress branch leaves commandText empty.
                                var i = 0
                                val len: Int = renderCommand.size
                                while (i < len) {
                                    commandText += renderCommand[i] + " "
                                    i++
                                }
                                commandText = "Command= $commandText"
                            } else if (fragment.isSilent) {
                                if (isAndroid11OrLater()) {
                                    renderCommand = arrayOf(
                                        "-i", fragment.video!!.path,
                                        "-filter_complex",
                                        "[0:v]trim=0:" + fragment.startTime / 1000f +
                                                ",setpts=PTS-STARTPTS[v0];" +
                                                "[0:v]trim=" + fragment.endTime / 1000f + ":" + fragment.totalDuration / 1000f +
                                                ",setpts=PTS-STARTPTS[v1];" +
                                                "[v0][v1]concat=n=2:v=1" + "[" + "outV" + "]",
                                        "-map", "[" + "outV" + "]", "-preset", "ultrafast",
                                        outputTempPath
                                    )
                                } else {
                                    renderCommand = arrayOf(
                                        "-i", fragment.video!!.path,
                                        "-filter_complex",
                                        "[0:v]trim=0:" + fragment.startTime / 1000f +
                                                ",setpts=PTS-STARTPTS[v0];" +
                                                "[0:v]trim=" + fragment.endTime / 1000f + ":" + fragment.totalDuration / 1000f +
                                                ",setpts=PTS-STARTPTS[v1];" +
                                                "[v0][v1]concat=n=2:v=1" + "[" + "outV" + "]",
                                        "-map", "[" + "outV" + "]", "-preset", "ultrafast",
                                        outputPath
                                    )
                                }

                                // This is the same space-joined text built for the silent cut
                                // command.
                                var i = 0
                                val len: Int = renderCommand.size
                                while (i < len) {
                                    commandText += renderCommand[i] + " "
                                    i++
                                }
                                commandText = "Command= $commandText"
                            } else {
                                // A two-part cut with sound also trims the audio with atrim over
                                // the same two spans. It concatenates video and audio in pairs, so
                                // [v0][a0][v1][a1] must keep that order, and maps both outputs.
                                if (isAndroid11OrLater()) {
                                    renderCommand = arrayOf(
                                        "-i", fragment.video!!.path,
                                        "-filter_complex",
                                        "[0:v]trim=0:" + (fragment.startTime / 1000f) +
                                                ",setpts=PTS-STARTPTS[v0];" +
                                                "[0:a]atrim=0:" + (fragment.startTime / 1000f) +
                                                ",asetpts=PTS-STARTPTS[a0];" +
                                                "[0:v]trim=" + (fragment.endTime / 1000f) + ":" + (fragment.totalDuration / 1000f) +
                                                ",setpts=PTS-STARTPTS[v1];" +
                                                "[0:a]atrim=" + (fragment.endTime / 1000f) + ":" + (fragment.totalDuration / 1000f) +
                                                ",asetpts=PTS-STARTPTS[a1];" +
                                                "[v0][a0][v1][a1]concat=n=2:v=1:a=1" + "[" + "outV" + "]" + "[" + "outA" + "]",
                                        "-map", "[" + "outV" + "]", "-map", "[" + "outA" + "]", "-preset", "ultrafast",
                                        outputTempPath
                                    )
                                } else {
                                    renderCommand = arrayOf(
                                        "-i", fragment.video!!.path,
                                        "-filter_complex",
                                        "[0:v]trim=0:" + (fragment.startTime / 1000f) +
                                                ",setpts=PTS-STARTPTS[v0];" +
                                                "[0:a]atrim=0:" + (fragment.startTime / 1000f) +
                                                ",asetpts=PTS-STARTPTS[a0];" +
                                                "[0:v]trim=" + (fragment.endTime / 1000f) + ":" + (fragment.totalDuration / 1000f) +
                                                ",setpts=PTS-STARTPTS[v1];" +
                                                "[0:a]atrim=" + (fragment.endTime / 1000f) + ":" + (fragment.totalDuration / 1000f) +
                                                ",asetpts=PTS-STARTPTS[a1];" +
                                                "[v0][a0][v1][a1]concat=n=2:v=1:a=1" + "[" + "outV" + "]" + "[" + "outA" + "]",
                                        "-map", "[" + "outV" + "]", "-map", "[" + "outA" + "]", "-preset", "ultrafast",
                                        outputPath
                                    )
                                }
                                // This is the same space-joined text built for the cut command
                                // with audio.
                                var i = 0
                                val len: Int = renderCommand.size
                                while (i < len) {
                                    commandText += renderCommand[i] + " "
                                    i++
                                }
                                commandText = "Command= $commandText"
                            }
                            // Render mode: 0 when compressing, 2 otherwise
                            val renderModel = RenderModel(
                                fragment.video!!.path,
                                outputPath,
                                toTime.toLong(),
                                renderCommand,
                                if (fragment.isCompress) {
                                    0
                                } else {
                                    2
                                },
                                outputTempPath
                            )
                            // Premium users always render at once. For others the render starts
                            // immediately unless AdManager.canShowAd(context, 10) returns true.
                            if (!fragment.isPro()) {
                                if (AdManager.canShowAd(
                                        fragment.requireContext(),
                                        10
                                    )
                                ) {
                                    // The loading dialog is shown first and then the timer starts,
                                    // receiving the fragment, the dialog and the model.
                                    try {
                                        val dialog =
                                            LoadingAdDialog(fragment.requireContext())
                                        dialog.showDialog()
                                        val timer = DelayedSaveTimer(fragment, dialog, renderModel)
                                        timer.start()
                                    } catch (e: Exception) {
                                        // If creating or showing the dialog, or starting the
                                        // timer, throws, the render starts at once so the save
                                        // still goes ahead.
                                        fragment.startRender(renderModel)
                                        e.printStackTrace()
                                    }
                                } else {
                                    fragment.startRender(renderModel)
                                }
                            } else {
                                fragment.startRender(renderModel)
                            }
                        }
                    }
                }
            }
        }
    }
}
