/*
 * When the intro video finishes, pauses it through the fragment so the placeholder background is
 * shown again.
 */
package com.ralsaTix.bastardchef.ui;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

class IntroCompletionListener implements OnCompletionListener {

	final IntroFragment fragment;
	
	IntroCompletionListener(final IntroFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		fragment.pauseVideo();
	}
	
}
