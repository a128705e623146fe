/*
 * Tests the home-screen widgets: WidgetConfig lists the sounds, then the colours, and saves the
 * pick, while WidgetProvider and WidgetProviderSmall draw the chosen sound and colour and play the
 * sound on a tap. The shadow AppWidgetManager creates widgets and exposes their rendered views
 * without a launcher. restart() empties the provider's static tables, so several tests check that
 * widgets still play and redraw from what Preferences saved. tearDown waits out the sound length
 * so a player from one test does not run into the next.
 */
package com.ralsaTix.bastardchef.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.ralsaTix.bastardchef.AppHost;
import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.base.GameItem;
import com.ralsaTix.bastardchef.ui.base.Preferences;
import com.ralsaTix.bastardchef.ui.base.SoundRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Hashtable;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    /**
     * The shadow is what creates widgets in these tests and returns the views a widget currently
     * shows.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(manager);
    private ActivityController<WidgetConfig> controller;

    /** The provider's settings live in static fields: a new process starts without them. */
    private static void restart() {
        // The tables become empty and the settings null, as in a process that has not yet drawn or
        // configured anything.
        ReflectionHelpers.setStaticField(WidgetProvider.class, "bastardIdsByWidget", new Hashtable<>());
        ReflectionHelpers.setStaticField(WidgetProvider.class, "colorIdsByWidget", new Hashtable<>());
        ReflectionHelpers.setStaticField(WidgetProvider.class, "settings", null);
    }

    @Before
    public void setUp() {
        AppHost.prepare();
        restart();
        // Building the registry fills the static sound and colour lists that the tests index into.
        new SoundRegistry(app);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        AppHost.idleFor(AppHost.SOUND_MILLIS); // the sounds' own players end before the next test
        restart();
        SoundRegistry.resetRandomSoundQueue();
    }

    /** Opens WidgetConfig as the launcher does for a new widget. */
    private WidgetConfig configure(Intent intent) {
        // setup() takes the activity through create, start and resume, so its list is ready to
        // click.
        controller = Robolectric.buildActivity(WidgetConfig.class, intent).setup();
        return controller.get();
    }

    private void assertShows(int widgetId, GameItem sound, int colour) {
        View widget = widgets.getViewFor(widgetId);
        assertEquals(sound.getText(), ((TextView) widget.findViewById(R.id.txtWidget)).getText().toString());
        ImageView image = (ImageView) widget.findViewById(R.id.widgetimage);
        // getCreatedFromResId gives the drawable resource the image was loaded from, so the colour
        // is checked by its resource id.
        assertEquals(colour, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    private void tap(int widgetId) {
        // The click runs what the provider attached to the image, and idling delivers the
        // broadcast it sends.
        widgets.getViewFor(widgetId).findViewById(R.id.widgetimage).performClick();
        AppHost.idle();
    }

    @Test
    public void configureListsTheSoundsThenTheColoursAndSavesThePick() {
        int id = widgets.createWidget(WidgetProvider.class, R.layout.widget);
        WidgetConfig config = configure(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        ListView list = (ListView) config.findViewById(R.id.listView);
        assertEquals(93, list.getCount());
        // Row 0 is the Random entry, so sound rows are shifted by one: row 5 picks
        // mainSoundList.get(4).
        assertEquals("{bastardButton=Random}", list.getItemAtPosition(0).toString());
        list.performItemClick(null, 5, 0);
        // After a sound is picked, the same list shows the colours; colour row 2 turns out to be
        // buttonColors.get(3).
        assertEquals(15, list.getCount());
        list.performItemClick(null, 2, 0);

        GameItem sound = SoundRegistry.mainSoundList.get(4);
        int colour = SoundRegistry.buttonColors.get(3).getDrawableResId();
        assertShows(id, sound, colour);
        // Keys are the widget id plus a suffix, so widget 7 stores its sound under
        // "7_bastardButtonId".
        assertEquals(sound.getId(), new Preferences(app).getIntPref(id + "_bastardButtonId"));
        assertEquals(colour, new Preferences(app).getIntPref(id + "_buttonColorId"));
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        // The launcher keeps a configured widget only on RESULT_OK with the same widget id in the
        // result.
        assertEquals(id, shadowOf(config).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertTrue(config.isFinishing());
    }

    @Test
    public void configureWithCoffeeListsTheGuestsAndWithoutAWidgetCancels() {
        new Preferences(app).setCoffeeEnabled(true);
        int id = widgets.createWidget(WidgetProviderSmall.class, R.layout.widget);
        WidgetConfig config = configure(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        ListView list = (ListView) config.findViewById(R.id.listView);
        // With coffee on, the guests follow the first 93 rows, so row 93 + 2 gives
        // celebritySoundList.get(2), and colour row 0 gives buttonColors.get(1).
        assertEquals(165, list.getCount());
        list.performItemClick(null, 93 + 2, 0);
        list.performItemClick(null, 0, 0);
        assertShows(id, SoundRegistry.celebritySoundList.get(2), SoundRegistry.buttonColors.get(1).getDrawableResId());
        // This activity is destroyed here because the next configure call replaces the controller,
        // and tearDown would otherwise miss it.
        controller.pause().stop().destroy();

        // An intent with no widget id makes the activity finish at once with RESULT_CANCELED.
        config = configure(new Intent());
        assertTrue(config.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(config).getResultCode());
    }

    @Test
    public void tapPlaysTheWidgetsSoundAlsoAfterARestart() {
        int id = widgets.createWidget(WidgetProvider.class, R.layout.widget);
        int random = widgets.createWidget(WidgetProviderSmall.class, R.layout.widget);
        GameItem sound = SoundRegistry.mainSounds.get(9);
        WidgetProvider.updateWidget(app, manager, id, sound, R.drawable.bottone_blu);
        // The second widget is drawn with whatever getWidgetSound chooses for its id, so its sound
        // is not fixed in this test.
        WidgetProvider.updateWidget(app, manager, random, SoundRegistry.getWidgetSound(app, random), R.drawable.bottone_blu);
        tap(id);
        assertEquals(List.of(sound.getRawResId()), AppHost.sounds(true));
        // Waiting the length of a sound lets the first playback end before the provider's state is
        // cleared.
        AppHost.idleFor(AppHost.SOUND_MILLIS);
        restart();
        // After restart the static tables are empty, yet the tap still plays the same sound, so
        // the widget's sound is found without them.
        tap(id);
        tap(random);
        List<Integer> played = AppHost.sounds(false);
        assertEquals(List.of(sound.getRawResId(), sound.getRawResId()), played.subList(0, 2));
        // Three plays in all: the first widget's two taps come first, then one from the second
        // widget, whose sound is not fixed here.
        assertEquals(3, played.size());

        // Widget 99 was never created, so the provider has nothing to play and shows the
        // load-error toast.
        app.sendBroadcast(new Intent(app, WidgetProvider.class).setAction(WidgetProvider.ACTION_NAME)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 99));
        AppHost.idle();
        assertEquals(app.getString(R.string.widget_load_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateRedrawsEverySavedWidget() {
        int big = widgets.createWidget(WidgetProvider.class, R.layout.widget);
        int small = widgets.createWidget(WidgetProviderSmall.class, R.layout.widget);
        GameItem guest = SoundRegistry.celebritySounds.get(1010);
        WidgetProvider.updateWidget(app, manager, big, SoundRegistry.mainSounds.get(1), R.drawable.bottone_viola);
        WidgetProvider.updateWidget(app, manager, small, guest, R.drawable.bottone_ciano);
        // Clearing the provider's tables and then pushing a bare layout leaves both widgets
        // showing nothing they drew before.
        restart(); // the launcher shows the initial layout until the provider draws again
        // With recreation on, the shadow rebuilds each view from the latest RemoteViews, so an
        // older drawing cannot hide a missing redraw.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        manager.updateAppWidget(new int[] {big, small}, new RemoteViews(app.getPackageName(), R.layout.widget));

        for (Class<?> provider : new Class<?>[] {WidgetProvider.class, WidgetProviderSmall.class}) {
            // Each provider class gets its own update broadcast carrying only the ids registered
            // for that component.
            app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, manager.getAppWidgetIds(
                            new android.content.ComponentName(app, provider))));
        }
        AppHost.idle();
        assertShows(big, SoundRegistry.mainSounds.get(1), R.drawable.bottone_viola);
        // The guest sound is redrawn even though coffee was never enabled in this test.
        assertShows(small, guest, R.drawable.bottone_ciano);
    }
}
