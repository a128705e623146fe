/*
 * Callback run by CloseForwarder when a GameItem's sound finishes playing.
 */
package com.ralsaTix.bastardchef.ui.base;

public interface CloseCallback {
    public void onClosed();
}
