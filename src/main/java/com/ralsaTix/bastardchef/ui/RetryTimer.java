/*
 * Countdown that, when it ends, reloads the coin count from the stored retries and refreshes the
 * score labels.
 */
package com.ralsaTix.bastardchef.ui;

import android.os.CountDownTimer;

class RetryTimer extends CountDownTimer {
	
	final GameFragment fragment;
	
	RetryTimer(final GameFragment fragment, final long millisInFuture, final long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		
		fragment.coinCount = fragment.getPreferences().getAdditionalRetries();
		fragment.updateScoreLabels();
		
	}

	@Override
	public void onTick(long millisUntilFinished) { /* do nothing */}
}
