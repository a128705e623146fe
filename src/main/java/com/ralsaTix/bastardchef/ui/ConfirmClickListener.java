/*
 * Dialog click handler that stores the game fragment's current player name in preferences,
 * whichever button was pressed.
 */
package com.ralsaTix.bastardchef.ui;

import android.content.DialogInterface;

class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {
	final GameFragment fragment;
	
	ConfirmClickListener(final GameFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.getPreferences().setPlayerName(fragment.playerName);
	}
}
