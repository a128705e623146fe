/*
 * Sound button that holds an id, text, an image and a raw sound resource, and plays the sound
 * through a SoundPlayer created on first show. When playback completes, CloseForwarder passes the
 * event to the CloseCallback set with setListener. An item whose id equals UNSET_ID draws a random
 * sound from SoundRegistry on every show call.
 */
package com.ralsaTix.bastardchef.ui.base;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;

import com.ralsaTix.library.ui.utils.SoundPlayer;

public class GameItem {
    /**
     * Id that marks an item with no fixed sound; show replaces its sound with a random one.
     */
    public static int UNSET_ID = 999;
    
    private int id;
    private Context context;
    private int rawResId;
    private String text;

    private GameCategory category;
    private SoundPlayer player;
    private int imageResId;
    private AssetFileDescriptor soundFd;
    private boolean flagged;
    CloseCallback listener;
    
    public GameItem(int id, Context context, int rawResId, String text, boolean flagged, int imageResId) {
        this.id = id;
        this.context = context;
        this.rawResId = rawResId;
        this.text = text;
        // Ids strictly between 1000 and 2001 are special guests, and every other id, UNSET_ID
        // included, is BASTARDCHEF. For example, 1005 gives SPECIALGUESTS and 1000 gives
        // BASTARDCHEF.
        if (id > 1000 && id < 2001) {
            this.category = GameCategory.SPECIALGUESTS;
        } else {
            this.category = GameCategory.BASTARDCHEF;
        }
        this.imageResId = imageResId;
        // The raw resource is opened here, so an invalid rawResId fails at construction rather
        // than at playback; it is closed again at once.
        this.soundFd = this.context.getResources().openRawResourceFd(this.rawResId);
        try {
            this.soundFd.close();
        } catch (IOException e) {
            // only a check: nothing reads it
        }
        this.flagged = flagged;
    }
    
    public int getId() {
        return id;
    }
    /**
     * One player is kept per item and reused, so the completion listener is attached only once.
     */
    public void show(boolean raiseVolume) {
        if (player == null) {
            player = new SoundPlayer(context);
            player.setPlaybackListener(new CloseForwarder(this));
        }
        if (isUnset()) {
            // Overwrites rawResId, so getRawResId afterwards returns the last randomly drawn
            // sound.
            rawResId = SoundRegistry.takeRandomSound().getRawResId();
        }
        player.enqueueAndPlay(rawResId, raiseVolume);
    }
    
    public void setListener(CloseCallback listener) {
        this.listener = listener;
    }
    
    public boolean isFlagged() {
        return flagged;
    }
    public boolean isUnset() {
        return this.getId() == UNSET_ID;
    }

    public String getText () {
        return  text;
    }
    
    public String getDisplayText() {
        // Line breaks become spaces for single-line display, e.g. "A\nB" becomes "A B".
        return getText().replace("\n", " ");
    }

    /**
     * Stops playback but keeps the player for later show calls. If no player was ever created, it
     * does nothing.
     */
    public void dispose() {
        if (player != null) {
            player.stop();
        }
    }

    public int getImageResId() {
        return imageResId;
    }

    public int getRawResId() {
        return rawResId;
    }
}
