/*
 * Events a MelodyPlayer sends while a melody and a round play out.
 */
package com.ralsaTix.bastardchef.ui.base;

public interface MelodyCallback {
    void onMelodyFinished();
    void onSequenceCompleted();
    void onRoundFinished();
}
