/*
 * Reacts to the game board's melody events by turning the tiles on or off. When a round ends, it
 * either starts the next level, spends a coin to buy a replay, or ends the game.
 */
package com.ralsaTix.bastardchef.ui;

import android.view.View;

import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.base.MelodyCallback;
import com.ralsaTix.library.ui.utils.Toaster;

class GameActionListener implements MelodyCallback {
	final GameFragment fragment;
	
	GameActionListener(final GameFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onMelodyFinished() {
		// The tiles accept input only once the melody has finished playing.
		fragment.setTilesEnabled(true, false);
	}

	@Override
	public void onSequenceCompleted() {
		fragment.setTilesEnabled(false, false);
	}

	@Override
	public void onRoundFinished() {
		
		// A won round goes straight to the next level and starts its melody automatically.
		if (fragment.gameBoard.isWon()) {
			
			fragment.startLevel(false);			
			fragment.autoClickPlay();
			
		} else {
			
			// A coin is turned into a replay only when no replay is left, e.g. replayCount 0 and
			// coinCount 2 become coinCount 1 (also saved as the retry count) and replayCount 1.
			if (fragment.replayCount <= 0 && fragment.coinCount > 0) {
				fragment.coinCount--;
				fragment.getPreferences().setAdditionalRetries(fragment.coinCount);
				fragment.replayCount++;
			}
			
			if (fragment.replayCount > 0) {
				
				fragment.soundPlayer.playSound(fragment.failedSoundId);
				Toaster.showShort(fragment.getActivity(), fragment.getString(R.string.game_wrong_sequence));
				fragment.autoClickReplay();
				
			} else {
				// No replay and no coins: game over, and the game-over sound plays.
				fragment.checkNewMaxScore();
				fragment.stopGame(false, false);
				fragment.gameOverText.setVisibility(View.VISIBLE);
				
				fragment.gameOverSound.show(false);
			}			
		}
		
		// This runs on every path, after either the win or the loss handling.
		fragment.setTilesEnabled(false, true);		
	}
}
