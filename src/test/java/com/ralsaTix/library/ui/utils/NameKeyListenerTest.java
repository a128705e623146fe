/*
 * Feeds a typed player name through NameKeyListener.filter and checks which characters remain.
 */
package com.ralsaTix.library.ui.utils;

import static org.junit.Assert.assertEquals;

import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NameKeyListenerTest {
    @Test
    public void playerNamesKeepLettersDigitsAndDashes() {
        String typed = "Zed-42 è_!x";
        CharSequence kept = new NameKeyListener().filter(typed, 0, typed.length(), new SpannableStringBuilder(), 0, 0);
        // The space, "è", underscore and "!" are dropped: an accented letter is not kept, but
        // ASCII letters, digits and the dash are.
        assertEquals("Zed-42x", kept.toString());
    }
}
