/*
 * A SoundPool for up to four simultaneous music-stream sounds. It loads raw resources and plays
 * them at the music-stream volume read at construction. Each load stores the returned sound id as
 * the last loaded id and also appends it to a list.
 */
package com.ralsaTix.library.ui.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.List;

public class SoundPoolPlayer extends SoundPool
{
	private Context context=null;
	private int lastSoundId=0;
	private int soundResId=0;

	private List<Integer> loadedSoundIds;
	private AudioManager am;
	private float volume;

	public SoundPoolPlayer(Context context)
	{
		this(context,0);
	}

	public SoundPoolPlayer(Context context, int soundResId)
	{
		super(	4,
				AudioManager.STREAM_MUSIC,
				0);

		this.context=context;
		this.soundResId=soundResId;

		loadedSoundIds=new ArrayList<>();

		am=(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		// Read once, so later changes to the stream volume do not affect playSound.
		volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);

		// A resource id of zero or less skips the initial load.
		if(this.soundResId>0)
		{
			lastSoundId=this.load(this.context, this.soundResId, 1);
			loadedSoundIds.add(lastSoundId);
		}
	}

	public int loadSound(int soundResId)
	{
		this.soundResId=soundResId;

		lastSoundId=this.load(this.context, this.soundResId, 1);
		loadedSoundIds.add(lastSoundId);

		return lastSoundId;
	}

	public void playSound(int soundId)
	{
		// Same value for left and right, priority 1, no looping, and normal rate.
		this.play(soundId, volume, volume, 1, 0, 1f);
	}



}
