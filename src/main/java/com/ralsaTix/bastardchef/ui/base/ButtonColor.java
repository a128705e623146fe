/*
 * Immutable pair of a drawable resource id and a display name for a button colour, both fixed by
 * the constructor.
 */
package com.ralsaTix.bastardchef.ui.base;

/**
 * A button colour: its drawable and its name.
 */
public class ButtonColor {
    private final int drawableResId;
    private final String name;

    public ButtonColor(int drawableResId, String name) {
        this.drawableResId = drawableResId;
        this.name = name;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public String getName() {
        return name;
    }
}
