/*
 * Carries out the detail dialog's actions for one Video shown in a StudioFragment. Play opens
 * PlayVideoActivity. Trim and compress both go through StudioFragment.probeAndOpenTrimmer with
 * tool code 0 or 1. Share sends the file through a FileProvider URI. Delete asks for confirmation
 * first. Detail shows the file's name, path, duration and size.
 */
package app.studio;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import app.quality.StudioDetailDialog;
import app.rating.VideoMediaKt;
import com.video.backgroundvideorecorder.model.Video;
import com.video.backgroundvideorecorder.ui.activity.PlayVideoActivity;
import com.video.videorecord.backgroundvideorecorder.R;

import java.io.File;

public final class VideoMenuActions implements StudioDetailDialog.StudioActions {
    public final StudioFragment fragment;
    public final Video video;

    public VideoMenuActions(StudioFragment fragment, Video video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override // app.quality.StudioDetailDialog.StudioActions
    public void openWith() {
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            // Request code 42 is the value the activity's result comes back with. Nothing happens
            // if the fragment has no activity.
            PlayVideoActivity.startForResult(42, activity, this.video.path, true);
        }
    }

    @Override // app.quality.StudioDetailDialog.StudioActions
    public void trimVideo() {
        // Tool 0 is passed here and tool 1 for compress, and the same value travels on through
        // DelayedActionTimer to openTrimmer.
        StudioFragment.probeAndOpenTrimmer(this.fragment, this.video, 0);
    }

    @Override // app.quality.StudioDetailDialog.StudioActions
    public void share() {
        String path = this.video.path;
        Context context = this.fragment.requireContext();
        // A null path shares nothing. Errors during the share are only printed, so the user gets
        // no feedback.
        if (path != null) {
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("video/*");
                // This flag grants the receiving app read access to the content URI. Without it the
                // receiver cannot open a FileProvider URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                File file = new File(path);
                // getUriForFile throws IllegalArgumentException when the authority or the file's
                // location does not match the declared provider, and that exception is caught
                // below.
                intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(context, "com.video.videorecord.backgroundvideorecorder.provider", file));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override // app.quality.StudioDetailDialog.StudioActions
    public void compressVideo() {
        StudioFragment.probeAndOpenTrimmer(this.fragment, this.video, 1);
    }

    @Override // app.quality.StudioDetailDialog.StudioActions
    public void delete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.requireActivity());
        builder.setTitle(R.string.delete);
        builder.setMessage(R.string.confirm_delete_videos);
        // DeleteClickListener performs the deletion when the user confirms. The null negative
        // listener just closes the dialog.
        builder.setPositiveButton(R.string.delete, new DeleteClickListener(fragment, video));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    @Override // app.quality.StudioDetailDialog.StudioActions
    public void detail() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.requireActivity());
        builder.setTitle(R.string.detail);
        StringBuilder titleBuilder = new StringBuilder();
        String titleLabel = this.fragment.getString(R.string.title);
        titleBuilder.append(titleLabel);
        titleBuilder.append(": ");
        titleBuilder.append(new File(this.video.path).getName());
        StringBuilder pathBuilder = new StringBuilder(titleBuilder.toString());
        pathBuilder.append("\n\n");
        String pathLabel = this.fragment.getString(R.string.path);
        pathBuilder.append(pathLabel);
        pathBuilder.append(": ");
        pathBuilder.append(this.video.path);
        String pathPart = pathBuilder.toString();
        StringBuilder durationBuilder = new StringBuilder(pathPart + "\n\n");
        String durationLabel = this.fragment.getString(R.string.duration);
        durationBuilder.append(durationLabel);
        durationBuilder.append(": ");
        durationBuilder.append(VideoMediaKt.formatTimeWithHours(this.video.duration));
        StringBuilder messageBuilder = new StringBuilder(durationBuilder.toString());
        // The size line is set off by a single newline while the earlier fields use two.
        // File.length() returns 0 for a missing file, so a removed video shows a zero size.
        String sizeLine = "\n" + this.fragment.getString(R.string.text_size) + ": " + VideoMediaKt.formatFileSize(new File(this.video.path).length());
        messageBuilder.append("");
        messageBuilder.append(sizeLine);
        messageBuilder.append("");
        builder.setMessage(messageBuilder.toString());
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }
}
