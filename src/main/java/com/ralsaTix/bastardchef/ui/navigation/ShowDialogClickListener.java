/*
 * Dialog button listener that, on any click, builds a new full dialog from its DialogBuilder and
 * shows it.
 */
package com.ralsaTix.bastardchef.ui.navigation;

import android.content.DialogInterface;

class ShowDialogClickListener implements DialogInterface.OnClickListener {
    final DialogBuilder owner;

    ShowDialogClickListener(DialogBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        owner.createFullDialog().show();
    }
}
