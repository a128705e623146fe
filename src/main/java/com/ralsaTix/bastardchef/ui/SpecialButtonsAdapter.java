/*
 * A ButtonAdapter whose buttons field points at the shared celebrity sound list from SoundRegistry
 * once loadButtons runs.
 */
package com.ralsaTix.bastardchef.ui;

import android.content.Context;

import com.ralsaTix.bastardchef.ui.base.SoundRegistry;

public class SpecialButtonsAdapter extends ButtonAdapter {

	public SpecialButtonsAdapter(Context context) {
		super(context);
	}

	@Override
	protected void loadButtons() {
		buttons = SoundRegistry.celebritySoundList;
		
	}

}
