/*
 * Tests TestActivity's info labels, the animation buttons acting on fbImage, the send button's
 * toast and the crypto check behind the generic button. setUp runs AppHost.prepare and then builds
 * a fresh activity for every test; tearDown destroys it.
 */
package com.ralsaTix.bastardchef.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.ralsaTix.bastardchef.AppHost;
import com.ralsaTix.bastardchef.R;
import com.ralsaTix.library.ui.utils.DeviceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The diagnostics screen: its labels, animation buttons, send message and crypto self test. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    private ActivityController<TestActivity> controller;
    private TestActivity activity;

    @Before
    public void setUp() {
        AppHost.prepare();
        // Robolectric's setup() drives create, start, post-create, resume and visible, so the
        // views are laid out before tests click them.
        controller = Robolectric.buildActivity(TestActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheLayoutAndDisplayLabels() {
        // The fixed tag is checked as is; the other labels are compared with the values
        // DeviceUtils returns, so the test pins only their prefixes.
        assertEquals("Layout Tag: normal", text(R.id.txtTestLayoutTag));
        // DeviceUtils caches what the first screen of the process measured (mdpi, normal here)
        assertEquals("Tipo Layout: " + DeviceUtils.getScreenSize(activity), text(R.id.txtTestLayoutType));
        assertEquals("Densita' Display: " + DeviceUtils.getDisplayDensity(activity), text(R.id.txtTestDesity));
        assertEquals("Altezza Display: " + DeviceUtils.getScreenHeight(activity), text(R.id.txtTestHeight));
        assertEquals("Larghezza Display: " + DeviceUtils.getScreenWidth(activity), text(R.id.txtTestWidth));
        // The id varies between runs, so only its prefix is checked.
        assertTrue(text(R.id.txtTestGCMRegId).startsWith("GCM Reg. Id: "));
    }

    @Test
    public void buttonsAnimateTheImageAndToastTheSend() {
        activity.findViewById(R.id.btnTranslate).performClick();
        assertTrue(activity.fbImage.getAnimation() instanceof TranslateAnimation);
        activity.findViewById(R.id.btnRotate).performClick();
        assertTrue(activity.fbImage.getAnimation() instanceof RotateAnimation);
        activity.findViewById(R.id.btnTutto).performClick();
        // The Tutto button sets one AnimationSet holding two animations.
        assertEquals(2, ((AnimationSet) activity.fbImage.getAnimation()).getAnimations().size());

        activity.findViewById(R.id.btnSendGCM).performClick();
        // The toast must name a one- or two-digit number, an underscore, then any text.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Inviato messaggio con regId \\d{1,2}_.*"));
    }

    @Test
    public void genericButtonRunsTheCryptoSelfTestAndRoundTrip() {
        activity.findViewById(R.id.btnGenericTest).performClick();
        // Two toasts: the self test's OK, then the round trip showing 3 before and after, with 32
        // uppercase hex digits between them.
        assertTrue(ShadowToast.showedToast("test Crypto OK!"));
        assertTrue(ShadowToast.getTextOfLatestToast().matches("prima: 3\ncriptato: [0-9A-F]{32}\ndopo: 3"));
    }
}
