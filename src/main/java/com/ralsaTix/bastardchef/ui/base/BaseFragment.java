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
    protected boolean keepScreenOn;
    private SoundRegistry soundRegistry;
    private Navigator dataManager;

    public BaseFragment() {
    }

    public Navigator getDataManager() {
        return dataManager;
    }

    public Preferences getPreferences() {
        return soundRegistry.getPreferences();
    }

    // Inflates the fragment's view
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_main, container, false);
    }

    public void setKeepScreenOn(boolean value) {
        if (b() != null) {
            if (value)
                b().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            else
                b().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    // Creates the helpers once the hosting activity is available
    @Override
    public void i() {
        super.i();

        if (soundRegistry == null)
            soundRegistry = new SoundRegistry(b());
        if (dataManager == null)
            dataManager = new Navigator(b());
        if (appContext == null)
            appContext = b().getApplicationContext();

        keepScreenOn = getPreferences().isAutomaticMaxVolume();
    }
}
