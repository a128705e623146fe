package com.ralsaTix.bastardchef.ui.base;

import android.support.v4.view.bk;

import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.GameFragment;
import com.ralsaTix.library.ui.utils.Toaster;

class MainPageChangeListener implements bk {
    final FragmentMain main;

    MainPageChangeListener(FragmentMain fragmentMain) {
        main = fragmentMain;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void b(int state) {

    }

    @Override
    public void a(int newPageIndex) {
        // While paging is disabled, snap back to the current page
        if (!main.pager.isPagingEnabled() && newPageIndex != main.pageIndex) {
            main.pager.setCurrentItem(main.pageIndex);
        } else {
            main.pageIndex = newPageIndex;
            if (main.pageListener != null)
                main.pageListener.onPageSelected(main.pageIndex);

            if (main.mainPage != null)
                main.mainPage.stopVideo();
            if (main.gridPage != null)
                main.gridPage.stopAllSounds();
            if (main.listPage != null)
                main.listPage.stopAllSounds();
            if (main.statsPage != null)
                main.statsPage.playClickFeedback();

            if (main.pageIndex == 3) {
                main.listPage.setupGrid();
                if (main.preferences.getFavoriteIds().size() == 0) {
                    Toaster.showShort(main.getApplicationContext(),
                            main.getString(R.string.favorites_buttons_explanation));
                }
            }
            if (main.pageIndex == 4) {
                GameFragment.setRestoreSavedGame(true);
                main.setPagingEnabled(false);
            }
        }
    }
}
