/*
 * Forwards a positive-button click to whatever Runnable the helper's positiveAction field holds at
 * click time.
 */
package com.ralsaTix.library.ui.utils;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener
{
	AlertDialogHelper dialogHelper;
	PositiveClickListener(AlertDialogHelper dialogHelper)
	{
		this.dialogHelper=dialogHelper;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialogHelper.positiveAction.run();
	}
}
