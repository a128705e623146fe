/*
 * Tests FragmentMain's paging, the stop of sounds on a page change, the volume and back keys,
 * shake detection, the settings round trip and the options menu. Each test starts the activity
 * through start(). Helpers feed whole touch streams to the pager and the title indicator and send
 * key down and up pairs. Settings run as their own activity, whose cancelled result is handed back
 * before FragmentMain resumes. tearDown clears GameFragment's restore flag and waits for queued
 * tasks before it destroys the activity.
 */
package com.ralsaTix.bastardchef.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.ralsaTix.bastardchef.AppHost;
import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.CoffeeActivity;
import com.ralsaTix.bastardchef.ui.GameFragment;
import com.ralsaTix.bastardchef.ui.UserSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class FragmentMainTest {
    private ActivityController<FragmentMain> controller;
    private FragmentMain main;
    /**
     * Set by openSettings and read by backFrom, so the two must be called in that order.
     */
    private ShadowActivity.IntentForResult settingsRequest;

    private void start() {
        controller = AppHost.startMain();
        main = controller.get();
    }

    @After
    public void tearDown() {
        GameFragment.setRestoreSavedGame(false);
        if (controller != null) {
            AppHost.idleTasks();
            controller.pause().stop().destroy();
        }
    }

    private boolean playing() {
        return !AppHost.sounds(true).isEmpty();
    }

    /** A finger moved across the view between two fractions of its width. */
    private void drag(View view, float fromX, float toX) {
        // Every event shares one down time; ten moves 10 ms apart split the path evenly, then the
        // up comes at 110 ms. On a 100-pixel view from 0.9 to 0.05 the finger goes 90, 81.5, 73
        // and so on down to 5.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f, w = view.getWidth();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX * w, y, 0));
        for (int i = 1; i <= 10; i++) {
            float x = (fromX + (toX - fromX) * i / 10) * w;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, toX * w, y, 0));
        // the pager scrolls as it is drawn: frames drawn while the clock runs
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        // Sixty frames of 16 ms, about a second of pager animation.
        for (int i = 0; i < 60; i++) {
            AppHost.idleFor(16);
            ((View) main.viewPager.getParent()).draw(canvas);
        }
    }

    private void swipe(boolean next) {
        // Going to the next page drags right to left, from 90% to 5% of the width, and the reverse
        // goes back.
        drag(main.viewPager, next ? 0.9f : 0.05f, next ? 0.05f : 0.9f);
    }

    private void tapIndicator(boolean next) {
        // Start and end are the same point, so this is a tap near the right or left edge, which
        // moves one page that way.
        drag(main.pageIndicator, next ? 0.95f : 0.05f, next ? 0.95f : 0.05f);
    }

    private void key(int keyCode) {
        // The whole press is sent, down then up, and idle lets what it triggers, such as a dialog,
        // appear before checks.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        AppHost.idle();
    }

    private UserSettingActivity openSettings() {
        assertTrue(shadowOf(main).clickMenuItem(R.id.menu_settings));
        // The menu starts settings for a result; the request is kept so that backFrom can answer
        // it.
        settingsRequest = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UserSettingActivity.class.getName(), settingsRequest.intent.getComponent().getClassName());
        // FragmentMain is paused while settings are in front, as the platform does when another
        // activity covers it.
        controller.pause();
        return Robolectric.buildActivity(UserSettingActivity.class, settingsRequest.intent).setup().get();
    }

    private void backFrom(UserSettingActivity settings) {
        settings.finish();
        // A cancelled result is enough: the tests below expect the changed preferences to apply
        // anyway.
        shadowOf(main).receiveResult(settingsRequest.intent, Activity.RESULT_CANCELED, null);
        controller.resume();
        AppHost.idle();
    }

    @Test
    public void pagesFollowSwipesAndTheTitleIndicatorUntilAGameRuns() {
        new Preferences(RuntimeEnvironment.getApplication()).clearFavorites(); // also its static cache
        start();
        // A swipe, an indicator tap and a swipe reach pages 1, 2 and 3, and page 3 shows its
        // explanation toast.
        swipe(true);
        assertEquals(1, main.pageIndex);
        tapIndicator(true);
        assertEquals(2, main.pageIndex);
        swipe(true);
        assertEquals(3, main.pageIndex);
        assertEquals(main.getString(R.string.favorites_buttons_explanation), ShadowToast.getTextOfLatestToast());
        // Once on the game page, neither a swipe back nor an indicator tap moves the pager off
        // page 4.
        tapIndicator(true);
        assertEquals("The Game", main.pagerAdapter.getPageTitle(main.pageIndex));
        swipe(false);
        tapIndicator(false);
        assertEquals(4, main.viewPager.getCurrentItem());
        assertEquals(4, main.pageIndex);
    }

    @Test
    public void leavingAPageStopsItsSounds() {
        start();
        main.mainPage.getView().findViewById(R.id.imgBtnRed).performClick();
        assertTrue(playing());
        // Leaving the first page while the red button's sound plays stops it.
        main.viewPager.setCurrentItem(1);
        assertFalse(playing());
    }

    @Test
    public void volumeKeysChangeTheMusicAndBackOnTheGameAsksToLeave() {
        start();
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // From 5, one down then two ups end at 6, one step per press.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        key(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        key(KeyEvent.KEYCODE_VOLUME_UP);
        key(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        main.viewPager.setCurrentItem(4);
        // Back on the game page shows the exit dialog and does not finish the activity.
        key(KeyEvent.KEYCODE_BACK);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.game_dialog_exit_message), shadowOf(dialog).getMessage());
        assertFalse(main.isFinishing());
    }

    private void shake(SensorManager sensors, Sensor accelerometer) throws InterruptedException {
        AppHost.idleFor(AppHost.SOUND_MILLIS); // what played before has ended
        for (int i = 0; i < 10; i++) {
            Thread.sleep(120); // ShakeDetector reads the real clock
            // Ten readings alternating between +50 and -50 on x, 120 ms apart, form the shake the
            // test expects to be detected.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {i % 2 == 0 ? 50 : -50, 0, 0}).build());
        }
    }

    @Test
    public void aShakeOnTheFirstPagePlaysARandomSoundWhileShakingIsOn() throws InterruptedException {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        start();
        shake(sensors, accelerometer);
        assertTrue(playing());

        // On page 1 the same shake plays nothing.
        main.viewPager.setCurrentItem(1);
        shake(sensors, accelerometer);
        assertFalse(playing());

        UserSettingActivity settings = openSettings();
        ((CheckBoxPreference) settings.findPreference("prefShakeEnabled")).setChecked(false);
        backFrom(settings);
        // Back from settings, the pager is on page 0 again, so the last shake is tried on the page
        // that would otherwise play.
        assertEquals(0, main.pageIndex);
        shake(sensors, accelerometer);
        assertFalse(playing());
    }

    @Test
    public void settingsOpenFromTheMenuAndANewGridTypeRebuildsThePages() {
        start();
        UserSettingActivity settings = openSettings();
        // Guest options stay disabled while coffee is not enabled.
        assertFalse(settings.findPreference("prefGameIncludeSpecialGuests").isEnabled());
        assertFalse(settings.findPreference("prefRandomIncludeSpecialGuests").isEnabled());
        ((ListPreference) settings.findPreference("prefGridType")).setValue("2");
        backFrom(settings);
        // Grid type 2 rebuilds the pages, and the new grid page asks for 110-pixel columns.
        GridView grid = main.gridPage.getView().findViewById(R.id.gridView1);
        assertEquals(110, grid.getRequestedColumnWidth());
    }

    @Test
    public void guestOptionsNeedCoffeeAndApplyToTheNextRandomSounds() {
        start();
        // Enabling coffee in Preferences, with no purchase, is enough to enable both guest
        // options.
        new Preferences(main).setCoffeeEnabled(true);
        // One sound is taken from a fresh queue before the setting changes; the loop then takes
        // the other size minus 1, and at least one must have an id above 1000, which the test
        // counts as a guest.
        SoundRegistry.resetRandomSoundQueue();
        SoundRegistry.takeRandomSound();
        UserSettingActivity settings = openSettings();
        assertTrue(settings.findPreference("prefGameIncludeSpecialGuests").isEnabled());
        CheckBoxPreference guests = (CheckBoxPreference) settings.findPreference("prefRandomIncludeSpecialGuests");
        assertTrue(guests.isEnabled());
        guests.setChecked(true);
        backFrom(settings);
        boolean guestHeard = false;
        for (int i = 1; i < SoundRegistry.mainSounds.size(); i++) {
            guestHeard |= SoundRegistry.takeRandomSound().getId() > 1000;
        }
        assertTrue(guestHeard);
        // The queue is reset here too, so that guests stay out of later tests' random sounds.
        SoundRegistry.resetRandomSoundQueue();
    }

    @Test
    public void menuOpensCoffeeAndTheWholeChangeLog() {
        start();
        assertTrue(shadowOf(main).clickMenuItem(R.id.menu_coffee));
        // Coffee opens CoffeeActivity as a plain start; info opens the full change log as a
        // dialog.
        assertEquals(CoffeeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(main).clickMenuItem(R.id.menu_info));
        AlertDialog log = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(log.isShowing());
        assertEquals(main.getString(R.string.changelog_full_title), shadowOf(log).getTitle());
    }
}
