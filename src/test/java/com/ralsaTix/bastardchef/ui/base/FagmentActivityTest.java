/*
 * Tests FagmentActivity's tab indicator: the activity shows two titled tabs, and a click on the
 * second moves the view pager to page 1 and shows a toast naming that page.
 */
package com.ralsaTix.bastardchef.ui.base;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsaTix.bastardchef.AppHost;
import com.ralsaTix.bastardchef.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FagmentActivityTest {
    private ActivityController<FagmentActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void twoTabsAndAPageChangeToasts() {
        AppHost.prepare();
        controller = Robolectric.buildActivity(FagmentActivity.class).setup();
        FagmentActivity activity = controller.get();
        // The indicator's first child holds the tab views, one per page, so its child count is the
        // number of tabs.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("Main", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Griglia", ((TextView) tabs.getChildAt(1)).getText().toString());

        tabs.getChildAt(1).performClick();
        // The page and the toast are checked only after the idle lets the click's work run.
        AppHost.idle();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("Changed to page 1", ShadowToast.getTextOfLatestToast());
    }
}
