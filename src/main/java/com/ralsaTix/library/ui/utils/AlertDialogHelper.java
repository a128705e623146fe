/*
 * Builds and shows an AlertDialog with positive and negative buttons and an optional neutral
 * button. Each button gets a small listener object that keeps a reference to this helper and runs
 * the Runnable stored in the matching public field when it is clicked. The dialog cannot be
 * cancelled by the back key or an outside touch, and a DismissListener shows it again after any
 * dismissal while dismissible is false.
 */
package com.ralsaTix.library.ui.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class AlertDialogHelper 
{
	
	public Runnable positiveAction		= null;
	public Runnable negativeAction		= null;
	public Runnable neutralAction		= null;
	/**
	 * Package-private so DismissListener can show this same dialog again.
	 */
	AlertDialog 		dialog			= null;
	boolean				dismissible		= true;
	/**
	 * Zero selects the platform alert icon in showWithNeutral.
	 */
	private int 		iconResId		= 0;
	
	/**
	 * Only takes effect on the next show call, because the icon is applied while the dialog is
	 * built.
	 */
	public void setIconResId(int r)
	{
		this.iconResId=r;
	}
	
	
	/**
	 * Same as showWithNeutral with no neutral text or action, so no neutral button is added.
	 */
	public boolean show(
			Activity 			activity, 
			String 				title, 
			String				message, 
			boolean 			dismissible, 
			String 				positiveText, 
			Runnable 			positiveAction, 
			String 				negativeText, 
			Runnable 			negativeAction
			)
	{
		return showWithNeutral(
				activity, 
				title, 
				message, 
				dismissible, 
				positiveText, 
				positiveAction, 
				negativeText, 
				negativeAction, 
				null, 
				null
				);
	}	
	
	public boolean showWithNeutral(
			Activity 			activity, 
			String 				title, 
			String				message, 
			boolean 			dismissible, 
			String 				positiveText, 
			Runnable 			positiveAction, 
			String 				negativeText, 
			Runnable 			negativeAction,
			String				neutralText, 
			Runnable 			neutralAction
	)
	{
		// The listeners read these fields when clicked, not when created, so reassigning a public
		// action later changes what a click runs.
		this.dismissible	=	dismissible;
		this.positiveAction	=	positiveAction;
		this.negativeAction	=	negativeAction;
		this.neutralAction	=	neutralAction;

		AlertDialog.Builder builder=new AlertDialog.Builder(activity);
		dialog=builder.create();


		//alter dialog
        dialog.setTitle(title);
		dialog.setMessage(message);
        dialog.setCancelable(false);

        dialog.setCanceledOnTouchOutside(false);
        
		// The listeners call run() with no null check, so both positive and negative actions must
		// be non-null before a click.
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, new PositiveClickListener(this));
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, new NegativeClickListener(this));
		// A neutral button appears only when an action is given; neutralText alone is ignored.
		if(this.neutralAction!=null)
			dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, new NeutralClickListener(this));
		
		
		if(iconResId!=0)
			dialog.setIcon(iconResId);
		else
			dialog.setIcon(android.R.drawable.ic_dialog_alert);


		dialog.show();

		//shows the dialog again when it may not be dismissed
		dialog.setOnDismissListener(new DismissListener(this));

        // Returns true on every path that does not throw.
        return true;

	}

}
