/*
 * When the game-over display closes, hides the game-over text and reloads the winners list.
 */
package com.ralsaTix.bastardchef.ui;

import android.view.View;

import com.ralsaTix.bastardchef.ui.base.CloseCallback;

class HideCallback implements CloseCallback {
	
	final GameFragment fragment;
	
	HideCallback(final GameFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClosed() {
		fragment.gameOverText.setVisibility(View.GONE);
		fragment.loadWinners();
	}
}
