/*
 * Intro screen with a clickable video and a red button that plays random sounds, and a context
 * menu for play-all, the song and ringtone actions. Sounds play either as separate GameItem
 * instances kept in playback (overlapping mode) or queued in one shared SoundPlayer. The playing
 * flag and the keep-screen-on state always change together. onActivityCreated wires up the views
 * and listeners and creates the player, so it has to run before any playback.
 */
package com.ralsaTix.bastardchef.ui;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.VideoView;

import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.base.BaseFragment;
import com.ralsaTix.bastardchef.ui.base.GameItem;
import com.ralsaTix.bastardchef.ui.base.SoundRegistry;
import com.ralsaTix.library.ui.utils.SoundPlayer;
import com.ralsaTix.library.ui.utils.Toaster;

import java.util.ArrayList;

public class IntroFragment extends BaseFragment {
	
	private ImageButton redButton;
	
	VideoView introVideo;
	private boolean firstRun = true;
	SoundPlayer player;
	
	boolean playing = false;
	/**
	 * Holds only the sounds started in overlapping mode, so stopPlayback can dispose each one.
	 */
	private ArrayList<GameItem> playback = new ArrayList<GameItem>();
	
	/**
	 * In overlapping mode each press starts a new sound on top of the others. Otherwise the sound
	 * is queued in the shared player, which is created in onActivityCreated.
	 */
	final void startPlayback() {
              
      if (getPreferences().isAudioOverlapping()) {
      	GameItem sound = SoundRegistry.takeRandomSound();
      	playback.add(sound);
      	sound.show(automaticMaxVolume);
      } else {
      	player.enqueueAndPlay(SoundRegistry.takeRandomSound().getRawResId(), automaticMaxVolume);
      }      
	}
	
	private void playAll() {
		setPlaying(true);
    	Toaster.showLong(getActivity(), getString(R.string.context_menu_stop_all));
    	
    	// The random queue is reset first, so the loop draws one random sound for each entry in
    	// mainSoundList.
    	SoundRegistry.resetRandomSoundQueue();
    	for (GameItem sound : SoundRegistry.mainSoundList) {
    		player.enqueueAndPlay(SoundRegistry.takeRandomSound().getRawResId(), automaticMaxVolume);
    	}
      
	}
	
	private void playSong() {
		setPlaying(true);
    	Toaster.showLong(getActivity(), getString(R.string.context_menu_stop_all));
    	
    	player.enqueueAndPlay(R.raw.diludendo_song, automaticMaxVolume);      
	}
	
	private String getNotificationId() {
		return "bastard10001";
	}
	
	/**
	 * The screen stays awake exactly while sounds are flagged as playing.
	 */
	void setPlaying(boolean value) {
		playing = value;
		setKeepScreenOn(value);
	}
	
	public void resumePlayback() {
        startPlayback();
	}
	
	public void resumeVideo() {
        if (introVideo != null) {
            // Clearing the background uncovers the video surface, and pauseVideo covers it again
            // with the viewer image.
            introVideo.setBackgroundResource(0);
            if(!introVideo.isPlaying()) {
                introVideo.start();
            }
        }
	}
	
	public void pauseVideo() {
        if (introVideo != null) {
            introVideo.setBackgroundResource(R.drawable.viewer_background);
            if(introVideo.isPlaying()) {
            	introVideo.pause();
            }
        }
	}
	
	/**
	 * Overlapping sounds are disposed and forgotten, the queued player is stopped if it exists,
	 * and the flag is reset in all cases.
	 */
	public void stopPlayback() {
        for (GameItem sound : playback) {
        	sound.dispose();
        }
        playback.clear();
        
        if (player != null) {
        	player.stop();
        }
        
        setPlaying(false);
	}
	
	public void stopVideo() {
		pauseVideo();
		stopPlayback();
	}
	
	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
    	    Bundle savedInstanceState) {
			
    	return inflater.inflate(R.layout.activity_main, container, false);
    }
   
	@Override
	public boolean onContextItemSelected(MenuItem item) {

	    // When this fragment is not the visible one it returns false, so another fragment can
	    // handle the selection.
	    if (!getUserVisibleHint()) {
	        return false;
	    }

	    switch (item.getItemId()) {
	        case R.id.main_context_play_all:
	        	playAll();
	            break;
	        case R.id.main_context_play_song:
	            playSong();
	            break;
	        case R.id.main_context_set_as_ringtone:
	        	SoundRegistry.setRingtone(appContext, R.raw.diludendo_song, getNotificationId(), 
	        			                  "BastardChef Canzone di Diludendo");
	            break;
	        case R.id.main_context_remove_ringtone_notification:
	        	SoundRegistry.removeRingtoneNotification(appContext, getNotificationId());
    	        break;
	        default:
	        	return super.onContextItemSelected(item);
	    }

	    return true;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		redButton = (ImageButton)getView().findViewById(R.id.imgBtnRed);
		// The shake preference only changes which red-button image is used.
		if (getPreferences().isShakeEnabled()) {
			redButton.setBackgroundResource(R.drawable.redbutton_big_shake);
		} else {
			redButton.setBackgroundResource(R.drawable.redbutton_big);
		}
		
		introVideo = (VideoView) getView().findViewById(R.id.videoIntro);
		String videoPath = "android.resource://" + getActivity().getPackageName() + "/2131034258";
		introVideo.setVideoURI( Uri.parse(videoPath) );
		introVideo.setClickable(true);
		introVideo.setBackgroundColor(Color.WHITE);
		// firstRun lets the startup preference autoplay the video only the first time this
		// instance creates its views; later recreations start paused.
		if (getPreferences().isStarVideoOnStartup() && firstRun) {
			resumeVideo();
		} else {
			pauseVideo();
		}
		firstRun = false;
		
		OnTouchListener touchListener = new IntroTouchListener(this);
		introVideo.setOnTouchListener(touchListener);
		introVideo.setOnCompletionListener(new IntroCompletionListener(this));
		
		OnClickListener clickListener = new RedButtonListener(this);
		redButton.setOnClickListener(clickListener);
		registerForContextMenu(redButton);
		
        player = new SoundPlayer(getActivity());
	}
	
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v,
										 ContextMenuInfo menuInfo) {
		
	   if (!getUserVisibleHint()) {
	       return;
	   }

	    super.onCreateContextMenu(menu, v, menuInfo);
	    
	    MenuInflater inflater = getActivity().getMenuInflater();
	    inflater.inflate(R.menu.main_context, menu);
	    menu.setHeaderTitle(getString(R.string.context_menu_title));
	}
   
}
