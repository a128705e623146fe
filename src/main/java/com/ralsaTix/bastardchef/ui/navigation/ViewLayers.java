/*
 * Puts a view on a software layer, so it is drawn without hardware acceleration. The NewApi lint
 * warning on setLayerType is suppressed here.
 */
package com.ralsaTix.bastardchef.ui.navigation;

import android.annotation.SuppressLint;
import android.view.View;

@SuppressLint("NewApi")
class ViewLayers {
    static void useSoftwareLayer(View view) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
