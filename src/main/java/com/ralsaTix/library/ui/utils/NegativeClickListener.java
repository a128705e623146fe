/*
 * Forwards a negative-button click to whatever Runnable the helper's negativeAction field holds at
 * click time.
 */
package com.ralsaTix.library.ui.utils;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener
{
	AlertDialogHelper dialogHelper;
	NegativeClickListener(AlertDialogHelper dialogHelper)
	{
		this.dialogHelper=dialogHelper;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialogHelper.negativeAction.run();
	}
}
