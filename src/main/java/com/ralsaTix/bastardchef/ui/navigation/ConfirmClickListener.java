/*
 * Dialog button listener that calls its DialogBuilder's confirm on any click, ignoring the dialog
 * and which button was pressed.
 */
package com.ralsaTix.bastardchef.ui.navigation;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final DialogBuilder owner;

    ConfirmClickListener(DialogBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        owner.confirm();
    }
}
