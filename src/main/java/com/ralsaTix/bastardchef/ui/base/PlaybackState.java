/*
 * Tells MelodyPlayer whether sounds come from its own melody, from a single note the player
 * entered, or from neither.
 */
package com.ralsaTix.bastardchef.ui.base;

enum PlaybackState {
    None, PlayingMelody, PlayingSingle
}
