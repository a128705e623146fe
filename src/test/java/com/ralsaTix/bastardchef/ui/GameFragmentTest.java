/*
 * Plays the game page of the main screen through GamePage, with a fresh leaderboard server for
 * each test from AppHost.newServer. Tests move time forward with AppHost.idleFor, using COUNTDOWN
 * for the pre-level countdown and SOUND for one tile's note. They check the level and replay
 * counters, the name dialog, toasts, purchases, and scores written both to Preferences and to the
 * server. tearDown restores the encryption flag and the unpaid coffee state, closes the page and
 * puts the shared server back.
 */
package com.ralsaTix.bastardchef.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.inapp.billing.helper.util.BillingHelper;
import com.ralsaTix.bastardchef.AppHost;
import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.playerendpoint.model.PlayerModel;
import com.ralsaTix.bastardchef.ui.base.Preferences;
import com.ralsaTix.library.ui.utils.DeviceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {
    /**
     * SOUND is AppHost.SOUND_MILLIS plus 10, i.e. 310 ms, just past the length the host's
     * MediaPlayer reports for a sound. COUNTDOWN, 3100 ms, lets a countdown that starts from "3"
     * run out.
     */
    private static final int SOUND = AppHost.SOUND_MILLIS + 10, COUNTDOWN = 3100;
    private final GamePage page = new GamePage();

    @Before
    public void setUp() {
        // Each test gets an empty server, so players stored by one test do not appear in another.
        AppHost.newServer();
    }

    @After
    public void tearDown() throws Exception {
        // This static flag is turned off in helpExtraReplayAndComingBack, so it is reset here even
        // if that test fails midway.
        Preferences.encryptionReady = true;
        BillingHelper.setPaid("bastard_coffee", false);
        // Only a test that opened the page has a controller to close.
        if (page.controller != null) page.close();
        AppHost.restoreServer();
    }

    @Test
    public void playsALevelRightAndOneWrong() {
        page.open();
        assertEquals("Livello 1", page.text(R.id.txtLevel));
        assertEquals("1", page.text(R.id.txtReplay));
        assertEquals("0", page.text(R.id.txtAdditionalReplay));

        page.click(R.id.imgBtnPlay);
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the name dialog without typing stores a generated name that starts with
        // "Player".
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertTrue(GamePage.preferences().getPlayerName().startsWith("Player"));
        page.click(R.id.imgBtnPlay);
        // Once a name is stored, Play shows no new name dialog and starts the countdown instead.
        assertSame(nameDialog, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(page.visible(R.id.resultLayout));
        assertEquals("3", page.text(R.id.txtCountDown));

        AppHost.idleFor(COUNTDOWN);
        // The tile being played back appears pressed and is disabled while its note sounds. A
        // value of 0 means no tile is pressed.
        int note = page.pressedTile();
        assertNotEquals(0, note);
        assertFalse(page.main.findViewById(note).isEnabled());
        AppHost.idleFor(SOUND);
        assertEquals(0, page.pressedTile());
        // Repeating the one-note sequence moves the game to level 2.
        page.click(note);
        AppHost.idleFor(SOUND);
        assertEquals("Livello 2", page.text(R.id.txtLevel));

        AppHost.idleFor(COUNTDOWN);
        int first = page.pressedTile();
        AppHost.idleFor(2 * SOUND);
        assertTrue(page.main.findViewById(first).isEnabled());
        // Clicks a tile other than the first note, which makes the answer wrong.
        page.click(first == R.id.imgBtn1 ? R.id.imgBtn2 : R.id.imgBtn1);
        AppHost.idleFor(SOUND);
        assertEquals("Sequenza sbagliata!", ShadowToast.getTextOfLatestToast());
        // The wrong answer uses up the single replay and keeps the level. After the countdown, the
        // same sequence replays, starting with the same tile.
        assertEquals("0", page.text(R.id.txtReplay));
        assertEquals("Livello 2", page.text(R.id.txtLevel));
        AppHost.idleFor(COUNTDOWN);
        assertEquals(first, page.pressedTile());
    }

    @Test
    public void comingBackBeforeANameIsChosenStillAsksForIt() throws Exception {
        page.open();
        assertTrue(shadowOf(page.main).clickMenuItem(R.id.menu_settings));
        Intent settings = shadowOf(page.main).getNextStartedActivityForResult().intent;
        // Returns from settings with a cancelled result before any name has been chosen.
        shadowOf(page.main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        AppHost.idleTasks();

        page.click(R.id.imgBtnPlay);
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(nameDialog.isShowing());
        assertEquals(page.game.getString(R.string.game_dialog_player_name_title), shadowOf(nameDialog).getTitle());
        // No player on the server may carry the default name, so coming back from settings must
        // not have sent a player without a chosen name.
        for (PlayerModel player : AppHost.client().listPlayers().execute().getItems()) {
            assertNotEquals(Preferences.DEFAULT_STRING, player.getPlayerName());
        }
    }

    @Test
    public void replaysAreOneTwoWithCoffeeAndOneMoreEveryFifteenLevels() {
        BillingHelper.setPaid("bastard_coffee", true);
        page.open();
        // With coffee paid, the starting replay count is 2 instead of 1.
        assertEquals("2", page.text(R.id.txtReplay));
        // Levels 2 to 14 add no replay. The next call reaches level 15 and adds one, with its own
        // toast and sound.
        for (int level = 2; level <= 14; level++) page.game.startLevel(false);
        assertEquals("2", page.text(R.id.txtReplay));
        assertNotEquals("Hai guadagnato un replay!", ShadowToast.getTextOfLatestToast());
        page.game.startLevel(false);
        assertEquals("Livello 15", page.text(R.id.txtLevel));
        assertEquals("3", page.text(R.id.txtReplay));
        assertEquals("Hai guadagnato un replay!", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(page.game.soundPlayer).wasResourcePlayed(R.raw.game_reply_added));
    }

    @Test
    public void aLostRoundSpendsACoinThenEndsTheGameWithItsScore() throws Exception {
        GamePage.preferences().setAdditionalRetries(1);
        page.open();
        GameActionListener rounds = new GameActionListener(page.game);
        for (int level = 2; level <= 5; level++) page.game.startLevel(false);
        // Setting replays to zero makes the next finished round a loss.
        page.game.replayCount = 0;
        // First loss: the single bought coin is spent and the game goes on.
        rounds.onRoundFinished();
        assertEquals("Sequenza sbagliata!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, GamePage.preferences().getAdditionalRetries());
        assertEquals("0", page.text(R.id.txtAdditionalReplay));
        assertEquals("0", page.text(R.id.txtReplay)); // the bought replay is playing

        rounds.onRoundFinished();
        // Second loss: the game ends at level 5, and the best score stored is 4, a new record.
        assertEquals("Nuovo record!", ShadowToast.getTextOfLatestToast());
        Preferences stored = GamePage.preferences();
        assertEquals(4, stored.getMaxScore());
        // The raw preference is not the plain number, because the best score is stored encrypted.
        assertNotEquals("4", stored.getStringPref("game_data_max_score_reached"));
        assertTrue(page.visible(R.id.resultLayout));
        assertTrue(page.visible(R.id.txtGameOver));
        assertEquals("Livello 1", page.text(R.id.txtLevel));
        // Lets the background score upload finish before the server is asked for the score.
        AppHost.idleTasks();
        assertEquals(Integer.valueOf(4), AppHost.client()
                .getPlayer(DeviceUtils.getDeviceHash(RuntimeEnvironment.getApplication())).execute().getMaxLevel());
        AppHost.idleFor(SOUND);
        // The game-over text is hidden once SOUND has elapsed.
        assertFalse(page.visible(R.id.txtGameOver));

        page.game.startLevel(false);
        page.game.startLevel(false);
        page.game.replayCount = 0;
        int toasts = ShadowToast.shownToastCount();
        rounds.onRoundFinished();
        // This game ends at level 3, below the record: no toast is shown and the best score stays
        // 4.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(4, GamePage.preferences().getMaxScore());
    }

    @Test
    public void stopAndBackAskBeforeLeavingTheGame() {
        page.open();
        page.click(R.id.imgBtnStop);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle();
        // Declining the stop dialog keeps the pager on page 4, the game.
        assertEquals(4, page.main.getPager().getCurrentItem());

        page.main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertFalse(page.main.isFinishing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        // Confirming the back dialog returns the pager to page 0 and enables paging again.
        assertEquals(0, page.main.getPager().getCurrentItem());
        assertTrue(page.main.getPager().isPagingEnabled());
    }

    @Test
    public void helpExtraReplayAndComingBack() throws Exception {
        page.open();
        page.click(R.id.imgBtnHelp);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        ScrollView helpText = (ScrollView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(page.game.getString(R.string.game_help_text), ((TextView) helpText.getChildAt(0)).getText().toString());

        // While encryption is not ready, the retry purchase is refused with a toast and does not
        // start.
        Preferences.encryptionReady = false;
        page.click(R.id.imgBtnAdditionalReplay);
        assertEquals("Acquisto non disponibile al momento", ShadowToast.getTextOfLatestToast());
        Preferences.encryptionReady = true;
        page.click(R.id.imgBtnAdditionalReplay);
        Intent purchase = shadowOf(page.main).getNextStartedActivityForResult().intent;
        assertEquals(PurchaseGameRetriesActivity.class.getName(), purchase.getComponent().getClassName());

        // Sets the retries and name that the result handler then shows and uploads.
        GamePage.preferences().setAdditionalRetries(3);
        GamePage.preferences().setPlayerName("Mario");
        shadowOf(page.main).receiveResult(purchase, Activity.RESULT_OK, null);
        AppHost.idleTasks();
        // A RESULT_OK return refreshes the coin count from Preferences and stores the player on
        // the server under the device hash.
        assertEquals("3", page.text(R.id.txtAdditionalReplay));
        assertEquals("Mario", AppHost.client()
                .getPlayer(DeviceUtils.getDeviceHash(RuntimeEnvironment.getApplication())).execute().getPlayerName());
    }
}
