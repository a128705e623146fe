/*
 * Shows the helper's dialog again whenever it is dismissed while the helper's dismissible flag is
 * false. A button press therefore cannot close that dialog.
 */
package com.ralsaTix.library.ui.utils;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener
{
	AlertDialogHelper dialogHelper;

	DismissListener(AlertDialogHelper dialogHelper)
	{
		this.dialogHelper=dialogHelper;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		if(!dialogHelper.dismissible)
		{
			dialogHelper.dialog.show();
		}
	}
}
