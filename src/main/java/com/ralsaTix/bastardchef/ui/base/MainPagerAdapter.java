/*
 * Adapter for the five main pager pages. Each page fragment is created once, with the adapter, and
 * getItem hands out those same instances. Titles come from a fixed array whose length also gives
 * the page count. Icons come from a one-entry array, so every tab shows the same icon. Any index
 * outside 0 to 4 falls back to the random page.
 */
package com.ralsaTix.bastardchef.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.AllButtonsFragment;
import com.ralsaTix.bastardchef.ui.ButtonGridFragment;
import com.ralsaTix.bastardchef.ui.GameFragment;
import com.ralsaTix.bastardchef.ui.GridFragment;
import com.ralsaTix.bastardchef.ui.IntroFragment;
import com.viewpagerindicator.IconPagerAdapter;

class MainPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
    /**
     * Its length, five, sets getCount. The order matches the cases in getItem.
     */
    protected static final String[] tabTitles = new String[]{"Random", "Tutti", "Special Guests", "Preferiti", "The Game"};
    private IntroFragment randomPage = new IntroFragment();
    private AllButtonsFragment tuttiPage = new AllButtonsFragment();
    private GridFragment guestsPage = new GridFragment();
    private ButtonGridFragment favoritesPage = new ButtonGridFragment();
    private GameFragment gamePage = new GameFragment();
    /**
     * Holds a single drawable, so the modulo in getIconResId gives index 0 for every tab.
     */
    protected static final int[] tabIcons = new int[]{R.drawable.abs__ic_ab_back_holo_dark};
    private int pageCount;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
        pageCount = tabTitles.length;
    }

    @Override
    public Fragment getItem(int index) {
        switch (index) {
            case 0:
                return randomPage;
            case 1:
                return tuttiPage;
            case 2:
                return guestsPage;
            case 3:
                return favoritesPage;
            case 4:
                return gamePage;
        }
        // Reached only for an index outside 0 to 4.
        return randomPage;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps out-of-range positions, so position 6 gives the title at index 1.
        return tabTitles[position % tabTitles.length];
    }

    @Override
    public int getIconResId(int index) {
        return tabIcons[index % tabIcons.length];
    }
}
