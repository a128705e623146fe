/*
 * Abstract activity base that, in onCreate, builds a SoundRegistry and a Navigator bound to itself
 * and hands them to subclasses through log, getPreferences and getNavigator. Subclasses must call
 * super.onCreate before log or getPreferences, because both dereference soundRegistry, which is
 * null until then.
 */
package com.ralsaTix.bastardchef.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ralsaTix.bastardchef.ui.navigation.Navigator;
import com.ralsaTix.library.ui.utils.DeviceUtils;
import com.ralsaTix.library.ui.utils.ScreenSize;

/**
 * 
 * Base class for activities.
 */
public abstract class BaseActivity extends Activity {
    private SoundRegistry soundRegistry;
    protected String layoutTag;
    private Navigator navigator;

    public void log(String message) {
        soundRegistry.logError(message);
    }

    public ScreenSize getScreenSize() {
        return DeviceUtils.getScreenSize(this);
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public Preferences getPreferences() {
        return soundRegistry.getPreferences();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        soundRegistry = new SoundRegistry(this);
        navigator = new Navigator(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        View view = getLayoutInflater().inflate(layoutResID, null);
        // The layout is inflated here rather than by the superclass so its root tag can be read.
        // The tag must be a String or null; any other type makes this cast throw
        // ClassCastException.
        layoutTag = (String)view.getTag();
        super.setContentView(view);
    }
}
