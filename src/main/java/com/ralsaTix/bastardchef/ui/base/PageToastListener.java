package com.ralsaTix.bastardchef.ui.base;

import android.support.v4.view.bk;
import android.widget.Toast;

class PageToastListener implements bk {
    final FagmentActivity activity;

    PageToastListener(FagmentActivity fragmentActivity) {
        activity = fragmentActivity;
    }

    @Override
    public void a(int index) {
        Toast.makeText(activity, "Changed to page " + index, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void b(int state) {

    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }
}
