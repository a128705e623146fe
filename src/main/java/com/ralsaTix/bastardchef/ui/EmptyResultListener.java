package com.ralsaTix.bastardchef.ui;

/**
 * Passed to PlayerEndpointBuilder. Its callback ignores every request.
 */
class EmptyResultListener implements com.google.a.a.c.v {
    final GameFragment fragment;

    EmptyResultListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.google.a.a.c.t request) {
        // does nothing here
    }
}
