package com.ralsaTix.library.ui.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.List;

public class SoundPoolPlayer extends SoundPool
{
	private Context context=null;
	private int lastStreamId=0;
	private int soundResId=0;

	private List<Integer> loadedStreamIds;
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

		loadedStreamIds=new ArrayList<>();

		am=(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);

		if(this.soundResId>0)
		{
			lastStreamId=this.load(this.context, this.soundResId, 1);
			loadedStreamIds.add(lastStreamId);
		}
	}

	public int loadSound(int soundResId)
	{
		this.soundResId=soundResId;

		lastStreamId=this.load(this.context, this.soundResId, 1);
		loadedStreamIds.add(lastStreamId);

		return lastStreamId;
	}

	public void playSound(int streamId)
	{
		this.play(streamId, volume, volume, 1, 0, 1f);
	}



}
