/*
 * Settings screen built from the settings XML; the two special-guests checkboxes are enabled only
 * when the coffee flag in preferences is set.
 */
package com.ralsaTix.bastardchef.ui;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;

import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.base.Preferences;

public class UserSettingActivity extends PreferenceActivity {

	private Preferences settings;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before findPreference, which returns null for keys not yet added.
		addPreferencesFromResource(R.xml.settings);
		
		settings = new Preferences(this);
		
		// These key strings must match the keys in the settings XML.
		CheckBoxPreference guests = (CheckBoxPreference) findPreference("prefGameIncludeSpecialGuests");
		CheckBoxPreference guestsRandom = (CheckBoxPreference) findPreference("prefRandomIncludeSpecialGuests");
		boolean guestsEnabled = settings.isCoffeeEnabled();
		guests.setEnabled(guestsEnabled);
		guestsRandom.setEnabled(guestsEnabled);
	}

}
