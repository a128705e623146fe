/*
 * Pager adapter for FagmentActivity. It serves that activity's static main page at position 0 and
 * its grid page at every other position. Its page count and titles come from
 * FagmentActivity.tabTitles.
 */
package com.ralsaTix.bastardchef.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class PagesAdapter extends FragmentPagerAdapter {
    final FagmentActivity activity;
    private int pageCount;

    public PagesAdapter(FagmentActivity fragmentActivity, FragmentManager fm) {
        super(fm);
        activity = fragmentActivity;
        pageCount = FagmentActivity.tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gets the grid page.
        return position == 0 ? FagmentActivity.mainPage : FagmentActivity.gridPage;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // There is no wrap-around, so the position must be less than tabTitles.length.
        return FagmentActivity.tabTitles[position];
    }
}
