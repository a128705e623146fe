package com.ralsaTix.bastardchef.ui.base;

import android.support.v4.app.Fragment;

class PagesAdapter extends android.support.v4.app.t {
    final FagmentActivity activity;
    private int pageCount;

    public PagesAdapter(FagmentActivity fragmentActivity, android.support.v4.app.n fm) {
        super(fm);
        activity = fragmentActivity;
        pageCount = FagmentActivity.tabTitles.length;
    }

    @Override
    public Fragment a(int position) {
        return position == 0 ? FagmentActivity.mainPage : FagmentActivity.gridPage;
    }

    @Override
    public int b() {
        return pageCount;
    }

    @Override
    public CharSequence c(int position) {
        return FagmentActivity.tabTitles[position];
    }
}
