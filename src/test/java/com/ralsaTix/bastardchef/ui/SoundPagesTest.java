/*
 * Tests the four sound pages of FragmentMain: Random-button playback, grid taps, context menu
 * actions (play song or all, favorites, ringtone and notification), the intro video and the
 * Special Guests coffee gate. Each test starts its own FragmentMain with start(). tearDown
 * destroys it and resets what outlives the activity: the paid coffee flag, the saved favorites and
 * the random sound queue. That way no test depends on the order they run in. Helpers move the
 * pager one page at a time and work context menus through the latest AlertDialog.
 */
package com.ralsaTix.bastardchef.ui;

import static com.ralsaTix.bastardchef.AppHost.SOUND_MILLIS;
import static com.ralsaTix.bastardchef.AppHost.idleFor;
import static com.ralsaTix.bastardchef.AppHost.sounds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.media.RingtoneManager;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.inapp.billing.helper.util.BillingHelper;
import com.ralsaTix.bastardchef.AppHost;
import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.base.ButtonColor;
import com.ralsaTix.bastardchef.ui.base.FragmentMain;
import com.ralsaTix.bastardchef.ui.base.GameItem;
import com.ralsaTix.bastardchef.ui.base.Preferences;
import com.ralsaTix.bastardchef.ui.base.SoundRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

/** The sound pages of FragmentMain: Random (0), Tutti (1), Special Guests (2), Preferiti (3). */
@RunWith(RobolectricTestRunner.class)
public class SoundPagesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Null until start() runs, so tearDown destroys only an activity that was built.
     */
    private ActivityController<FragmentMain> controller;
    private FragmentMain main;

    private void start() {
        controller = AppHost.startMain();
        main = controller.get();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Undoes the coffee purchase, the favorites and the random queue that tests change, so
        // each test begins from the same state.
        BillingHelper.setPaid("bastard_coffee", false);
        new Preferences(app).clearFavorites();
        SoundRegistry.resetRandomSoundQueue();
    }

    /** Swipes to the page and returns its grid. */
    private GridView grid(int index) {
        // Moves from page 1 up to the index one step at a time, idling after each step as
        // GamePage.open does; index 0 skips the loop and the first page is used.
        for (int i = 1; i <= index; i++) {
            main.getPager().setCurrentItem(i);
            AppHost.idle();
        }
        // The grid is read from the fragment the adapter gives for the index, so that fragment's
        // view must already exist.
        return (GridView) ((FragmentPagerAdapter) main.getPager().getAdapter()).getItem(index).getView()
                .findViewById(R.id.gridView1);
    }

    /** Opens the context menu on the button (long press) and picks the item. */
    private static void menu(View button, int itemId) {
        // Grid children get their menu through the GridView, other views through a long click;
        // either way the call must report that a menu was shown.
        assertTrue(button.getParent() instanceof GridView
                ? ((GridView) button.getParent()).showContextMenuForChild(button) : button.performLongClick());
        // The menu shows up as the latest AlertDialog, whose adapter holds the MenuItems; they are
        // scanned to find the position of the wanted id.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < shadowOf(menu).getAdapter().getCount(); i++) {
            if (((MenuItem) shadowOf(menu).getAdapter().getItem(i)).getItemId() == itemId) {
                shadowOf(menu).clickOnItem(i);
                AppHost.idle();
                return;
            }
        }
        // Fails the test when no entry of the menu has the id.
        throw new AssertionError("no menu item " + itemId);
    }

    private static void tap(GridView grid, int position) {
        // The position serves both as child index and as adapter position, which match only while
        // the grid is scrolled to its top.
        grid.performItemClick(grid.getChildAt(position), position, 0);
    }

    private void assertToast(int text) {
        // Compares against the resolved string resource, so the check holds in any locale.
        assertEquals(app.getString(text), ShadowToast.getTextOfLatestToast());
    }

    private static List<Integer> rawIds(List<GameItem> items) {
        // Played sounds are recorded as raw resource ids, so lists of items are mapped to the same
        // form before comparing.
        return items.stream().map(GameItem::getRawResId).collect(Collectors.toList());
    }

    @Test
    public void redButtonQueuesOrOverlapsRandomSoundsAndStopsWhatTheMenuStarted() {
        start();
        View red = main.findViewById(R.id.imgBtnRed);
        red.performClick();
        red.performClick();
        // With overlapping off, the second click waits: one entry in sounds(true) now, and once
        // SOUND_MILLIS passes both are in sounds(false).
        assertEquals(1, sounds(true).size());
        idleFor(SOUND_MILLIS);
        assertEquals(2, sounds(false).size());
        assertTrue(rawIds(SoundRegistry.mainSoundList).containsAll(sounds(false)));

        idleFor(SOUND_MILLIS);
        // The song from the menu plays alone with a toast on how to stop all; the next red click
        // only stops it, so the started count goes from 2 to 3 with the song and no new random
        // sound.
        menu(red, R.id.main_context_play_song);
        assertEquals(List.of(R.raw.diludendo_song), sounds(true));
        assertToast(R.string.context_menu_stop_all);
        red.performClick();
        assertTrue(sounds(true).isEmpty());
        assertEquals(3, sounds(false).size());

        // With prefAudioOverlapping set, two quick clicks leave two sounds in sounds(true) at
        // once.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("prefAudioOverlapping", true).commit();
        red.performClick();
        red.performClick();
        assertEquals(2, sounds(true).size());
        idleFor(SOUND_MILLIS); // the sounds' own players end before the next test
    }

    @Test
    public void randomMenuPlaysEverySoundOnce() {
        start();
        menu(main.findViewById(R.id.imgBtnRed), R.id.main_context_play_all);
        // A hundred sound lengths leave room for the whole queue: 92 sounds started, and as a set
        // they equal mainSoundList, so each was taken once.
        idleFor(SOUND_MILLIS * 100L);
        assertEquals(92, sounds(false).size());
        assertEquals(new HashSet<>(rawIds(SoundRegistry.mainSoundList)), new HashSet<>(sounds(false)));
    }

    @Test
    public void randomMenuSetsTheSongAsRingtoneAndRemovesIt() {
        start();
        View red = main.findViewById(R.id.imgBtnRed);
        // The file the ringtone action writes; it must exist after setting and be gone after
        // removal.
        File song = new File(app.getExternalFilesDir(null), "bastard10001.mp3");
        menu(red, R.id.main_context_set_as_ringtone);
        assertToast(R.string.buttons_set_ringtone_ok);
        assertTrue(song.exists());
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        shadowOf(app.getContentResolver()).setCursor(new RoboCursor()); // the file is there, its row not yet
        // Setting again, with the file already on disk, still reports success.
        menu(red, R.id.main_context_set_as_ringtone);
        assertToast(R.string.buttons_set_ringtone_ok);
        menu(red, R.id.main_context_remove_ringtone_notification);
        assertToast(R.string.buttons_remove_ringtone_notification_ok);
        assertFalse(song.exists());
        // A second removal, with the file already gone, shows the KO toast instead.
        menu(red, R.id.main_context_remove_ringtone_notification);
        assertToast(R.string.buttons_remove_ringtone_notification_KO);
    }

    @Test
    public void videoStartsByItselfAndTogglesOnTouch() {
        start();
        controller.pause().stop().destroy(); // left with Back, opened again in the same process
        start();
        VideoView video = (VideoView) main.findViewById(R.id.videoIntro);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        // The URI ends in a resource id; parsing its last segment lets the test check that it
        // names a raw resource.
        int id = Integer.parseInt(shadow.getVideoURIString().replaceAll(".*/", ""));
        assertEquals("raw", app.getResources().getResourceTypeName(id));
        // Each ACTION_DOWN flips playback: started, then paused, then started again.
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }

    @Test
    public void tuttiShowsEverySoundAsAColouredButtonSortedByLabelAndATapPlaysIt() {
        start();
        GridView grid = grid(1);
        // The grid holds 92 buttons, as many as the Random menu plays with play all.
        assertEquals(92, grid.getCount());
        List<Integer> colours = SoundRegistry.buttonColors.values().stream()
                .map(ButtonColor::getDrawableResId).collect(Collectors.toList());
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            // Views come from the adapter, not from laid-out children, so all 92 positions are
            // checked, including those off screen.
            View button = grid.getAdapter().getView(i, null, grid);
            labels.add(((TextView) button.findViewById(R.id.grid_item_label)).getText().toString().replace('\n', ' '));
            ImageView image = (ImageView) button.findViewById(R.id.grid_item_image);
            // Each button's image must be one of the drawables listed in
            // SoundRegistry.buttonColors.
            assertTrue(colours.contains(shadowOf(image.getDrawable()).getCreatedFromResId()));
        }
        // Line breaks in labels become spaces, and the list must already equal its sorted copy.
        assertEquals(labels.stream().sorted().collect(Collectors.toList()), labels);

        tap(grid, 3);
        assertEquals(List.of(((GameItem) grid.getItemAtPosition(3)).getRawResId()), sounds(true));
    }

    @Test
    public void tuttiMenuKeepsFavoritesAndNotificationsAndPlaysAllUntilATap() {
        start();
        GridView grid = grid(1);
        // Child 2 and item 2 are the same button only while the grid sits at its top.
        View button = grid.getChildAt(2);
        GameItem sound = (GameItem) grid.getItemAtPosition(2);
        Preferences prefs = new Preferences(app);
        menu(button, R.id.all_buttons_context_add_to_favorites);
        assertEquals(List.of(sound.getId()), prefs.getFavoriteIds());
        menu(button, R.id.all_buttons_context_remove_from_favorites);
        assertTrue(prefs.getFavoriteIds().isEmpty());

        menu(button, R.id.all_buttons_context_set_as_notification_sound);
        assertToast(R.string.buttons_set_notification_sound_ok);
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION));
        menu(button, R.id.all_buttons_context_remove_ringtone_notification);
        assertToast(R.string.buttons_remove_ringtone_notification_ok);

        // Play all starts the first sound at once and one more every SOUND_MILLIS, so after 3 of
        // them four have started; the tap then stops the run and plays nothing itself.
        menu(button, R.id.all_buttons_context_play_all);
        idleFor(SOUND_MILLIS * 3L);
        tap(grid, 5);
        assertTrue(sounds(true).isEmpty());
        assertEquals(rawIds(SoundRegistry.mainSoundList).subList(0, 4), sounds(false));
    }

    @Test
    public void guestsWithoutCoffeeOfferTheCoffeeAndOpenNoMenu() {
        start();
        GridView grid = grid(2);
        // Special Guests lists 72 sounds, and without coffee a tap shows an offer instead of
        // playing.
        assertEquals(72, grid.getCount());
        tap(grid, 0);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.guests_dialog_title), shadowOf(offer).getTitle());
        // Accepting the offer opens PurchaseCoffeeActivity; declining on the next tap shows a
        // thanks toast, and still nothing has played.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals(PurchaseCoffeeActivity.class.getName(), AppHost.nextStarted(main).getComponent().getClassName());
        tap(grid, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.idle();
        assertToast(R.string.guests_thnx_anyway);
        assertTrue(sounds(false).isEmpty());
        // Without coffee the grid shows no context menu for a guest.
        assertFalse(grid.showContextMenuForChild(grid.getChildAt(0)));
    }

    @Test
    public void guestsWithCoffeePlayAndOpenTheMenu() {
        // Marked paid before the activity starts; tearDown clears it for the other tests.
        BillingHelper.setPaid("bastard_coffee", true);
        start();
        GridView grid = grid(2);
        GameItem guest = (GameItem) grid.getItemAtPosition(1);
        tap(grid, 1);
        assertEquals(List.of(guest.getRawResId()), sounds(true));
        menu(grid.getChildAt(1), R.id.all_buttons_context_add_to_favorites);
        assertEquals(List.of(guest.getId()), new Preferences(app).getFavoriteIds());
    }

    @Test
    public void favoritesMenuRemovesOneOrAllAndPlaysAll() {
        start();
        Preferences prefs = new Preferences(app);
        // Saved in the order 7, 3, 12 before the page is shown, so the grid starts with three
        // buttons.
        for (int id : new int[] {7, 3, 12}) {
            prefs.addFavorite(id);
        }
        GridView grid = grid(3);
        assertEquals(3, grid.getCount());
        // Removing the middle one, id 3, shrinks the grid at once and keeps 7 and 12 in their
        // saved order.
        menu(grid.getChildAt(1), R.id.favorites_buttons_context_remove_from_favorites);
        assertEquals(2, grid.getCount());
        assertEquals(List.of(7, 12), prefs.getFavoriteIds());
        menu(grid.getChildAt(1), R.id.favorites_buttons_context_set_as_notification_sound);
        assertToast(R.string.buttons_set_notification_sound_ok);
        menu(grid.getChildAt(1), R.id.favorites_context_remove_ringtone_notification);
        assertToast(R.string.buttons_remove_ringtone_notification_ok);
        // Play all walks the remaining favorites in order; two SOUND_MILLIS let both start, 7
        // first, then 12.
        menu(grid.getChildAt(1), R.id.favorites_buttons_context_play_all);
        idleFor(SOUND_MILLIS * 2L);
        assertEquals(rawIds(List.of(SoundRegistry.mainSounds.get(7), SoundRegistry.mainSounds.get(12))), sounds(false));
        // Remove all, picked from any button, empties both the grid and the saved favorites.
        menu(grid.getChildAt(0), R.id.favorites_buttons_context_remove_all_favorites);
        assertEquals(0, grid.getCount());
        assertTrue(prefs.getFavoriteIds().isEmpty());
    }
}
