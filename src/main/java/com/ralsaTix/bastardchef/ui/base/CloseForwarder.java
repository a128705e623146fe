/*
 * Passes the player's completion event to the owning GameItem's listener. It reads owner.listener
 * at each completion, so a listener set later still gets it, and none set means nothing happens.
 */
package com.ralsaTix.bastardchef.ui.base;

import com.ralsaTix.library.ui.utils.PlaybackListener;

class CloseForwarder implements PlaybackListener {
    final GameItem owner;

    CloseForwarder(GameItem owner) {
        this.owner = owner;
    }

    @Override
    public void onPlaybackComplete() {
        if (owner.listener != null) {
            owner.listener.onClosed();
        }
    }
}
