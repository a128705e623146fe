package com.ralsaTix.bastardchef.ui;

import android.support.v4.app.FragmentPagerAdapter;
import android.widget.TextView;

import com.ralsaTix.bastardchef.AppHost;
import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.base.FragmentMain;
import com.ralsaTix.bastardchef.ui.base.Preferences;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The game page as FragmentMain shows it, on a leaderboard stand-in of its own (tests' helper). */
final class GamePage {
    static final int[] TILES = {R.id.imgBtn1, R.id.imgBtn2, R.id.imgBtn3, R.id.imgBtn4, R.id.imgBtn5,
            R.id.imgBtn6, R.id.imgBtn7, R.id.imgBtn8, R.id.imgBtn9, R.id.imgBtn10, R.id.imgBtn11, R.id.imgBtn12};

    ActivityController<FragmentMain> controller;
    FragmentMain main;
    GameFragment game;

    static Preferences preferences() {
        return new Preferences(RuntimeEnvironment.getApplication());
    }

    /** Launches the app and swipes to page 4, the game; its first tasks are waited for. */
    GamePage open() {
        controller = AppHost.startMain();
        main = controller.get();
        for (int i = 1; i <= 4; i++) {
            main.getPager().setCurrentItem(i);
            AppHost.idle();
        }
        game = (GameFragment) ((FragmentPagerAdapter) main.getPager().getAdapter()).getItem(4);
        AppHost.idleTasks();
        return this;
    }

    void click(int id) {
        main.findViewById(id).performClick();
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    boolean visible(int id) {
        return main.findViewById(id).isShown();
    }

    /** The tile that the melody presses now, or 0. */
    int pressedTile() {
        for (int id : TILES) {
            if (main.findViewById(id).isPressed()) return id;
        }
        return 0;
    }

    /** Destroys the activity and resets the game's static flags, as in a new process. */
    void close() {
        AppHost.idleTasks();
        controller.pause().stop().destroy();
        ReflectionHelpers.setStaticField(GameFragment.class, "showingResult", false);
        GameFragment.restoreSavedGame = false;
        controller = null;
    }
}
