package com.ralsaTix.bastardchef.ui;

import android.view.View;

import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.storage.local.ProgressStore;
import com.ralsaTix.bastardchef.ui.base.MelodyCallback;
import com.ralsaTix.library.ui.utils.Toaster;

class GameActionListener implements MelodyCallback {
	final GameFragment fragment;
	
	GameActionListener(final GameFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onMelodyFinished() {
		fragment.spliceDownSpinButton(true, false);
	}

	@Override
	public void onSequenceCompleted() {
		fragment.spliceDownSpinButton(false, false);
	}

	@Override
	public void onRoundWon() {
		
		// A correct sequence cheers and moves straight on to the next round.
		if (fragment.gameBoard.isSequenceCorrect()) {
			
			fragment.cheerForWinner(false);			
			fragment.autoClickPlay();
			
		} else {
			
			// With no replays left, one coin buys a replay, and the new balance is saved at once.
			if (fragment.replayCount <= 0 && fragment.coinCount > 0) {
				fragment.coinCount--;
				ProgressStore.saveCoins(fragment.b(), fragment.coinCount);
				fragment.replayCount++;
			}
			
			if (fragment.replayCount > 0) {
				
				fragment.soundPlayer.playSound(fragment.failedSoundId);
				Toaster.showShort(fragment.b(), fragment.a(R.string.game_wrong_sequence));
				fragment.autoClickReplay();
				
			} else {
				// No replay and no coins: game over, and the session goes inactive.
				fragment.checkNewMaxScore();
				fragment.gameOverWins(false, false);
				fragment.gameOverText.setVisibility(View.VISIBLE);
				
				fragment.gameSession.setActive(false);
			}			
		}
		
		// Runs after every outcome, correct or not.
		fragment.spliceDownSpinButton(false, true);		
	}
}
