/*
 * Preference whose dialog maps a SeekBar's zero-based progress onto an int range that starts at
 * minValue. XML attributes set the range and the suffix. The stored int is restored in
 * onSetInitialValue and pushed into a freshly bound seek bar each time the dialog opens. It is
 * written back only when the dialog closes positively and the change listener accepts the value.
 * Instance state carries the bar's progress across re-creation.
 */
package com.ralsaTix.library.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralsaTix.library.R;
import com.ralsaTix.library.ResourceIds;

/**
 * A preference whose dialog picks an int from minValue to maxValue with a seek bar, showing the
 * value and its suffix, and persisting it when the dialog is confirmed.
 */
public class SeekBarDialogPreference extends DialogPreference {
	int minValue;
	private int maxValue;
	String suffix;
	TextView valueTextView;
	private SeekBar seekBar;
	private int value;

	public SeekBarDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekBarDialogPreference);
		minValue = a.getInt(R.styleable.SeekBarDialogPreference_minValue, 0);
		maxValue = a.getInt(R.styleable.SeekBarDialogPreference_maxValue, 100);
		suffix = a.getString(R.styleable.SeekBarDialogPreference_suffix);
		a.recycle();
		// The value starts at the low end of the range until a persisted or default value arrives.
		value = minValue;
		setDialogLayoutResource(R.layout.seek_bar_dialog);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// A missing default attribute falls back to minValue.
		return a.getInt(index, minValue);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		// When nothing is persisted yet, the current value is used as the fallback.
		value = restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue;
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		((TextView) view.findViewById(ResourceIds.text_dialog_message)).setText(getDialogMessage());
		valueTextView = (TextView) view.findViewById(ResourceIds.text_progress);
		seekBar = (SeekBar) view.findViewById(ResourceIds.seek_bar);
		// Progress runs from 0 to max minus min. Example: with min 10 and max 50 the bar's max is
		// 40, and a value of 25 shows as progress 15.
		seekBar.setMax(maxValue - minValue);
		SeekBarListener listener = new SeekBarListener(this);
		seekBar.setOnSeekBarChangeListener(listener);
		seekBar.setProgress(value - minValue);
		// Called directly with fromUser false, so the value text is filled before any drag.
		listener.onProgressChanged(seekBar, seekBar.getProgress(), false);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		// Turns progress back into a value. Example: progress 15 with min 10 gives 25.
		int chosen = minValue + seekBar.getProgress();
		if (positiveResult && callChangeListener(chosen)) {
			value = chosen;
			persistInt(chosen);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		// If no dialog has been bound yet, the stored value is saved as progress instead.
		state.progress = seekBar == null ? value - minValue : seekBar.getProgress();
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState savedState = (SavedState) state;
		// Re-shows the dialog when it was open, which binds a new seek bar.
		super.onRestoreInstanceState(savedState.getSuperState());
		// Only a re-shown dialog has a bar that can take the saved progress.
		if (seekBar != null) {
			seekBar.setProgress(savedState.progress);
		}
	}

	static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();

		int progress;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel source) {
			super(source);
			progress = source.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(progress);
		}
	}
}
