/*
 * Plays raw sound resources one after another through MediaPlayer. enqueueAndPlay adds a resource
 * id to a queue and starts playback when nothing is playing. Each completion releases the finished
 * player, starts the next queued id and notifies the PlaybackListener. If any queued call asked to
 * trump the volume, the music stream is raised to its maximum during playback and set back to the
 * saved level when the queue runs empty or stop() is called.
 */
package com.ralsaTix.library.ui.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SoundPlayer implements MediaPlayer.OnCompletionListener 
{
	
	
	private Context context=null;
	private AudioManager am=null;
	protected int maxVolume;
	protected int savedVolume;
	private MediaPlayer mediaPlayer;
	private List<Integer> queue;
	private PlaybackListener listener;

	/**
	 * Once set, it stays true until releasePlayer clears it.
	 */
	private boolean restoreVolume=false;

	private boolean active=false;
	
	
	public SoundPlayer(Context c)
	{
		context=c;
		queue=new ArrayList<Integer>();
		am=(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		savedVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * After onCompletion has already released the player, stop() throws on it here, and the catch
	 * absorbs that error so cleanup continues.
	 */
	private void releasePlayer()
	{
		if(restoreVolume)
			setVolume(savedVolume);
		restoreVolume=false;
		
		try
		{
			mediaPlayer.stop();
			mediaPlayer.reset();
			mediaPlayer.release();
		}
    	catch (Exception e)
    	{
    		Log.d("CosmicoMediaPlayer",e.toString());
    	}
		mediaPlayer=null;
		
		active=false;
		
		// A fresh list drops any ids still queued, which is how stop() discards pending sounds.
		queue=new ArrayList<>();
	}
	
	private void playNext() 
	{
		if(queue.size()==0 )
		{
			releasePlayer();
			return;
		}
		
		//save the current volume and raise it to max
		if(restoreVolume)
		{
			int savedV=getCurrentVolume();
			// Saves only when the stream is not already at maximum. Example: at level 5 of 15, 5
			// is saved and 15 is set; the next sound reads 15, so 5 stays saved for the restore.
			if(savedV!=maxVolume)
			{
				savedVolume=savedV;
				setVolume(maxVolume);
			}
		}
		
		// The head id is removed only after playback starts.
		mediaPlayer = MediaPlayer.create(context, queue.get(0));
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.start();
		queue.remove(0);
	}
	
    public void setPlaybackListener(PlaybackListener listener)
    {
    	this.listener=listener;
    }
    
    
	//queue sound files
	public void enqueueAndPlay(int mp3id, boolean trumpVolume)
	{
		// OR-ing keeps an earlier request to raise the volume in force for the rest of the queue.
		restoreVolume|=trumpVolume;
		
		queue.add(mp3id);
		
		if(mediaPlayer==null || !mediaPlayer.isPlaying())
		{
			playNext();
		}
		
	}
	
	public void play(int mp3id)
	{
		enqueueAndPlay(mp3id, false);
	}
	
	protected void setVolume(int volume)
	{
		am.setStreamVolume(
				AudioManager.STREAM_MUSIC, 
				volume,
				0
		);

	}
	public boolean isPlaying() 
	{
		return mediaPlayer==null? false: mediaPlayer.isPlaying();
	}
	
	//stop audio file(s) playing, even queued
	public void stop()
	{
		if(mediaPlayer!=null && mediaPlayer.isPlaying())
		{
			// Releasing also empties the queue and puts the volume back, so queued sounds never
			// play.
			releasePlayer();
		}
	}
	
	public int getSavedVolume() 
	{
		return savedVolume;
	}
	
	public int getCurrentVolume()
	{
		return am.getStreamVolume(AudioManager.STREAM_MUSIC);
	}
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) 
	{
		// The finished player is released here, and playNext then either creates a new player or
		// cleans up through releasePlayer.
		mediaPlayer.release();
		playNext();
		
		if(listener!=null)
			listener.onPlaybackComplete();
	}
	
}
