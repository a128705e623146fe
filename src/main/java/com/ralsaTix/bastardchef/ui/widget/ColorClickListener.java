/*
 * Second click handler of the widget setup. It reads the color for the tapped row and redraws the
 * widget with the chosen sound and color, which also saves them. It then returns RESULT_OK with
 * the widget id, so the host keeps the widget.
 */
package com.ralsaTix.bastardchef.ui.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralsaTix.bastardchef.ui.base.SoundRegistry;

class ColorClickListener implements AdapterView.OnItemClickListener {
    final BastardClickListener parentListener;

    ColorClickListener(BastardClickListener buttonClickListener) {
        parentListener = buttonClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WidgetConfig config = parentListener.config;

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(config);

        // buttonColors is keyed from 1, as loadColorItems also assumes, so row 0 maps to key 1.
        config.selectedColor = SoundRegistry.buttonColors.get(position + 1).getDrawableResId();

        WidgetProvider.updateWidget(config, appWidgetManager,
                config.appWidgetId,
                config.selectedBastard, config.selectedColor);

        // The host expects the widget id back in the result extras.
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, config.appWidgetId);
        config.setResult(Activity.RESULT_OK, resultValue);
        config.finish();
    }
}
