/*
 * A single isRecording flag drives the button's icon and status text, and it is fed from four
 * places. startRecord sets it before the service confirms, the stop broadcast and the application
 * listener set it from the service, and onViewCreated also reads it from the active notifications.
 * The receiver and the listener last as long as the view: they are registered in onViewCreated and
 * removed in onDestroyView. Permission requests go through EasyPermissions, whose grant callback
 * calls startRecord again.
 */
package fragments;

import android.Manifest;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.video.backgroundvideorecorder.RecordApplication;
import com.video.backgroundvideorecorder.service.RecordService;
import com.video.backgroundvideorecorder.ui.base.BaseFragment;
import com.video.videorecord.backgroundvideorecorder.R;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The Record tab: its button starts RecordService with action_start_record once the camera,
 * microphone, storage and overlay permissions are granted, and stops it with action_stop_record.
 * RecordService broadcasts action_stop_record when a recording ends, which resets the button; it
 * also reports to the application's recordStateListener, which this tab sets while its view
 * exists: onRecordStarted once the recorder runs, onRecordStopped when the service stops (after a
 * recording or on a camera error). A tab made while the service records finds its notification.
 */
public final class RecordFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    /**
     * Ties the EasyPermissions answer back to this tab's start request in onPermissionsGranted.
     */
    public static final int REQUEST_RECORD_PERMISSIONS = 101;
    /**
     * Checked together: if any one is missing, all three are requested again with the
     * camera-and-record rationale.
     */
    public static final String[] RECORD_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Kept on the fragment rather than the view, so its value outlives onDestroyView.
     */
    private boolean isRecording;

    /**
     * The filter and the action check both use action_stop_record, so an intent with any other
     * action changes nothing.
     */
    private final BroadcastReceiver recordStoppedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "action_stop_record".equals(intent.getAction())) {
                isRecording = false;
                updateRecordState();
            }
        }
    };

    /**
     * Kept as a field so onDestroyView can compare by identity and clear only its own
     * registration.
     */
    private final RecordApplication.RecordStateListener recordStateListener = new RecordApplication.RecordStateListener() {
        @Override
        public void onRecordStarted() {
            isRecording = true;
            updateRecordState();
        }

        @Override
        public void onRecordStopped() {
            isRecording = false;
            updateRecordState();
        }

        // This tab does not use ad events; the empty bodies only satisfy the interface.
        @Override
        public void onAdDismissed() {
        }

        @Override
        public void onAdFailedToShow(int adErrorCode) {
        }
    };

    /**
     * The argument bundle is empty because the tab reads no arguments.
     */
    public static RecordFragment newInstance() {
        RecordFragment fragment = new RecordFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record, container, false);
    }

    @Override
    public void onViewCreated(View view) {
        // One listener toggles on the current flag: it stops when recording and starts otherwise.
        view.findViewById(R.id.iv_record).setOnClickListener(v -> {
            if (isRecording) {
                stopRecord();
            } else {
                startRecord();
            }
        });
        // RECEIVER_NOT_EXPORTED accepts only broadcasts from this app. The registration must be
        // undone in onDestroyView, or the receiver stays registered on the context.
        ContextCompat.registerReceiver(requireContext(), recordStoppedReceiver,
                new IntentFilter("action_stop_record"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Replaces any listener the application held. The instanceof check skips this step when
        // the application is of another class.
        if (requireContext().getApplicationContext() instanceof RecordApplication) {
            ((RecordApplication) requireContext().getApplicationContext()).recordStateListener = recordStateListener;
        }
        // A recording that went on while this tab was gone still has RecordService's foreground
        // notification (666) up; the tab shows it, and a tap stops it.
        for (StatusBarNotification shown : requireContext().getSystemService(NotificationManager.class).getActiveNotifications()) {
            // The OR keeps a true that is already in the field, and one matching notification is
            // enough to set it.
            isRecording |= shown.getId() == 666;
        }
        // Runs after all inputs have been read, so the view shows their combined result.
        updateRecordState();
    }

    @Override
    public void onDestroyView() {
        // Unregisters from the same context used to register.
        requireContext().unregisterReceiver(recordStoppedReceiver);
        if (requireContext().getApplicationContext() instanceof RecordApplication) {
            RecordApplication application = (RecordApplication) requireContext().getApplicationContext();
            // If another listener has replaced this one in the meantime, that one is left in
            // place.
            if (application.recordStateListener == recordStateListener) {
                application.recordStateListener = null;
            }
        }
        super.onDestroyView();
    }

    /**
     * Three gates in order: runtime permissions, then the overlay, then the service start. Every
     * early return leaves isRecording unchanged. After a grant, the permission callback comes back
     * here; after the overlay settings screen, the user has to tap again.
     */
    public void startRecord() {
        Context context = requireContext();
        if (!EasyPermissions.hasPermissions(context, RECORD_PERMISSIONS)) {
            EasyPermissions.requestPermissions(this, getString(R.string.text_permission_camera_and_record),
                    REQUEST_RECORD_PERMISSIONS, RECORD_PERMISSIONS);
            return;
        }
        // The recorder keeps its camera surface in an overlay window, which needs this permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName())));
            return;
        }
        Intent intent = new Intent(context, RecordService.class);
        intent.setAction("action_start_record");
        // Starting it as a foreground service obliges the service to call startForeground soon
        // after it starts on Android 8 and later.
        ContextCompat.startForegroundService(context, intent);
        // Set before the service confirms; the stop broadcast or onRecordStopped sets it back when
        // the recorder stops or fails.
        isRecording = true;
        updateRecordState();
    }

    /**
     * Leaves isRecording alone: the button flips back only when the service's stop broadcast or
     * onRecordStopped arrives.
     */
    public void stopRecord() {
        Context context = requireContext();
        Intent intent = new Intent(context, RecordService.class);
        intent.setAction("action_stop_record");
        context.startService(intent);
    }

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Does nothing without a view; the flag is still kept and shown again by onViewCreated.
     */
    private void updateRecordState() {
        View view = getView();
        if (view == null) {
            return;
        }
        ((ImageView) view.findViewById(R.id.iv_record)).setImageResource(
                isRecording ? R.drawable.ic_stop_record : R.drawable.ic_start_record);
        ((TextView) view.findViewById(R.id.tv_record_status)).setText(
                isRecording ? R.string.text_recording : R.string.text_tap_to_record);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Checks all three again, because the grant callback can arrive when only some of them
        // were granted.
        if (requestCode == REQUEST_RECORD_PERMISSIONS
                && EasyPermissions.hasPermissions(requireContext(), RECORD_PERMISSIONS)) {
            startRecord();
        }
    }

    /**
     * On denial nothing happens: the button stays as it was, and the next tap runs the request
     * again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }
}
