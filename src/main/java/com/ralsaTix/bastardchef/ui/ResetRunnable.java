package com.ralsaTix.bastardchef.ui;

class ResetRunnable implements Runnable {
	final GameFragment fragment;
	
	ResetRunnable(final GameFragment fragment) {
		this.fragment = fragment;
	}
			
	@Override
	public void run() {		
		// Clears the exit-dialog flag before calling stopGame(false, true).
		fragment.exitDialogShown = false;
		fragment.stopGame(false, true);
	}
}
