/*
 * Registers the same widget behavior under a second class name.
 */
package com.ralsaTix.bastardchef.ui.widget;

public class WidgetProviderSmall extends WidgetProvider {
}
