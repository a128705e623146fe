/*
 * Configuration screen shown when a widget is placed. A single list first offers sounds and, after
 * one is tapped, colors. The two click listeners read and write this activity's package-private
 * fields to carry the choices. The result stays cancelled unless a color is picked, which tells
 * the host not to keep the widget. Without a valid widget id in the intent, the screen closes at
 * once.
 */
package com.ralsaTix.bastardchef.ui.widget;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.base.BaseActivity;
import com.ralsaTix.bastardchef.ui.base.ButtonColor;
import com.ralsaTix.bastardchef.ui.base.GameItem;
import com.ralsaTix.bastardchef.ui.base.SoundRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WidgetConfig extends BaseActivity {
    /**
     * Set by BastardClickListener and read by ColorClickListener.
     */
    GameItem selectedBastard;
    /**
     * Starts at 0, the value of AppWidgetManager.INVALID_APPWIDGET_ID, so without extras the check
     * at the end of onCreate closes the screen.
     */
    int appWidgetId = 0;
    List<Map<String, String>> bastardItems = new ArrayList<Map<String, String>>();
    List<Map<String, String>> colorItems = new ArrayList<Map<String, String>>();
    int selectedColor;
    TextView titleView;
    SimpleAdapter bastardAdapter;
    SimpleAdapter colorAdapter;

    private HashMap<String, String> createItem(String key, String value) {
        HashMap<String, String> item = new HashMap<String, String>();
        item.put(key, value);
        return item;
    }

    private void loadBastardItems() {
        // The Random row comes first, which is why BastardClickListener subtracts 1 from
        // positions.
        bastardItems.add(createItem("bastardButton", "Random"));
        for (int i = 0; i < SoundRegistry.mainSoundList.size(); i++) {
            GameItem bastard = SoundRegistry.mainSoundList.get(i);
            bastardItems.add(createItem("bastardButton", bastard.getDisplayText()));
        }
        // Celebrity rows are listed only when coffee is enabled. Without them, no position can go
        // past the main sounds.
        if (getPreferences().isCoffeeEnabled()) {
            for (int i = 0; i < SoundRegistry.celebritySoundList.size(); i++) {
                GameItem bastard = SoundRegistry.celebritySoundList.get(i);
                bastardItems.add(createItem("bastardButton", bastard.getDisplayText()));
            }
        }
    }

    private void loadColorItems() {
        // Starts at 1 and runs through size, matching the keys used to read buttonColors.
        for (int i = 1; i <= SoundRegistry.buttonColors.size(); i++) {
            ButtonColor color = SoundRegistry.buttonColors.get(i);
            colorItems.add(createItem("colorButton", color.getName()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before anything else, so leaving the screen early reports a cancelled setup.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.widget_config);

        titleView = (TextView) findViewById(R.id.txtWidgetTitle);

        loadBastardItems();
        loadColorItems();

        ListView listView = (ListView) findViewById(R.id.listView);

        bastardAdapter = new SimpleAdapter(this, bastardItems,
                android.R.layout.simple_list_item_1,
                new String[]{"bastardButton"},
                new int[]{android.R.id.text1});
        // Built now but shown only after a sound is picked.
        colorAdapter = new SimpleAdapter(this, colorItems,
                android.R.layout.simple_list_item_1,
                new String[]{"colorButton"},
                new int[]{android.R.id.text1});

        listView.setAdapter(bastardAdapter);

        titleView.setText(getString(R.string.widget_config_title1));

        listView.setOnItemClickListener(new BastardClickListener(this));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // An invalid id means there is no widget to set up, so the screen closes while the result
        // is still cancelled.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }
    }
}
