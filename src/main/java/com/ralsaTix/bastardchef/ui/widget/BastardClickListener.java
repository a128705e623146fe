/*
 * First click handler of the widget setup list. It maps the tapped row to a sound and then turns
 * the same list into the color list. Row 0 is the Random entry, the next rows are the main sounds,
 * and any rows after those are celebrity sounds. It then hands clicks to a ColorClickListener
 * linked back to itself.
 */
package com.ralsaTix.bastardchef.ui.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.base.SoundRegistry;

class BastardClickListener implements AdapterView.OnItemClickListener {
    final WidgetConfig config;

    BastardClickListener(WidgetConfig widgetConfig) {
        config = widgetConfig;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position > 0) {
            int mainSoundCount = SoundRegistry.mainSoundList.size();
            // With 10 main sounds, position 12 maps to celebrity index 12 - 10 - 1 = 1. Positions
            // 1 to 10 map to main indexes 0 to 9.
            if(position > mainSoundCount) {
                config.selectedBastard = SoundRegistry.celebritySoundList.get(position - mainSoundCount - 1);
            } else {
                config.selectedBastard = SoundRegistry.mainSoundList.get(position - 1);
            }
        } else {
            // Row 0, the Random entry, asks SoundRegistry for this widget's sound.
            config.selectedBastard = SoundRegistry.getWidgetSound(config, config.appWidgetId);
        }

        ListView listView = (ListView) config.findViewById(R.id.listView);
        listView.setAdapter(config.colorAdapter);
        config.titleView.setText(config.getString(R.string.widget_config_title2));
        // Replacing the listener means the next tap on this list picks a color.
        listView.setOnItemClickListener(new ColorClickListener(this));
    }
}
