package com.ralsaTix.bastardchef.ui.base;

import com.ralsaTix.library.ui.utils.ShakeListener;

/**
 * Shake handler. It resumes the main page's playback only when page 0 is showing and shaking is
 * enabled.
 */
class MainSyncListener implements ShakeListener {
    final FragmentMain main;

    MainSyncListener(FragmentMain fragmentMain) {
        main = fragmentMain;
    }

    @Override
    public void onShake() {
        if(main.pageIndex == 0 && main.shakeEnabled) {
            main.mainPage.resumePlayback();
        }
    }
}
