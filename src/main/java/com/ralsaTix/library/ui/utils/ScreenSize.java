/*
 * Screen-size buckets from Configuration.screenLayout; none stands for undefined or unrecognized
 * sizes.
 */
package com.ralsaTix.library.ui.utils;

public enum ScreenSize {
	none,
	small,
	normal,
	large,
	xlarge
}
