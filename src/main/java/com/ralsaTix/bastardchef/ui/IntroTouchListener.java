/*
 * Toggles the intro video between playing and paused on each touch of the video view, without
 * consuming the event.
 */
package com.ralsaTix.bastardchef.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.ralsaTix.bastardchef.R;

class IntroTouchListener implements OnTouchListener {

	final IntroFragment fragment;
	
	IntroTouchListener(final IntroFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {					    	
		switch (v.getId()) {
			case R.id.videoIntro:{
		    	if (fragment.introVideo.isPlaying()){
		    		fragment.pauseVideo();
		    	} else {
		    		fragment.resumeVideo();
		    	}
		    	}
		    // The video case falls through to this empty default, so the result is the same as a
		    // break.
		    default:
		    	break;
		}
		// Returning false leaves the touch unconsumed, so the view's normal touch handling still
		// runs.
		return false;
	}
	
}
