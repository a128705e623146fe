/*
 * Pairs a GameItem with the ImageButton that shows it. MelodyPlayer looks these up by key to press
 * the button and play the item's raw sound.
 */
package com.ralsaTix.bastardchef.ui.base;

import android.content.Context;
import android.widget.ImageButton;

public class ButtonHolder {
    private GameItem game;
    private ImageButton button;
    private Context context;

    public ButtonHolder(Context context, GameItem game, ImageButton button) {
        this.context = context;
        this.game = game;
        this.button = button;
    }

    public GameItem getGame() {
        return game;
    }

    public ImageButton getButton() {
        return button;
    }
}
