package com.ralsaTix.bastardchef.ui;

import android.content.Intent;
import android.view.KeyEvent;

import com.ralsaTix.bastardchef.ui.base.ActivityKeyListener;
import com.ralsaTix.bastardchef.ui.base.Preferences;

/**
 * Forwards the host activity's menu, result and key events to the game fragment.
 */
class GameActivityCallback implements ActivityKeyListener {
    final GameFragment fragment;

    GameActivityCallback(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuSelected(int item) {
        // 4 is the game page, as in isGameState. Entering it starts a new game at level 1.
        if (item == 4) {
            // start game when arriving at the screen
            fragment.startLevel(true);
        }
    }

    @Override
    public void onActivityResultReceived(int requestCode, int resultCode, Intent intent) {
        // re-read coins count and display them
        fragment.needsRefresh = true;
        fragment.coinCount = fragment.getPreferences().getAdditionalRetries();
        fragment.updateScoreLabels();

        // re-read the player name and, if changed, save it on server
        String preferredName = fragment.getPreferences().getPlayerName();
        // No stored name (Preferences.DEFAULT_STRING) is ignored. Only a changed name is sent to the server.
        if (!preferredName.equals(Preferences.DEFAULT_STRING) && !preferredName.equals(fragment.playerName)) {
            fragment.playerName = fragment.getPreferences().getPlayerName();

            // save new name on server
            fragment.savePlayerInfo();
        }
    }

    @Override
    public boolean onKeyPressed(int keyCode, KeyEvent event) {
        boolean returnValue;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            // Back and home are always consumed, even off the game page. On the game page they
            // open the exit dialog without restart.
            case KeyEvent.KEYCODE_HOME: {
                returnValue = true;
                if (fragment.isGameState()) {
                    // asks for current game session level termination
                    fragment.stopGame(true, false);
                }
                break;
            }
            default:
                returnValue = false;
                break;
        }
        return returnValue;
    }
}
