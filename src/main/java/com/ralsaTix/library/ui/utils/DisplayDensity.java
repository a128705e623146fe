/*
 * Density buckets returned by DeviceUtils.getDisplayDensity, one per matched densityDpi constant.
 */
package com.ralsaTix.library.ui.utils;

public enum DisplayDensity {
	ldpi,
	mdpi,
	hdpi,
	xhdpi,
	xxhdpi
}
