/*
 * Callback that CountdownTextTimer calls when its countdown reaches zero.
 */
package com.ralsaTix.library.ui.utils;

public interface CountdownListener
{
	void onCountdownFinished();
}
