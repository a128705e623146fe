/*
 * Tests how the game page syncs the player's record with the server that AppHost.newServer sets up
 * before each test. Tests seed players through AppHost.client, open the game page with GamePage,
 * then check either the local Preferences or the player the server now holds. tearDown closes a
 * page left open before it restores the server, so no live activity or GameFragment flag carries
 * over to the next test.
 */
package com.ralsaTix.bastardchef.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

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

import java.io.IOException;

/** The game page's leaderboard sync, against a stand-in of the test's own. */
@RunWith(RobolectricTestRunner.class)
public class PlayerDataTaskTest {
    /**
     * Its controller field is non-null only between open() and close(), which is what tearDown
     * tests.
     */
    private final GamePage page = new GamePage();
    private String device;

    @Before
    public void setUp() {
        AppHost.newServer();
        // The app's own record is seeded and fetched under this hash, so seed(device, ...) makes
        // the server know this device.
        device = DeviceUtils.getDeviceHash(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        if (page.controller != null) page.close();
        AppHost.restoreServer();
    }

    /**
     * The request is executed at once, so the player exists before the page opens and syncs.
     */
    private static void seed(String id, int level, long time, String name) throws IOException {
        AppHost.client().addPlayer(new PlayerModel().setDeviceUniqueId(id).setMaxLevel(level)
                .setTimestampMaxLevel(time).setPlayerName(name)).execute();
    }

    /** A local record and the first online check done, as after an earlier start. */
    private static void playedBefore(int maxScore) {
        Preferences preferences = GamePage.preferences();
        preferences.setMaxScore(maxScore);
        // With the first check already done, open() does not run the first-check path that the
        // first test covers.
        preferences.setFirstOnlineCheck(false);
    }

    @Test
    public void firstOnlineCheckTakesAKnownPlayerAndStaysDueForAnUnknownOne() throws Exception {
        // The first open finds no player for this device, so the local values stay unset and the
        // check stays due for the next start.
        page.open().close();
        Preferences preferences = GamePage.preferences();
        assertEquals(Preferences.UNSET_VALUE, preferences.getMaxScore());
        assertEquals(Preferences.DEFAULT_STRING, preferences.getPlayerName());
        assertTrue(preferences.isFirstOnlineCheck());

        // Once the server knows the device, the next open copies its level 7 and name into
        // Preferences and marks the check done.
        seed(device, 7, 1000L, "Chef");
        page.open();
        assertEquals(7, preferences.getMaxScore());
        assertEquals("Chef", preferences.getPlayerName());
        assertFalse(preferences.isFirstOnlineCheck());
    }

    @Test
    public void updateKeepsTheHigherOnlineLevelWithItsTime() throws Exception {
        playedBefore(9);
        page.open();
        // Seeded after open, so only the settings result below syncs it: the online 12 beats the
        // local 9 and keeps its timestamp 1000, while the name comes from the local preference.
        seed(device, 12, 1000L, "Old");
        GamePage.preferences().setPlayerName("Neo");
        page.game.getNavigator().openUserSettings();
        Intent settings = shadowOf(page.main).getNextStartedActivityForResult().intent;
        // An OK result from settings is what sends the update, and idleTasks waits for it before
        // the server is read.
        shadowOf(page.main).receiveResult(settings, Activity.RESULT_OK, null);
        AppHost.idleTasks();
        PlayerModel online = AppHost.client().getPlayer(device).execute();
        assertEquals(Integer.valueOf(12), online.getMaxLevel());
        assertEquals(Long.valueOf(1000L), online.getTimestampMaxLevel());
        assertEquals("Neo", online.getPlayerName());
    }

    @Test
    public void winnersFillTheResultRowsInOrder() throws Exception {
        seed("A", 9, 1L, "Anna");
        seed("B", 3, 2L, "Bob");
        // The local record 5 ranks between Anna's 9 and Bob's 3 once it is sent under the name
        // typed in the dialog.
        playedBefore(5);
        page.open();
        page.click(R.id.imgBtnPlay);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Zed");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        AppHost.idleTasks();
        // Rows go by level from the highest: 9, 5, 3; rows without a player keep only their
        // number, down to row 10.
        assertEquals("1. Anna (livello 9)", page.text(R.id.txtResult1));
        assertEquals("2. Zed (livello 5)", page.text(R.id.txtResult2));
        assertEquals("3. Bob (livello 3)", page.text(R.id.txtResult3));
        assertEquals("4. ", page.text(R.id.txtResult4));
        assertEquals("10. ", page.text(R.id.txtResult10));
        assertEquals("Zed\nRecord: 5", page.text(R.id.txtMaxScore));
    }
}
