/*
 * Deletes a video after the user confirms in a dialog. It removes the file first, then the
 * video_table row, then the matching adapter item, and finally refreshes StudioFragment and shows
 * a success toast. On Android 10 or later it needs the stored media-store URI, tries that first,
 * and falls back to a direct file delete. On older releases it deletes the file directly and
 * removes the media-store row by path. A failed delete leaves the database and the list untouched
 * and shows a failure toast.
 */
package app.studio;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import app.media.StudioVideoAdapter;
import app.rating.VideoMediaKt;

import com.video.backgroundvideorecorder.model.Video;
import com.video.videorecord.backgroundvideorecorder.R;

import database.VideoDatabase;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteClickListener implements DialogInterface.OnClickListener {
    public final StudioFragment fragment;
    public final Video video;

    public DeleteClickListener(StudioFragment fragment, Video video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The whole action is skipped once the fragment is detached, since requireContext below
        // would throw.
        if (fragment.isAdded()) {
            // On Android 10 or later, a video with no stored URI fails at once, before the file is
            // even checked.
            if (VideoMediaKt.isAndroid10OrLater() && TextUtils.isEmpty(video.getUri())) {
                Toast.makeText(fragment.requireContext(), R.string.msg_delete_failed, Toast.LENGTH_SHORT).show();
            } else {
                File file = new File(video.path);
                int deleted;
                // A file that is already missing counts as deleted (deleted = 1), so its database
                // row and list entry are still removed.
                if (file.exists()) {
                    if (VideoMediaKt.isAndroid10OrLater()) {
                        Context context = fragment.requireContext();
                        Uri uri = Uri.parse(video.getUri());
                        if (uri != null) {
                            try {
                                deleted = context.getContentResolver().delete(uri, null, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                                deleted = 0;
                            }
                        } else {
                            deleted = 0;
                        }
                        // If the resolver removed no rows or threw, it falls back to deleting the
                        // file path directly.
                        if (deleted == 0) {
                            deleted = file.delete() ? 1 : 0;
                        }
                    } else {
                        // Here success depends only on file.delete(). The media-store cleanup
                        // below runs either way, matches rows on the _data column, and its result
                        // is ignored.
                        deleted = file.delete() ? 1 : 0;
                        Context context = fragment.requireContext();
                        String path = video.path;
                        try {
                            context.getContentResolver()
                                    .delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[]{path});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    deleted = 1;
                }
                if (deleted == 0) {
                    Toast.makeText(fragment.requireContext(), R.string.msg_delete_failed, Toast.LENGTH_SHORT).show();
                } else {
                    SQLiteOpenHelper helper = VideoDatabase.Companion.getInstance(fragment.requireActivity());
                    Intrinsics.checkNotNull(helper);
                    SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                    try {
                        String[] args = new String[1];
                        args[0] = String.valueOf(video.id);
                        // Any error deleting the row is swallowed without logging, so the list
                        // update and the success toast still follow.
                        writableDatabase.delete("video_table", "id=?", args);
                    } catch (Exception e) {
                    }
                    try {
                        writableDatabase.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    StudioVideoAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        String path = video.path;
                        int size = adapter.items.size();
                        // Removes only the first item with a matching path and stops there, since
                        // removing an item shifts the later indexes. notifyItemRemoved updates
                        // just that row.
                        for (int index = 0; index < size; index++) {
                            Object item = adapter.items.get(index);
                            if (Intrinsics.areEqual(((Video) item).path, path)) {
                                adapter.items.remove(index);
                                adapter.notifyItemRemoved(index);
                                break;
                            }
                        }
                    }
                    // Runs only after a successful delete.
                    StudioFragment.refreshAfterDelete(fragment);
                    Toast.makeText(fragment.requireContext(), R.string.msg_delete_success, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
