/*
 * Clears exitDialogShown when run, so stopGame can ask the exit question again.
 */
package com.ralsaTix.bastardchef.ui;

class ExitFlagResetter implements Runnable {
    final GameFragment fragment;

    ExitFlagResetter(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.exitDialogShown = false;
    }
}
