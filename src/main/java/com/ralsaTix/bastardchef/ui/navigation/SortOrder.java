/*
 * Package-private enum with three ordering modes: NONE, ORDERED and UNORDERED.
 */
package com.ralsaTix.bastardchef.ui.navigation;

enum SortOrder {
    NONE,
    ORDERED,
    UNORDERED
}
