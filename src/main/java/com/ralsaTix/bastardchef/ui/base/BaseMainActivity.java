/*
 * Base activity of the main screen: it inflates the main menu, sends each of its three items to a
 * Navigator, and offers every key press to a registered ActivityKeyListener before the default
 * handling. The pager, adapter and indicator fields are package-private and are never set in this
 * class.
 */
package com.ralsaTix.bastardchef.ui.base;

import android.view.KeyEvent;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.navigation.Navigator;
import com.ralsaTix.library.ui.utils.CosmicoViewPager;
import com.viewpagerindicator.TitlePageIndicator;

/**
 * Pager host of the main screen: its options menu, and the keys, page changes and results that
 * the listener set by setKeyListener receives first.
 */
public abstract class BaseMainActivity extends SherlockFragmentActivity {
    MainPagerAdapter pagerAdapter;

    CosmicoViewPager viewPager;

    TitlePageIndicator pageIndicator;

    /**
     * Null until setKeyListener is called. While it is null, onKeyDown skips it and goes straight
     * to the default handling.
     */
    ActivityKeyListener keyListener;

    public void setKeyListener(ActivityKeyListener listener) {
        keyListener = listener;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A new Navigator, bound to this activity, is built for each selection.
        Navigator navigator = new Navigator(this);
        switch (item.getItemId()) {
            case R.id.menu_settings:
                navigator.openUserSettings();
                return true;
            case R.id.menu_coffee:
                navigator.openCoffee();
                return true;
            case R.id.menu_info:
                navigator.showChangeLog();
                return true;
            default:
                // Any other item goes to the superclass, so the menu handling it already does
                // still runs.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A listener that returns true consumes the key, and super never sees it. Returning false,
        // or having no listener, lets the default behaviour run, such as back finishing the
        // activity.
        if (keyListener != null && keyListener.onKeyPressed(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
