/*
 * Tests the changelog dialog that FragmentMain shows at startup: on a first launch it lists every
 * version until OK is pressed, after a stored version key it lists only newer versions, and its
 * neutral button opens the full log. start() destroys any earlier activity before launching a new
 * one, so one test can simulate a second launch. html() reads the markup the dialog's WebView last
 * loaded.
 */
package com.ralsaTix.bastardchef.ui.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.ralsaTix.bastardchef.AppHost;
import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.base.FragmentMain;
import com.ralsaTix.bastardchef.ui.base.Preferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogBuilderTest {
    private ActivityController<FragmentMain> controller;

    private FragmentMain start() {
        // Tearing down first lets a test call start twice, with the first activity destroyed
        // before the second begins.
        tearDown();
        controller = AppHost.startMain();
        return controller.get();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Pending tasks run before the activity is taken down, so none of them runs against a
            // destroyed activity.
            AppHost.idleTasks();
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    private static AlertDialog shownDialog() {
        // This is the latest dialog Robolectric recorded, even if it has since been dismissed,
        // hence the check that it is still showing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String html(AlertDialog dialog) {
        // The dialog's content view is a WebView, and its HTML arrives through
        // loadDataWithBaseURL, so the last data passed there is the text shown.
        return shadowOf((WebView) shadowOf(dialog).getView()).getLastLoadDataWithBaseURL().data;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the work the click posted, such as dismissing the dialog or opening the next
        // one.
        AppHost.idle();
    }

    @Test
    public void theFirstStartShowsWhatIsNewUntilOk() {
        FragmentMain main = start();
        AlertDialog dialog = shownDialog();
        assertEquals(main.getString(R.string.changelog_title), shadowOf(dialog).getTitle());
        assertTrue(html(dialog).contains("<h3>1.1</h3>"));
        assertTrue(html(dialog).contains("<h3>1.0</h3>"));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());

        start();
        // Getting the same instance back means the second launch made no new dialog: pressing OK
        // recorded the changelog as seen.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void afterAVersionChangeOnlyTheNewerVersionsAreShown() {
        // With "1.0" stored as the last version, only later sections appear, and the check below
        // finds no "1.0" anywhere in the markup.
        new Preferences(RuntimeEnvironment.getApplication()).setVersionKey("1.0");
        start();
        String html = html(shownDialog());
        assertTrue(html.contains("<h3>1.1</h3>"));
        assertFalse(html.contains("1.0"));
    }

    @Test
    public void showAllOpensTheWholeLogWithItsLists() {
        FragmentMain main = start();
        press(shownDialog(), DialogInterface.BUTTON_NEUTRAL);
        AlertDialog full = shownDialog();
        assertEquals(main.getString(R.string.changelog_full_title), shadowOf(full).getTitle());
        // Each list item with text collapses to <li/>, so the comparison fixes the structure
        // (three bullet items for 1.1, then a paragraph and three numbered items for 1.0) without
        // depending on the item wording.
        assertEquals("<html><body><h3>1.1</h3><ul><li/><li/><li/></ul>"
                        + "<h3>1.0</h3><p>Prima versione.</p><ol><li/><li/><li/></ol></body></html>",
                html(full).replaceAll("<li>[^<]+</li>", "<li/>"));
    }
}
