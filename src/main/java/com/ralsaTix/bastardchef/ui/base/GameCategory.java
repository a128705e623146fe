/*
 * Two groups a GameItem can belong to. GameItem assigns SPECIALGUESTS to ids 1001 through 2000.
 */
package com.ralsaTix.bastardchef.ui.base;

public enum GameCategory {
    BASTARDCHEF,
    SPECIALGUESTS
}
