/*
 * Callback that SoundPlayer calls after each sound's playback completes.
 */
package com.ralsaTix.library.ui.utils;

public interface PlaybackListener
{
	void onPlaybackComplete();
}
