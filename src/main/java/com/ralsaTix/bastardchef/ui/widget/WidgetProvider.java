/*
 * Home-screen widget that plays a chosen sound when tapped. Each widget id maps to a sound id and
 * a color drawable. These live in two static caches backed by Preferences keys named after the id.
 * updateWidget saves both values and draws the widget. Its click sends a broadcast with
 * ACTION_NAME back to this class. onReceive looks up the stored sound for that broadcast, loading
 * it from preferences when the cache lacks it, and plays it. onUpdate redraws every widget that
 * has a stored sound. ensureInitialized is called on each path that reads settings or fills the
 * caches.
 */
package com.ralsaTix.bastardchef.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.base.GameItem;
import com.ralsaTix.bastardchef.ui.base.Preferences;
import com.ralsaTix.bastardchef.ui.base.SoundRegistry;

import java.util.Hashtable;

public class WidgetProvider extends AppWidgetProvider {
    /**
     * The click broadcast carries this action, and onReceive matches against it.
     */
    public static String ACTION_NAME = "ActionReceiverWidget";
    /**
     * Widget id to sound id. An entry exists only once a sound id has been loaded or saved.
     */
    private static Hashtable<Integer, Integer> bastardIdsByWidget = new Hashtable<Integer, Integer>();
    /**
     * Widget id to color drawable. After loadWidgetSettings there is always an entry, defaulting
     * to the red button.
     */
    private static Hashtable<Integer, Integer> colorIdsByWidget = new Hashtable<Integer, Integer>();
    /**
     * Set by ensureInitialized. Whenever the caches hold entries, this is already non-null, since
     * every path that fills them calls ensureInitialized first.
     */
    private static Preferences settings;

    private GameItem getBastard(int id) {
        // Sound ids below 1001 are looked up in the main table, and all others in the celebrity
        // table.
        if(id < 1001) {
            return SoundRegistry.mainSounds.get(id);
        } else {
            return SoundRegistry.celebritySounds.get(id);
        }
    }

    private static void ensureInitialized(Context context) {
        // Builds a SoundRegistry whenever either static sound table is empty.
        if(SoundRegistry.mainSounds.size() == 0 || SoundRegistry.celebritySounds.size() == 0) {
            new SoundRegistry(context);
        }

        if(settings == null) {
            settings = new Preferences(context);
        }

        if(bastardIdsByWidget == null) {
            bastardIdsByWidget = new Hashtable<Integer, Integer>();
        }

        if(colorIdsByWidget == null) {
            colorIdsByWidget = new Hashtable<Integer, Integer>();
        }
    }

    private static void loadWidgetSettings(Context context, int appWidgetId) {
        Integer storedId;

        ensureInitialized(context);

        // The cache is checked before preferences, so values saved by updateWidget in this process
        // are used directly.
        storedId = bastardIdsByWidget.get(appWidgetId);

        if(storedId == null) {
            storedId = settings.getIntPref(Integer.toString(appWidgetId) + "_bastardButtonId");
            // A sound id equal to UNSET_VALUE is not cached, so callers see null and the widget is
            // treated as having no sound.
            if (storedId != Preferences.UNSET_VALUE) {
                bastardIdsByWidget.put(appWidgetId, storedId);
            }
        }

        storedId = colorIdsByWidget.get(appWidgetId);

        if(storedId == null) {
            storedId = settings.getIntPref(Integer.toString(appWidgetId) + "_buttonColorId");
            if (storedId != Preferences.UNSET_VALUE) {
                colorIdsByWidget.put(appWidgetId, storedId);
            } else {
                // When no color is stored, the red button drawable is cached as the default.
                colorIdsByWidget.put(appWidgetId, R.drawable.bottone_rosso);
            }
        }
    }

    private static void saveWidgetSettings(Context context, int appWidgetId, GameItem sound, int colorId) {

        ensureInitialized(context);

        // The keys are the widget id plus a suffix; for example, widget 42 stores
        // 42_bastardButtonId and 42_buttonColorId.
        settings.saveInt(Integer.toString(appWidgetId) + "_bastardButtonId", sound.getId());
        settings.saveInt(Integer.toString(appWidgetId) + "_buttonColorId", colorId);

        if(bastardIdsByWidget.contains(appWidgetId)) {
            bastardIdsByWidget.remove(appWidgetId);
        }
        // put replaces any earlier entry for the same widget id.
        bastardIdsByWidget.put(appWidgetId, sound.getId());

        if(colorIdsByWidget.contains(appWidgetId)) {
            colorIdsByWidget.remove(appWidgetId);
        }
        colorIdsByWidget.put(appWidgetId, colorId);
    }

    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, GameItem sound, int buttonColorId) {
        // Saving comes first, so a later tap or update finds the new choice.
        saveWidgetSettings(context, appWidgetId, sound, buttonColorId);

        final RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.widget);

        // An unset color falls back to the red button.
        views.setImageViewResource(R.id.widgetimage, buttonColorId == Preferences.UNSET_VALUE ? R.drawable.bottone_rosso : buttonColorId);
        views.setTextViewText(R.id.txtWidget, sound.getText());

        Intent intent = new Intent(context, WidgetProvider.class);
        intent.setAction(ACTION_NAME);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Using the widget id as the request code gives each widget its own PendingIntent.
        // FLAG_UPDATE_CURRENT swaps in the latest extras.
        views.setOnClickPendingIntent(R.id.widgetimage, PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // Loads the sounds and preferences if not already loaded
        ensureInitialized(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Broadcasts with no action or no extras go straight to the default handling.
        if (intent.getAction() != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                        AppWidgetManager.INVALID_APPWIDGET_ID);

                if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(intent.getAction())) {
                    // A delete without a valid id is ignored.
                    if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                        this.onDeleted(context, new int[]{appWidgetId});
                    }
                } else {
                    // Only the widget's own click action plays a sound. The super call below still
                    // passes every other action, such as updates, to the default handling.
                    if (intent.getAction().equals(ACTION_NAME) && bastardIdsByWidget != null) {
                        Integer storedBastardId = bastardIdsByWidget.get(appWidgetId);

                        if(storedBastardId == null) {
                            // A cache miss, for example after the process restarts, reloads this
                            // widget's values from preferences.
                            loadWidgetSettings(context, appWidgetId);
                            storedBastardId = bastardIdsByWidget.get(appWidgetId);
                        }

                        if (storedBastardId != null) {
                            // Play the sound bound to this widget
                            GameItem sound;
                            // A stored UNSET_ID means the Random row was picked, so SoundRegistry
                            // chooses the sound for this widget.
                            if(storedBastardId == GameItem.UNSET_ID) {
                                sound = SoundRegistry.getWidgetSound(context, appWidgetId);
                            } else {
                                sound = getBastard(storedBastardId);
                            }
                            // settings is non-null here, because a stored id only exists after
                            // ensureInitialized has run.
                            sound.show(settings.isAutomaticMaxVolume());
                        } else {
                            // No sound is stored for this widget, so the user sees a load error
                            // instead.
                            Toast.makeText(context, context.getText(R.string.widget_load_error), Toast.LENGTH_LONG).show();
                        }
                    }
                    super.onReceive(context, intent);
                }
            } else {
                super.onReceive(context, intent);
            }
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        ensureInitialized(context);

        // Each widget is handled on its own, so one without a stored sound does not stop the
        // others.
        for (int widgetId : appWidgetIds) {
            loadWidgetSettings(context, widgetId);

            Integer bastardId = bastardIdsByWidget.get(widgetId);
            Integer colorId = colorIdsByWidget.get(widgetId);
            GameItem sound;

            // colorId is always present after loadWidgetSettings, so only a missing sound id skips
            // the redraw.
            if (bastardId != null && colorId != null) {
                if(bastardId == GameItem.UNSET_ID) {
                    sound = SoundRegistry.getWidgetSound(context, widgetId);
                } else {
                    sound = getBastard(bastardId);
                }

                // Redrawing also saves the values back to preferences, including the default
                // color.
                updateWidget(context, appWidgetManager, widgetId, sound, colorId);
            }
        }
    }
}
