/*
 * Shows a tool screen with trim and compress entries. Each entry opens SelectMediaActivity with
 * its tool type once storage write permission is held. Non-pro users get a native ad card, and a
 * key_update_pro broadcast hides it once isPro() is true. Permission results are forwarded to
 * EasyPermissions, and the @AfterPermissionGranted codes 54 and 55 make it call gotoTrim or
 * goToCompressor again after a grant. Views are looked up through a cache that is cleared in
 * onDestroyView.
 */
package app.studio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import app.ads.NativeAdLoader;

import com.video.backgroundvideorecorder.ui.activity.SelectMediaActivity;
import com.video.backgroundvideorecorder.ui.activity.VideoToolType;
import com.video.backgroundvideorecorder.ui.base.BaseFragment;
import com.video.videorecord.backgroundvideorecorder.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public final class EditFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

  public static final int initialPosition = 0;
  /**
   * Maps view ids to views of the current hierarchy. It is filled lazily by getViewById.
   */
  public Map<Integer, View> viewCache;
  public BroadcastReceiver proUpdateReceiver;

  public EditFragment() {
    this.viewCache = new LinkedHashMap();
    this.proUpdateReceiver = new BroadcastReceiver() {

      @Override
      public void onReceive(Context context, Intent intent) {
        // Ignores null context or intent, and acts only while the fragment is added.
        if (context != null && intent != null && isAdded()
            && StringsKt.equals(intent.getAction(), "key_update_pro", false)) {
          // The broadcast alone does not hide the card; isPro() must also be true when it arrives.
          if (isPro()) {
            ((CardView) getViewById(R.id.cardview)).setVisibility(View.GONE);
          }
        }
      }
    };
  }

  /**
   * Returns the cached view for id, or searches getView() and caches only a found view. It returns
   * null before the view exists or after it is destroyed, so callers that cast and use the result
   * must run while the view is live.
   */
  public View getViewById(int id) {
    View root;
    Map<Integer, View> map = this.viewCache;
    View cached = (View) map.get(Integer.valueOf(id));
    if (cached == null && (root = getView()) != null) {
      cached = root.findViewById(id);
      if (cached != null) {
        map.put(Integer.valueOf(id), cached);
      } else {
        cached = null;
      }
    }
    return cached;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_edit, container, false);
  }

  @Override
  public void onViewCreated(View view) {
    ((LinearLayout) getViewById(R.id.layout_trim)).setOnClickListener(new MenuClickListener(this, 0));
    ((LinearLayout) getViewById(R.id.layout_compress)).setOnClickListener(new MenuClickListener(this, 1));
    // Pro users never load an ad; the card is simply hidden. The row listeners set just above pass
    // 0 for trim and 1 for compress, matching MenuClickListener's action codes.
    if (isPro()) {
      ((CardView) getViewById(R.id.cardview)).setVisibility(View.GONE);
    } else {
      View root = getView();
      if (root != null) {
        // The container is looked up directly in getView(), bypassing the cache.
        View adContainer = root.findViewById(R.id.layout_ad_native);
        FrameLayout frameLayout = (FrameLayout) adContainer;
        Context context = requireContext();
        // The ad is placed into layout_ad_native inside the fragment view.
        NativeAdLoader adLoader = new NativeAdLoader(context, frameLayout, "ca-app-pub-0000000000000000/0000000000", R.layout.layout_ad_native, null);
        adLoader.loadAd();
        // AdLoadListener shows the card and hides the shimmer on success, or hides the card on
        // failure.
        adLoader.listener = new AdLoadListener(this);
      }
    }
    IntentFilter filter = new IntentFilter();
    filter.addAction("key_update_pro");
    // Registered on every onViewCreated, and unregistered in onDestroy.
    requireContext().registerReceiver(this.proUpdateReceiver, filter);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.viewCache.clear();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @AfterPermissionGranted(55)
  public final void goToCompressor() {
    // If the permission is held, it opens the picker in compressor mode and broadcasts
    // action_permission_granted. Otherwise it asks for the permission under code 55.
    if (EasyPermissions.hasPermissions(requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
      Intent intent = new Intent(requireContext(), SelectMediaActivity.class);
      intent.putExtra("extra_type", VideoToolType.VIDEO_COMPRESSOR);
      startActivity(intent);
      requireContext().sendBroadcast(new Intent("action_permission_granted"));
      return;
    }
    // Same rationale as gotoTrim; the request code brings the grant back to this method.
    EasyPermissions.requestPermissions(this, getString(R.string.text_grant_storage_permission), 55, "android.permission.WRITE_EXTERNAL_STORAGE");
  }

  @AfterPermissionGranted(54)
  public final void gotoTrim() {
    if (EasyPermissions.hasPermissions(requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
      Intent intent = new Intent(requireContext(), SelectMediaActivity.class);
      intent.putExtra("extra_type", VideoToolType.VIDEO_CUTTER);
      startActivity(intent);
      requireContext().sendBroadcast(new Intent("action_permission_granted"));
      return;
    }
    // Code 54 matches @AfterPermissionGranted(54), so EasyPermissions calls gotoTrim again after a
    // grant, and it then takes the branch above.
    EasyPermissions.requestPermissions(this, getString(R.string.text_grant_storage_permission), 54, "android.permission.WRITE_EXTERNAL_STORAGE");
  }

  @Override
  public void onDestroy() {
    try {
      // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
      // The error is printed and destruction continues.
      requireContext().unregisterReceiver(this.proUpdateReceiver);
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    super.onDestroy();
  }

  @Override
  public void clearViewCache() {
    this.viewCache.clear();
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {
  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {
    // The settings dialog appears only when a denial is permanent; a plain denial is left alone.
    if (isAdded() && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
      Context context = getContext();
      // TextUtils.isEmpty(null) is always true, so each of these four strings comes from its
      // resource and is never null.
      String rationale = TextUtils.isEmpty(null) ? context.getString(R.string.rationale_ask_again) : null;
      String title = TextUtils.isEmpty(null) ? context.getString(R.string.title_settings_dialog) : null;
      String positiveButton = TextUtils.isEmpty(null) ? context.getString(android.R.string.ok) : null;
      String negativeButton = TextUtils.isEmpty(null) ? context.getString(android.R.string.cancel) : null;
      // The dialog sends the user to the app's system settings and reports back under
      // DEFAULT_SETTINGS_REQ_CODE.
      new AppSettingsDialog.Builder(this).setThemeResId(-1).setRationale(rationale).setTitle(title).setPositiveButton(positiveButton).setNegativeButton(negativeButton).setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE).build().show();
    }
  }
}
