/*
 * Callbacks through which a host passes menu selections, activity results and key presses on to a
 * listener.
 */
package com.ralsaTix.bastardchef.ui.base;

import android.content.Intent;
import android.view.KeyEvent;

public interface ActivityKeyListener {
    void onMenuSelected(int featureId);

    void onActivityResultReceived(int requestCode, int resultCode, Intent data);

    boolean onKeyPressed(int keyCode, KeyEvent event);
}
