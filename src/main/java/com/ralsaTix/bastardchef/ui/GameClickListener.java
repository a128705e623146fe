/*
 * Routes clicks from the game screen's buttons to GameFragment. The twelve tile buttons each play
 * their own note number on the fragment's MelodyPlayer. The play, replay, purchase, stop and help
 * buttons run their own branches. Play and replay both disable the tiles and start the fragment's
 * countdown. The replaying flag, set just before the countdown, is what onCountdownFinished later
 * hands to playMelody. Every non-tile branch first calls playClickFeedback, so vibration follows
 * the fragment's vibrateOnClick flag.
 */
package com.ralsaTix.bastardchef.ui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.base.Preferences;
import com.ralsaTix.library.ui.utils.Toaster;

class GameClickListener implements View.OnClickListener {
    final GameFragment fragment;

    GameClickListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // One listener instance serves every button, so the branch is chosen only by the clicked
        // view's id; an id with no case is ignored.
        switch (v.getId()) {
            // Tile ids map one to one onto note numbers 1 to 12, the same keys
            // GameFragment.setupTiles uses for its tiles table, so imgBtn1 plays tiles key 1.
            case R.id.imgBtn1: {
                fragment.gameBoard.playNote(1);
                break;
            }
            case R.id.imgBtn2: {
                fragment.gameBoard.playNote(2);
                break;
            }
            case R.id.imgBtn3: {
                fragment.gameBoard.playNote(3);
                break;
            }
            case R.id.imgBtn4: {
                fragment.gameBoard.playNote(4);
                break;
            }
            case R.id.imgBtn5: {
                fragment.gameBoard.playNote(5);
                break;
            }
            case R.id.imgBtn6: {
                fragment.gameBoard.playNote(6);
                break;
            }
            case R.id.imgBtn7: {
                fragment.gameBoard.playNote(7);
                break;
            }
            case R.id.imgBtn8: {
                fragment.gameBoard.playNote(8);
                break;
            }
            case R.id.imgBtn9: {
                fragment.gameBoard.playNote(9);
                break;
            }
            case R.id.imgBtn10: {
                fragment.gameBoard.playNote(10);
                break;
            }
            case R.id.imgBtn11: {
                fragment.gameBoard.playNote(11);
                break;
            }
            case R.id.imgBtn12: {
                fragment.gameBoard.playNote(12);
                break;
            }
            case R.id.imgBtnPlay: {
                fragment.playClickFeedback();

                // test name validity if necessary
                if (fragment.ensurePlayerName()) {
                    // restoreSavedGame is a static flag on GameFragment, so it is cleared right
                    // after use and later plays do not raise the volume again; the null check
                    // covers a board that setupTiles has not built yet.
                    if (GameFragment.restoreSavedGame && fragment.gameBoard != null) {
                        // raise the volume for the new game
                        fragment.gameBoard.raiseVolume();
                        GameFragment.restoreSavedGame = false;
                    }

                    // hide result components
                    fragment.setShowingResult(true);
                    // Tiles and the play button are both disabled, so nothing can be pressed while
                    // the countdown runs.
                    fragment.setTilesEnabled(false, false);

                    // Must be set before startCountdown, because onCountdownFinished passes this
                    // flag to playMelody when the countdown ends.
                    fragment.replaying = false;
                    fragment.startCountdown(false);
                }
                break;
            }
            case R.id.imgBtnReplay: {
                fragment.playClickFeedback();

                // disable buttons till next playing
                fragment.setTilesEnabled(false, false);

                // setTilesEnabled enables the replay button only while replayCount is above zero,
                // so a click here means at least one replay was left; updateScoreLabels shows the
                // new count.
                fragment.replayCount--;
                fragment.updateScoreLabels();

                // true makes the countdown end replay the current level through playMelody instead
                // of playing it as a fresh round.
                fragment.replaying = true;
                fragment.startCountdown(false);
                break;
            }
            case R.id.imgBtnAdditionalReplay: {
                fragment.playClickFeedback();

                // The purchase screen opens only when Preferences.encryptionReady is set;
                // otherwise the user gets a short toast and nothing else changes.
                if (Preferences.encryptionReady) {
                    // start the retry purchase
                    fragment.getNavigator().openPurchaseGameRetries();
                } else {
                    // notify the problem to user and returns
                    Toaster.showShort(fragment.getActivity(),
                            fragment.getString(R.string.game_retries_purchase_negate));
                }
                break;
            }
            case R.id.imgBtnStop: {
                // With askQuestion true, stopGame only opens the exit confirmation dialog, and it
                // does nothing if that dialog is already open.
                fragment.playClickFeedback();
                // asks for current game session level termination
                fragment.stopGame(true, true);
                break;
            }
            case R.id.imgBtnHelp: {
                fragment.playClickFeedback();
                // show page help
                Dialog dialog = new Dialog(fragment.getActivity());
                // The title feature must be requested before setContentView, otherwise Android
                // rejects the request.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.game_help);
                // Touching outside the dialog closes it; this branch wires no button to dismiss
                // the help page.
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
            }
        }
    }
}
