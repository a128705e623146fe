/*
 * Name-entry dialog handler: takes a non-empty typed name as the player name, then saves it
 * locally, syncs the player info and refreshes the winners.
 */
package com.ralsaTix.bastardchef.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.EditText;

class NameInputListener implements OnClickListener {

	private final EditText input;
	final GameFragment fragment;
	
	NameInputListener(final GameFragment fragment, final EditText input) {
		this.fragment = fragment;
		this.input = input;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		String name = input.getText().toString();
		
		// An empty entry keeps the previous name, which is still saved and synced below.
		if (!name.equals("")) {
			fragment.playerName = name;
		}
		fragment.getPreferences().setPlayerName(fragment.playerName);
		fragment.savePlayerInfo();
		fragment.loadWinners();
	}
}
