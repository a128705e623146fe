/*
 * Keeps a SeekBarDialogPreference's value label in step with its seek bar, showing the
 * preference's minimum plus the bar's progress, followed by its suffix when one is set.
 */
package com.ralsaTix.library.ui.utils;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final SeekBarDialogPreference preference;

	SeekBarListener(SeekBarDialogPreference seekBarDialogPreference) {
		preference = seekBarDialogPreference;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The fromUser flag is ignored, so programmatic changes update the label too; minValue 10
		// and progress 5 show "15", or "15 %" with suffix " %".
		String v = String.valueOf(preference.minValue + progress);

		preference.valueTextView.setText(preference.suffix == null ? v : (new StringBuilder(v)).append(
				preference.suffix).toString());
	}

	/**
	 * Starting and stopping a drag need no action; only progress changes touch the label.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekbar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekbar) {

	}
}
