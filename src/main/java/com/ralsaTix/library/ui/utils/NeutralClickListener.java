/*
 * Forwards a neutral-button click to whatever Runnable the helper's neutralAction field holds at
 * click time.
 */
package com.ralsaTix.library.ui.utils;

import android.content.DialogInterface;

class NeutralClickListener implements DialogInterface.OnClickListener
{
	AlertDialogHelper dialogHelper;
	
	NeutralClickListener(AlertDialogHelper dialogHelper)
	{
		this.dialogHelper=dialogHelper;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialogHelper.neutralAction.run();
		
	}
}
