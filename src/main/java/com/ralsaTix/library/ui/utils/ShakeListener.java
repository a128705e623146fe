/*
 * Callback that ShakeDetector calls when it detects a shake.
 */
package com.ralsaTix.library.ui.utils;

public interface ShakeListener
{
	void onShake();

}
