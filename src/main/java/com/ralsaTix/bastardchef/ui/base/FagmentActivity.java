/*
 * Tabbed activity that fills a ViewPager from a PagesAdapter, binds a TabPageIndicator to it, and
 * reports page changes to a PageToastListener. The two pages and the tab titles are static, so
 * every instance of this activity shares one IntroFragment and one AllButtonsFragment. onPause and
 * onStop both call finish, so the activity ends whenever it leaves the foreground.
 */
package com.ralsaTix.bastardchef.ui.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.AllButtonsFragment;
import com.ralsaTix.bastardchef.ui.IntroFragment;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TabPageIndicator;

public class FagmentActivity extends SherlockFragmentActivity {
    PagesAdapter adapter;

    ViewPager viewPager;

    PageIndicator indicator;

    /**
     * Created once at class load and reused by each new instance of the activity, instead of being
     * rebuilt in onCreate.
     */
    final static IntroFragment mainPage = new IntroFragment();

    final static AllButtonsFragment gridPage = new AllButtonsFragment();

    final static String[] tabTitles = new String[] {"Main", "Griglia"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tabs);
        adapter = new PagesAdapter(this, getSupportFragmentManager());
        viewPager = (ViewPager)findViewById(R.id.pager);
        viewPager.setAdapter(adapter);

        // The indicator is bound to the pager before its page-change listener is set, so the
        // listener reports changes on that pager.
        indicator = (TabPageIndicator)findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new PageToastListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }
}
