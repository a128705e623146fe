/*
 * Shows a short toast naming the page index each time the pager selects a page.
 */
package com.ralsaTix.bastardchef.ui.base;

import android.support.v4.view.ViewPager;
import android.widget.Toast;

class PageToastListener implements ViewPager.OnPageChangeListener {
    final FagmentActivity activity;

    PageToastListener(FagmentActivity fragmentActivity) {
        activity = fragmentActivity;
    }

    @Override
    public void onPageSelected(int index) {
        // The index shown is zero-based, as the pager reports it.
        Toast.makeText(activity, "Changed to page " + index, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
