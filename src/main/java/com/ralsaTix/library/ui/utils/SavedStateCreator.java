/*
 * Rebuilds SeekBarDialogPreference.SavedState objects from a Parcel. The untyped createFromParcel
 * and newArray overrides delegate to typed helpers, so the objects and arrays they return are
 * SavedState instances.
 */
package com.ralsaTix.library.ui.utils;

import android.os.Parcel;
import android.os.Parcelable;

class SavedStateCreator implements Parcelable.Creator {
	public SeekBarDialogPreference.SavedState fromParcel(Parcel parcel) {
		return new SeekBarDialogPreference.SavedState(parcel);
	}

	public SeekBarDialogPreference.SavedState[] newSavedStateArray(int size) {
		return new SeekBarDialogPreference.SavedState[size];
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return fromParcel(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return newSavedStateArray(size);
	}
}
