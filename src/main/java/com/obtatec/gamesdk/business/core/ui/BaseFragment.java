package com.obtatec.gamesdk.business.core.ui;

import android.app.Activity;
import android.app.Fragment;

/**
 * A fragment of a game-hall page; it frees what it holds (releaseResources) when destroyed.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    public void releaseResources() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseResources runs after the framework's onDestroy. Subclasses free their own
        // resources there; the base does nothing.
        releaseResources();
    }
}
