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
        FragmentMain main = Robolectric.buildActivity(FragmentMain.class, next).setup().get();
        assertEquals(5, main.getPager().getAdapter().getCount());
        assertEquals("The Game", main.getPager().getAdapter().getPageTitle(4));
    }
}
