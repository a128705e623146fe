/*
 * Reacts when the main pager changes page, reading and writing FragmentMain's fields. While paging
 * is disabled it sends the pager back to the stored page. Otherwise it stores the new index, tells
 * the key listener and stops video and sounds on every page. It also prepares the favorites page
 * at index 3 and locks paging on the game page at index 4.
 */
package com.ralsaTix.bastardchef.ui.base;

import android.support.v4.view.ViewPager;

import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.GameFragment;
import com.ralsaTix.library.ui.utils.Toaster;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final FragmentMain main;

    MainPageChangeListener(FragmentMain fragmentMain) {
        main = fragmentMain;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int newPageIndex) {
        // While paging is disabled, snap back to the current page
        if (!main.viewPager.isPagingEnabled() && newPageIndex != main.pageIndex) {
            // Moving the pager back reports the old index again, which then equals pageIndex and
            // goes through the else branch.
            main.viewPager.setCurrentItem(main.pageIndex);
        } else {
            main.pageIndex = newPageIndex;
            if (main.keyListener != null)
                main.keyListener.onMenuSelected(main.pageIndex);

            if (main.mainPage != null)
                main.mainPage.stopVideo();
            if (main.gridPage != null)
                main.gridPage.stopAllSounds();
            if (main.favoritesPage != null)
                main.favoritesPage.stopAllSounds();
            if (main.guestsPage != null)
                main.guestsPage.stopAllSounds();

            // Index 3 is the favorites fragment in MainPagerAdapter. A toast explains the page
            // when no favorites are saved yet.
            if (main.pageIndex == 3) {
                main.favoritesPage.setupGrid();
                if (main.preferences.getFavoriteIds().size() == 0) {
                    Toaster.showShort(main.getApplicationContext(),
                            main.getString(R.string.favorites_buttons_explanation));
                }
            }
            // Index 4 is the game page. Paging is switched off there, so later swipes snap back by
            // the check above.
            if (main.pageIndex == 4) {
                GameFragment.setRestoreSavedGame(true);
                main.setPagingEnabled(false);
            }
        }
    }
}
