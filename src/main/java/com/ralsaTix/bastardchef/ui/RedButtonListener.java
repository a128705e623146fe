package com.ralsaTix.bastardchef.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.ralsaTix.bastardchef.R;

class RedButtonListener implements OnClickListener {

	final IntroFragment fragment;
	
	RedButtonListener(final IntroFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {		
		switch (v.getId()) {
			case R.id.imgBtnRed: {
		    	
		    	//this condition avoid the crashing when entering in the isPlaying() while player is not set.
		    	if (fragment.playing && fragment.player != null && !fragment.player.isPlaying()) {
		    		fragment.setPlaying(false);
		    	}
	    	
		    	if (fragment.playing) {
		    		fragment.stopPlayback();
		    	} else {
		    		fragment.startPlayback();
		    	}
		    	}
		    default:
		    	break;
		}
	}
	
}
