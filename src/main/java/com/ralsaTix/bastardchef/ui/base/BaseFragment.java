/*
 * Base fragment that sets up shared helpers once its activity exists. In onActivityCreated it
 * makes a SoundRegistry, a Navigator and the application context, but only where each is still
 * missing. It also reads the automatic-max-volume preference. Subclasses reach the helpers through
 * getNavigator, getPreferences and the protected fields. It also offers a switch for the window's
 * keep-screen-on flag.
 */
package com.ralsaTix.bastardchef.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.navigation.Navigator;

public abstract class BaseFragment extends Fragment {
    protected Context appContext;
    protected boolean automaticMaxVolume;
    private SoundRegistry soundRegistry;
    private Navigator navigator;

    public BaseFragment() {
    }

    public Navigator getNavigator() {
        return navigator;
    }

    /**
     * Needs onActivityCreated to have run first, because soundRegistry stays null until then.
     */
    public Preferences getPreferences() {
        return soundRegistry.getPreferences();
    }

    // Inflates the fragment's view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any subclass that does not override this inflates activity_main, with no attachment to
        // the container.
        return inflater.inflate(R.layout.activity_main, container, false);
    }

    public void setKeepScreenOn(boolean value) {
        // Does nothing while the fragment is detached, because there is no window to flag.
        if (getActivity() != null) {
            if (value)
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            else
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    // Creates the helpers once the hosting activity is available
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each helper is created only when still null, so repeated onActivityCreated calls keep
        // the existing instances.
        if (soundRegistry == null)
            soundRegistry = new SoundRegistry(getActivity());
        if (navigator == null)
            navigator = new Navigator(getActivity());
        if (appContext == null)
            appContext = getActivity().getApplicationContext();

        // Read again on every activity creation, so a preference changed later is seen only on the
        // next call.
        automaticMaxVolume = getPreferences().isAutomaticMaxVolume();
    }
}
