package com.ralsaTix.bastardchef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ralsaTix.bastardchef.ui.StartUpActivity;
import com.ralsaTix.bastardchef.ui.base.FragmentMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    @Test
    public void startUpOpensTheMainScreen() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ActivityController<StartUpActivity> start = Robolectric.buildActivity(StartUpActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(start.get()).getNextStartedActivity();
        assertEquals(FragmentMain.class.getName(), next.getComponent().getClassName());
        assertTrue(start.get().isFinishing());
        ActivityController<FragmentMain> main = Robolectric.buildActivity(FragmentMain.class, next).setup();
        assertEquals("The Game", main.get().getPager().getAdapter().getPageTitle(4));
    }
}
