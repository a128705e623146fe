/*
 * Tests SoundPlayer's volume handling: a loud sound raises the music stream to its maximum at
 * once, and after a plain sound queued behind it finishes, the stream returns to the volume set
 * before.
 */
package com.ralsaTix.library.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.media.AudioManager;

import com.ralsaTix.bastardchef.AppHost;
import com.ralsaTix.bastardchef.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {
    @Test
    public void aLoudSoundQueuedBeforeAPlainOneStillGivesTheVolumeBack() {
        AppHost.prepare();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // 2 is the starting volume the player has to restore; it is below the maximum.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        SoundPlayer player = new SoundPlayer(RuntimeEnvironment.getApplication());
        player.enqueueAndPlay(R.raw.aloraaa, true);
        // The loud flag raises the volume as soon as the sound is queued, before any playback time
        // passes.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        player.enqueueAndPlay(R.raw.fuochino, false);
        // Twice the sound length gives both queued sounds time to finish.
        AppHost.idleFor(AppHost.SOUND_MILLIS * 2L);
        assertFalse(player.isPlaying());
        // The volume is back at 2 even though the last sound played was not a loud one.
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
