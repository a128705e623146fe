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
            int firstGameSize = SoundRegistry.mainSoundList.size();
            if(position > firstGameSize) {
                config.selectedBastard = SoundRegistry.celebritySoundList.get(position - firstGameSize - 1);
            } else {
                config.selectedBastard = SoundRegistry.mainSoundList.get(position - 1);
            }
        } else {
            config.selectedBastard = SoundRegistry.getWidgetSound(config, config.appWidgetId);
        }

        ListView view2 = (ListView) config.findViewById(R.id.listView);
        view2.setAdapter(config.colorAdapter);
        config.titleView.setText(config.getString(R.string.widget_config_title2));
        view2.setOnItemClickListener(new ColorClickListener(this));
    }
}
