/*
 * Clears the owner fragment's ready flag, then shows a short toast with the guests thanks string
 * on the owner's activity.
 */
package com.ralsaTix.bastardchef.ui;

import com.ralsaTix.bastardchef.R;
import com.ralsaTix.library.ui.utils.Toaster;

class ShowThanksRunnable implements Runnable {
	final GridFragment owner;
	ShowThanksRunnable(GridFragment f) {
		owner = f;
	}
	@Override
	public void run() {
		owner.ready = false;
		Toaster.showShort(owner.getActivity(), owner.getString(R.string.guests_thnx_anyway));
	}
	
}
