/*
 * Tests SeekBarDialogPreference hosted alone in a PreferenceActivity with a minimum of 1, a
 * maximum of 30, the suffix " s" and a default of 5. The bar runs from 0 to max minus min, and the
 * shown value is min plus progress. OK writes the value under "prefDelay" in the default
 * SharedPreferences, while Cancel writes nothing. An open dialog keeps its position across a save
 * and restore through a Parcel. The helpers open the dialog by clicking the single row and read
 * its views through ResourceIds.
 */
package com.ralsaTix.library.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralsaTix.bastardchef.AppHost;
import com.ralsaTix.library.R;
import com.ralsaTix.library.ResourceIds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The library's seek-bar preference hosted as README shows it: 1..30 " s", default 5. */
@RunWith(RobolectricTestRunner.class)
public class SeekBarDialogPreferenceTest {
    /**
     * The host must be public and static so Robolectric can create it by class.
     */
    public static class Host extends PreferenceActivity {
        SeekBarDialogPreference preference;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The attributes are built in code as the layout XML would give them; the key
            // attribute decides the name the value is stored under.
            preference = new SeekBarDialogPreference(this, Robolectric.buildAttributeSet()
                    .addAttribute(android.R.attr.key, "prefDelay")
                    .addAttribute(android.R.attr.dialogMessage, "Secondi di attesa")
                    .addAttribute(android.R.attr.defaultValue, "5")
                    .addAttribute(R.attr.minValue, "1")
                    .addAttribute(R.attr.maxValue, "30")
                    .addAttribute(R.attr.suffix, " s")
                    .build());
            // The screen holds only this preference, so list row 0 is its row.
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
            screen.addPreference(preference);
            setPreferenceScreen(screen);
        }
    }

    private ActivityController<Host> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private Host start(Bundle savedState) {
        controller = Robolectric.buildActivity(Host.class);
        // Passing the bundle to setup delivers it to the restore callbacks, as after a recreation.
        if (savedState == null) controller.setup(); else controller.setup(savedState);
        AppHost.idle();
        return controller.get();
    }

    /** Clicks the preference's row, as a person opens its dialog. */
    private AlertDialog open(Host host) {
        host.getListView().performItemClick(null, 0, 0);
        AppHost.idle();
        return (AlertDialog) host.preference.getDialog();
    }

    private static String shown(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(ResourceIds.text_progress)).getText().toString();
    }

    private static SeekBar bar(AlertDialog dialog) {
        return dialog.findViewById(ResourceIds.seek_bar);
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        AppHost.idle();
    }

    private int persisted(Host host) {
        // -1 means nothing is stored yet; the default of 5 is not written just by showing the
        // preference.
        return PreferenceManager.getDefaultSharedPreferences(host).getInt("prefDelay", -1);
    }

    @Test
    public void dialogShowsMinimumPlusPositionWithSuffix() {
        AlertDialog dialog = open(start(null));
        assertEquals("Secondi di attesa",
                ((TextView) dialog.findViewById(ResourceIds.text_dialog_message)).getText().toString());
        // max 30 minus min 1 gives 29; the default 5 sits at progress 4 and shows "5 s".
        assertEquals(29, bar(dialog).getMax());
        assertEquals("5 s", shown(dialog));
        bar(dialog).setProgress(0);
        // Progress 0 plus min 1 shows "1 s".
        assertEquals("1 s", shown(dialog));
    }

    @Test
    public void okPersistsTheChosenValueAndCancelDoesNot() {
        Host host = start(null);
        AlertDialog dialog = open(host);
        bar(dialog).setProgress(11);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        // Progress 11 plus min 1 is stored as 12.
        assertEquals(12, persisted(host));

        dialog = open(host);
        assertEquals("12 s", shown(dialog));
        // Progress 20 would show 21, but Cancel keeps 12 stored, and the next open starts again
        // from 12 rather than the unsaved 21.
        bar(dialog).setProgress(20);
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(12, persisted(host));
        assertEquals("12 s", shown(open(host)));
    }

    @Test
    public void openDialogAndPositionSurviveRecreation() {
        Host host = start(null);
        // Progress 7 should show "8 s" after the restore, although nothing is ever saved.
        bar(open(host)).setProgress(7);
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        controller.pause().stop().destroy();

        // through a Parcel, as the system keeps it
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(saved);
        // The data position is rewound to read back what was just written; the host's class loader
        // resolves the saved-state classes inside the bundle.
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(Host.class.getClassLoader());
        parcel.recycle();

        Host again = start(restored);
        AlertDialog dialog = (AlertDialog) again.preference.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("8 s", shown(dialog));
        // The restored dialog shows the unsaved position, and storage stays empty because OK was
        // never pressed.
        assertEquals(-1, persisted(again));
    }
}
