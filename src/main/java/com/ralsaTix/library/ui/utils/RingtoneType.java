/*
 * Chooses which default sound installRawRingtone replaces: ringtone, notification or alarm.
 */
package com.ralsaTix.library.ui.utils;

public enum RingtoneType {
	ringtone,
	notification_sound,
	alarm
}
