/*
 * Gives fragments a one-argument onViewCreated hook, a pro-status read from shared preferences and
 * a helper that stacks another fragment in the activity's container. replaceFragment adds rather
 * than replaces, so the fragment below keeps its views while it is covered.
 */
package com.video.backgroundvideorecorder.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

/**
 * Base of the app's fragments: subclasses set up their views in onViewCreated(View) and drop
 * their cached view lookups in clearViewCache().
 */
public abstract class BaseFragment extends Fragment {

    public enum TransitionType {
        NONE
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses override the one-argument form; overriding this one without calling super
        // skips it.
        onViewCreated(view);
    }

    public abstract void onViewCreated(View view);

    public void clearViewCache() {
    }

    /**
     * The same pro flag BaseActivity.isProUser reads: false until a purchase has written it.
     */
    public boolean isPro() {
        // Read fresh on every call; requireContext throws when the fragment is not attached.
        return requireContext().getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE)
                .getBoolean("pref_is_pro", false);
    }

    /**
     * Puts fragment over the current screen in the activity's container, with a back stack entry
     * so back removes it again.
     */
    public void replaceFragment(Fragment fragment, int containerId, TransitionType transitionType) {
        FragmentActivity activity = getActivity();
        // A fragment without an activity does nothing.
        if (activity == null) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // NONE is the enum's only value, so every call asks for no transition animation.
        if (transitionType == TransitionType.NONE) {
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        }
        transaction.add(containerId, fragment, fragment.getClass().getName());
        transaction.addToBackStack(null);
        // After the state is saved commit would throw, so the add is committed with state loss
        // instead.
        if (activity.getSupportFragmentManager().isStateSaved()) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }
}
