/*
 * Clears the owner fragment's ready flag, then opens the coffee purchase screen through a new
 * Navigator on the owner's activity.
 */
package com.ralsaTix.bastardchef.ui;

import com.ralsaTix.bastardchef.ui.navigation.Navigator;

class ShowGuestsDialogRunnable implements Runnable {
	final GridFragment owner;
	ShowGuestsDialogRunnable(GridFragment f) {
		owner = f;
	}
	@Override
	public void run() {
		owner.ready = false;
		Navigator navigator = new Navigator(owner.getActivity());
		navigator.openPurchaseCoffee();
	}
}
