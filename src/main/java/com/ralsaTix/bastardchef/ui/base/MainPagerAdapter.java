package com.ralsaTix.bastardchef.ui.base;

import android.support.v4.app.Fragment;

import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.AllButtonsFragment;
import com.ralsaTix.bastardchef.ui.ButtonGridFragment;
import com.ralsaTix.bastardchef.ui.GameFragment;
import com.ralsaTix.bastardchef.ui.GridFragment;
import com.ralsaTix.bastardchef.ui.IntroFragment;

class MainPagerAdapter extends android.support.v4.app.t implements com.viewpagerindicator.b {
    protected static final String[] tabTitles = new String[]{"Random", "Tutti", "Special Guests", "Preferiti", "The Game"};
    private static IntroFragment randomPage = new IntroFragment();
    private static AllButtonsFragment tuttiPage = new AllButtonsFragment();
    private static GridFragment guestsPage = new GridFragment();
    private static ButtonGridFragment favoritesPage = new ButtonGridFragment();
    private static GameFragment gamePage = new GameFragment();
    protected static final int[] tabIcons = new int[]{R.drawable.abs__ic_ab_back_holo_dark};
    private int pageCount;

    public MainPagerAdapter(android.support.v4.app.n fm) {
        super(fm);
        pageCount = tabTitles.length;
    }

    @Override
    public Fragment a(int index) {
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
        return randomPage;
    }

    @Override
    public int b() {
        return pageCount;
    }

    @Override
    public CharSequence c(int position) {
        return (CharSequence) tabTitles[position % tabTitles.length];
    }

    @Override
    public int e(int index) {
        return tabIcons[index % tabIcons.length];
    }
}
