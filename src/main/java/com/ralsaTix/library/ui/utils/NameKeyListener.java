package com.ralsaTix.library.ui.utils;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Key listener of a player name: letters, digits and the '-' that generated names can hold.
 */
public class NameKeyListener extends NumberKeyListener {
    private static final char[] ACCEPTED_CHARS =
            "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-".toCharArray();

    @Override
    protected char[] getAcceptedChars() {
        return ACCEPTED_CHARS;
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
    }
}
