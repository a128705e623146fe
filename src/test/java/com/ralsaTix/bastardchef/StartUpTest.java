/*
 * Checks a single start-up. After the looper idles, StartUpActivity must launch FragmentMain,
 * finish itself and raise the music volume to its maximum. A FragmentMain built from that Intent
 * must then show five pager pages, the last titled "The Game".
 */
package com.ralsaTix.bastardchef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.ralsaTix.bastardchef.ui.StartUpActivity;
import com.ralsaTix.bastardchef.ui.base.FragmentMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    @Test
    public void startUpOpensTheMainScreenAndFinishes() {
        AppHost.prepare();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The volume is set to 2 first, so the later equality with the maximum shows that start-up
        // raised it.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        ActivityController<StartUpActivity> start = Robolectric.buildActivity(StartUpActivity.class).setup();
        // Idles the looper so the work posted by start-up runs before the started Intent is read.
        AppHost.idle();
        Intent next = AppHost.nextStarted(start.get());
        assertEquals(FragmentMain.class.getName(), next.getComponent().getClassName());
        assertTrue(start.get().isFinishing());
        // prefAutomaticMaxVolume is on by default
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Start-up is torn down before the main activity is built from its Intent.
        start.pause().stop().destroy();
        ActivityController<FragmentMain> main = Robolectric.buildActivity(FragmentMain.class, next).setup();
        assertEquals(5, main.get().getPager().getAdapter().getCount());
        assertEquals("The Game", main.get().getPager().getAdapter().getPageTitle(4));
        main.pause().stop().destroy();
    }
}
