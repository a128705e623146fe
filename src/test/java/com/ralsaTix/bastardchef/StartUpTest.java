package com.ralsaTix.bastardchef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralsaTix.bastardchef.ui.StartUpActivity;
import com.ralsaTix.bastardchef.ui.base.FragmentMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    @Test
    public void startUpOpensTheMainScreenAndFinishes() {
        AppHost.prepare();
        ActivityController<StartUpActivity> start = Robolectric.buildActivity(StartUpActivity.class).setup();
        AppHost.idle();
        Intent next = AppHost.nextStarted(start.get());
        assertEquals(FragmentMain.class.getName(), next.getComponent().getClassName());
        assertTrue(start.get().isFinishing());
        start.pause().stop().destroy();
        ActivityController<FragmentMain> main = Robolectric.buildActivity(FragmentMain.class, next).setup();
        assertEquals(5, main.get().getPager().getAdapter().getCount());
        assertEquals("The Game", main.get().getPager().getAdapter().getPageTitle(4));
        main.pause().stop().destroy();
    }
}
