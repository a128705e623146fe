/*
 * Raw Comparator that orders Map.Entry<Integer, String> objects by their String values in natural
 * order and ignores the keys.
 */
package com.ralsaTix.bastardchef.ui.base;

import java.util.Comparator;
import java.util.Map;

class EntryValueComparator implements Comparator {
    public int compareByValue(Map.Entry<Integer, String> from, Map.Entry<Integer, String> to) {
        return from.getValue().compareTo(to.getValue());
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        // Each argument must be such an entry, or the cast throws ClassCastException; a null value
        // throws NullPointerException.
        return compareByValue((Map.Entry<Integer, String>)arg0, (Map.Entry<Integer, String>)arg1);
    }
}
