/*
 * Runs the melody tile game screen. onActivityCreated binds the twelve tiles, the control buttons
 * and the result labels, wires them all to one GameClickListener, and sets up sounds, vibration
 * and the remote player endpoint. A new game comes from startLevel(true), which draws fresh tile
 * sounds into a new MelodyPlayer. Each play or replay runs a three-second countdown, and
 * onCountdownFinished then plays the melody up to the current level. The static showingResult flag
 * decides whether the result panel or the button row is visible, and stopGame ends a session.
 * Player name and max score move between Preferences and the server through PlayerDataTask
 * actions.
 */
package com.ralsaTix.bastardchef.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;
import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ServiceComponent;
import com.ralsaTix.bastardchef.playerendpoint.PlayerEndpointBuilder;
import com.ralsaTix.bastardchef.playerendpoint.PlayerResource;
import com.ralsaTix.bastardchef.playerendpoint.model.PlayerModel;
import com.ralsaTix.bastardchef.ui.base.BaseFragment;
import com.ralsaTix.bastardchef.ui.base.ButtonHolder;
import com.ralsaTix.bastardchef.ui.base.FragmentMain;
import com.ralsaTix.bastardchef.ui.base.GameItem;
import com.ralsaTix.bastardchef.ui.base.MelodyPlayer;
import com.ralsaTix.bastardchef.ui.base.Preferences;
import com.ralsaTix.bastardchef.ui.base.SoundRegistry;
import com.ralsaTix.library.ui.utils.AlertDialogHelper;
import com.ralsaTix.library.ui.utils.CountdownListener;
import com.ralsaTix.library.ui.utils.CountdownTextTimer;
import com.ralsaTix.library.ui.utils.CosmicoViewPager;
import com.ralsaTix.library.ui.utils.DeviceUtils;
import com.ralsaTix.library.ui.utils.NameKeyListener;
import com.ralsaTix.library.ui.utils.ScreenSize;
import com.ralsaTix.library.ui.utils.SoundPoolPlayer;
import com.ralsaTix.library.ui.utils.TimeFormat;
import com.ralsaTix.library.ui.utils.Toaster;
import com.ralsaTix.library.ui.utils.TypefaceLoader;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Random;

public class GameFragment extends BaseFragment implements CountdownListener {

    /**
     * Both flags are static, so they outlive a single fragment instance. autoClickPlay and
     * autoClickReplay clear vibrateOnClick so that the next playClickFeedback skips the vibration,
     * and playClickFeedback then sets it back.
     */
    private static boolean showingResult = false, vibrateOnClick = true;
    /**
     * Written through setRestoreSavedGame; GameClickListener reads it on the next play click,
     * raises the volume and clears it.
     */
    static boolean restoreSavedGame = false;

    /**
     * Length of both countdowns, the one before each melody and the one on the game-over label.
     */
    private final static int COUNTDOWN_SECONDS = 3;

    private ImageButton tileButton1, tileButton2, tileButton3, tileButton4, tileButton5, tileButton6,
            tileButton7, tileButton8, tileButton9, tileButton10, tileButton11, tileButton12;

    private TextView resultText1, resultText2, resultText3, resultText4, resultText5, resultText6,
            resultText7, resultText8, resultText9, resultText10, resultTitleText, maxScoreText;
    /**
     * The ten result labels in order txtResult1 to txtResult10; they share one typeface, and large
     * screens enlarge them together.
     */
    ArrayList<TextView> resultTexts;

    private LinearLayout resultLayout, buttonRowLayout;

    private ImageView logoImage;
    private TextView levelText, pressPlayText;

    /**
     * Starts at 1 for a new game and rises by one per cleared level; checkNewMaxScore scores a
     * finished game as level - 1.
     */
    private int level;
    private TextView countDownText;
    /**
     * Maps tile number 1 to 12 to its ButtonHolder; each setupTiles call rebuilds it.
     */
    private Hashtable<Integer, ButtonHolder> tiles;

    /**
     * 0 doubles as "not loaded yet", so initPlayerData re-reads it from settings while it is 0.
     */
    int maxScore = 0;
    /**
     * Empty means no name is known yet. ensurePlayerName and initPlayerData fill it, and
     * Preferences.DEFAULT_STRING read from settings is treated as no name.
     */
    String playerName = "";
    /**
     * Mirrors the additional retries stored in Preferences and is shown beside the purchase
     * button.
     */
    int coinCount = 0;
    /**
     * needsRefresh makes the next setupTiles reset the SoundRegistry queues; replaying is passed
     * to playMelody when a countdown ends.
     */
    boolean needsRefresh = false, replaying = false;
    private PlayerResource playerEndpoint = null;
    /**
     * True while the exit question is open; stopGame ignores every call while it is set, and
     * ExitFlagResetter clears it.
     */
    boolean exitDialogShown = false;
    TextView gameOverText;

    /**
     * The label the current countdown draws in; onCountdownFinished hides whichever label
     * startCountdown picked.
     */
    private TextView countdownView;
    private CountdownTextTimer countdown;

    private ImageButton  playButton, replayButton;
    private TextView replayCountText;
    /**
     * Replays left in this game: 1 at start, plus 1 with coffee enabled, plus 1 every 15 levels,
     * minus 1 per replay click.
     */
    int replayCount;

    private ImageButton additionalReplayButton;
    private TextView additionalReplayCountText;

    private ImageButton stopButton, helpButton;

    /**
     * Null until the first setupTiles; stopGame replaces it indirectly through startLevel(true).
     */
    MelodyPlayer gameBoard;

    private FragmentMain mainActivity;
    private CosmicoViewPager viewPager;

    /**
     * The thirteenth sound drawn in setupTiles; it reports to HideCallback.
     */
    GameItem gameOverSound;
    SoundPoolPlayer soundPlayer;
    /**
     * Sound pool id loaded in onActivityCreated from R.raw.game_failed.
     */
    int failedSoundId;
    private int replySoundId;

    private Vibrator vibrator;

    /**
     * Appends a random int that may be negative, for example "Player-123" or "Player456".
     */
    public static String generatePlayerName() {
        return "Player" + Integer.toString((new Random()).nextInt());
    }

    /**
     * Vibrates for 50 ms unless the click came from autoClickPlay or autoClickReplay, then re-arms
     * vibration for the next click.
     */
    final void playClickFeedback() {
        if (GameFragment.vibrateOnClick) {
            vibrator.vibrate(50);
        }
        GameFragment.vibrateOnClick = true;
    }

    /**
     * Returns true when a name is known. When neither the field nor settings hold one, it
     * generates a name, opens a dialog to keep or replace it and returns false, so the play click
     * that called it does not start a countdown.
     */
    final boolean ensurePlayerName() {
        // we already have a name, return
        if (!this.playerName.equals(""))
            return true;
        // no name read for the first time, check for it
        this.playerName = getPreferences().getPlayerName();
        // Settings return Preferences.DEFAULT_STRING when no name was ever stored.
        if (this.playerName.equals(Preferences.DEFAULT_STRING)) {
            // we really need a name, generate it
            this.playerName = GameFragment.generatePlayerName();

            // ask user to provide a new auto-generated name or replace it
            final EditText input = new EditText(getActivity());
            // The generated name is shown only as a hint, so an empty field displays it;
            // NameInputListener receives the EditText to read what was typed.
            input.setHint(this.playerName);
            // plain text without suggestions
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            // Names are capped at 15 characters on a single line.
            input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
            input.setSingleLine(true);
            input.setKeyListener(new NameKeyListener());
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.game_dialog_player_name_title))
                    .setMessage(getString(R.string.game_dialog_player_name_text))
                    .setView(input)
                    .setPositiveButton(getString(R.string.game_dialog_ok_label), new NameInputListener(this, input))
                    .setNegativeButton(getString(R.string.game_dialog_cancel_label), new ConfirmClickListener(this))
                    .show();

            // playerName already holds the generated name at this point, so the next call returns
            // true at the first check even if the dialog was cancelled.
            return false;
        }
        return true;
    }

    /**
     * Starts an asynchronous fetch whose only argument is the READ_WINNER_PLAYERS action name.
     */
    final void loadWinners() {
        new PlayerDataTask(this, getActivity(), playerEndpoint)
                .execute(PlayerSyncAction.READ_WINNER_PLAYERS.toString());
    }

    /**
     * On the first online check, or when no max score was ever stored, asks the server to
     * initialize the player. Otherwise it fills only the fields still at their defaults from
     * settings, turning the settings' unset markers back into "" and 0.
     */
    private void initPlayerData() {
        // read player data from settings
        if (getPreferences().isFirstOnlineCheck()
            || getPreferences().getMaxScore() == Preferences.UNSET_VALUE) {

            // ask server to initialize the player data
            new PlayerDataTask(this, getActivity(), playerEndpoint)
                    .execute(PlayerSyncAction.INIT_PLAYER_DATA_FIRST_TIME.toString());
        }
        else {
            // player has been initialized, read missing data from settings
            if (this.playerName.equals("")) {
                this.playerName = getPreferences().getPlayerName();
                if (this.playerName.equals(Preferences.DEFAULT_STRING)) {
                    this.playerName = "";
                }
            }
            // A max score of 0 looks the same as one never loaded, so it is simply read again from
            // settings.
            if (this.maxScore == 0) {
                this.maxScore = getPreferences().getMaxScore();
                if (this.maxScore == Preferences.UNSET_VALUE) {
                    this.maxScore = 0;
                }
            }
        }
    }

    /**
     * Both labels show plain integers, for example replays 2 and coins 0.
     */
    final void updateScoreLabels() {
        replayCountText.setText(Integer.toString(replayCount));
        additionalReplayCountText.setText(Integer.toString(coinCount));
    }

    /**
     * Draws thirteen items from SoundRegistry in a fixed order: twelve tile sounds, then the
     * game-over sound. Each call consumes the queue, so reordering changes which sound each tile
     * gets.
     */
    private void setupTiles() {
        // GameActivityCallback sets needsRefresh after returning from another activity, so the
        // sound queues start over before the next draw.
        if (needsRefresh) {
            SoundRegistry.resetSoundQueues();
            needsRefresh = false;
        }
        tiles = new Hashtable<>();
        tiles.put(1, new ButtonHolder(getActivity(), SoundRegistry.takeNextSound(true), tileButton1));
        tiles.put(2, new ButtonHolder(getActivity(), SoundRegistry.takeNextSound(true), tileButton2));
        tiles.put(3, new ButtonHolder(getActivity(), SoundRegistry.takeNextSound(true), tileButton3));
        tiles.put(4, new ButtonHolder(getActivity(), SoundRegistry.takeNextSound(true), tileButton4));
        tiles.put(5, new ButtonHolder(getActivity(), SoundRegistry.takeNextSound(true), tileButton5));
        tiles.put(6, new ButtonHolder(getActivity(), SoundRegistry.takeNextSound(true), tileButton6));
        tiles.put(7, new ButtonHolder(getActivity(), SoundRegistry.takeNextSound(true), tileButton7));
        tiles.put(8, new ButtonHolder(getActivity(), SoundRegistry.takeNextSound(true), tileButton8));
        tiles.put(9, new ButtonHolder(getActivity(), SoundRegistry.takeNextSound(true), tileButton9));
        tiles.put(10, new ButtonHolder(getActivity(), SoundRegistry.takeNextSound(true), tileButton10));
        tiles.put(11, new ButtonHolder(getActivity(), SoundRegistry.takeNextSound(true), tileButton11));
        tiles.put(12, new ButtonHolder(getActivity(), SoundRegistry.takeNextSound(true), tileButton12));

        gameOverSound = SoundRegistry.takeNextSound(false);
        gameOverSound.setListener(new HideCallback(this));

        // New tiles start disabled with play enabled, waiting for the play click.
        setTilesEnabled(false, true);

        // MelodyPlayer receives the same tiles table, so playNote(n) from GameClickListener refers
        // to tiles key n.
        gameBoard = new MelodyPlayer(this.getActivity(), tiles);
        gameBoard.setListener(new GameActionListener(this));
    }

    /**
     * True only while the main activity exists and its pager is on page 4, the index
     * GameActivityCallback also uses for this screen.
     */
    final boolean isGameState() {
        return mainActivity != null && mainActivity.getPageIndex() == 4;
    }

    /**
     * For name "Ann" and max score 7 the text is "Ann", a line break, the max score label and "
     * 7"; with max score 0 the number is left off.
     */
    final void updateMaxScoreText() {
        if (isGameState()) {
            String toPrint = this.playerName + "\n"
                    + this.getString(R.string.game_max_score_text);
            if (this.maxScore > 0)
                toPrint += " " + this.maxScore;
            maxScoreText.setText(toPrint);
        }
    }

    /**
     * The level on which the game ended is not counted, so ending on level 5 scores 4. A new
     * record is stored in settings and sent with savePlayerInfo; otherwise only the winners list
     * is reloaded.
     */
    final void checkNewMaxScore() {
        int levelScore = level - 1;
        if (levelScore > maxScore) {
            maxScore = levelScore;
            getPreferences().setMaxScore(maxScore);

            Toaster.showShort(getActivity(), getString(R.string.game_new_max_score_reach));

            savePlayerInfo();
        }
        else
            loadWinners();
    }

    /**
     * Arguments go in the order action name, max score as a decimal string, player name.
     */
    final void savePlayerInfo() {
        new PlayerDataTask(this, getActivity(), playerEndpoint)
                .execute(PlayerSyncAction.UPDATE_PLAYER_INFO.toString(), Integer.toString(this.maxScore), this.playerName);
    }

    /**
     * Each call returns a fresh runnable for the dialog's yes button.
     */
    private Runnable exitConfirmedAction() {
        return new ResetRunnable(this);
    }

    private Runnable exitFlagResetterAction() {
        return new ExitFlagResetter(this);
    }

    /**
     * Clicks play through code and suppresses the vibration for that single click.
     */
    final void autoClickPlay() {
        GameFragment.vibrateOnClick = false;
        playButton.performClick();
    }

    final void autoClickReplay() {
        GameFragment.vibrateOnClick = false;
        replayButton.performClick();
    }

    /**
     * Works only while on the game page. A null player leaves just the rank, for example "3. ";
     * otherwise "3. Ann (livello 12)".
     */
    void setResultText(final TextView textControl, final PlayerModel player, int row) {
        if (isGameState()) {
            String textValue = Integer.toString(row) + ". ";

            if (player != null) {
                textValue += (player.getPlayerName()) + " " + "(livello " + player.getMaxLevel() + ")";
            }

            textControl.setText(textValue);
        }
    }

    /**
     * tiles switches the twelve tiles and the replay button, and play switches the play button;
     * disabling also clears the pressed state so no tile stays highlighted.
     */
    void setTilesEnabled(boolean tiles, boolean play) {
        tileButton1.setEnabled(tiles);
        tileButton2.setEnabled(tiles);
        tileButton3.setEnabled(tiles);
        tileButton4.setEnabled(tiles);
        tileButton5.setEnabled(tiles);
        tileButton6.setEnabled(tiles);
        tileButton7.setEnabled(tiles);
        tileButton8.setEnabled(tiles);
        tileButton9.setEnabled(tiles);
        tileButton10.setEnabled(tiles);
        tileButton11.setEnabled(tiles);
        tileButton12.setEnabled(tiles);
        if (!tiles) {
            tileButton1.setPressed(false);
            tileButton2.setPressed(false);
            tileButton3.setPressed(false);
            tileButton4.setPressed(false);
            tileButton5.setPressed(false);
            tileButton6.setPressed(false);
            tileButton7.setPressed(false);
            tileButton8.setPressed(false);
            tileButton9.setPressed(false);
            tileButton10.setPressed(false);
            tileButton11.setPressed(false);
            tileButton12.setPressed(false);
        }

        // Replay follows tiles only while replays remain; at zero it stays disabled whatever tiles
        // is.
        if (replayCount > 0)
            replayButton.setEnabled(tiles);
        else
            replayButton.setEnabled(false);
        playButton.setEnabled(play);
    }

    /**
     * Does nothing while the exit dialog is open. With askQuestion it only opens the dialog and
     * leaves the rest to the dialog's actions. Without it, it stops the board, resets to a new
     * game at level 1 and shows the result panel. With restart it also restores the pre-game
     * volume and returns the pager to page 0.
     */
    void stopGame(boolean askQuestion, boolean restart) {
        if (!exitDialogShown) {
            if (askQuestion) {
                final AlertDialogHelper dialog = new AlertDialogHelper();
                dialog.setIconResId(R.drawable.ic_launcher);
                dialog.show(getActivity(),
                        getString(R.string.game_dialog_exit_title),
                        getString(R.string.game_dialog_exit_message),
                        true,
                        getString(R.string.game_dialog_yes_label),
                        exitConfirmedAction(),
                        getString(R.string.game_dialog_no_label),
                        exitFlagResetterAction());

                // Set after show, so further back presses or stop clicks are ignored until
                // ExitFlagResetter clears it.
                exitDialogShown = true;
            }
            else {
                // keep the volume saved before the game
                int savedVolume = gameBoard.getSavedVolume();

                // stop and re-set replay session
                gameBoard.stop();

                // re-start from turn 0
                startLevel(true);

                // Must come after startLevel, which turns keep-screen-on back on.
                setKeepScreenOn(false);

                // replay current game & restart if necessary
                setTilesEnabled(false, true);
                this.setShowingResult(false);
                if (restart) {
                    // The volume was read before startLevel rebuilt gameBoard through setupTiles,
                    // so it is written onto the new board before restoring.
                    gameBoard.setSavedVolume(savedVolume);
                    gameBoard.restoreVolume();
                    // re-enable paging and go back to the first page
                    mainActivity.setPagingEnabled(true);
                    viewPager.setCurrentItem(0, true);
                }
            }
        }
    }

    public static void setRestoreSavedGame(boolean restoreSavedGame) {
        GameFragment.restoreSavedGame = restoreSavedGame;
    }

    /**
     * true hides the result panel and shows the button row; false shows the result panel and
     * triggers a winners load.
     */
    void setShowingResult(boolean value) {
        GameFragment.showingResult = value;
        if (GameFragment.showingResult) {
            this.switchResultLayout(false);
        }
        else {
            this.switchResultLayout(true);
        }
    }

    /**
     * Showing results also refreshes the max score text and starts a winners fetch, so each switch
     * to results makes one network request.
     */
    private void switchResultLayout(boolean showResults) {
        if (showResults) {
            updateMaxScoreText();
            // update also winners status
            loadWinners();
            resultLayout.setVisibility(View.VISIBLE);
            buttonRowLayout.setVisibility(View.GONE);
        }
        else {
            buttonRowLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With newGame a new game starts at level 1 with freshly drawn tiles. Otherwise the level
     * advances by one.
     */
    void startLevel(boolean newGame) {
        // keep screen awake
        setKeepScreenOn(true);

        if (newGame) {
            // Coins are re-read here, so a purchase made since the last game shows up.
            coinCount = getPreferences().getAdditionalRetries();
            setupTiles();

            // reset level count
            level = 1;
            // reset replay count
            replayCount = 1;
            // add a bonus replay if available
            if (getPreferences().isCoffeeEnabled())
                replayCount++;
        }
        else {
            // Every level after the first adds one; levels 15, 30, 45 and so on also grant a
            // replay with a sound and a toast.
            level++;

            // add a replay every 15 levels
            if (level % 15 == 0) {
                soundPlayer.playSound(replySoundId);
                // increase the reply button count
                replayCount++;
                Toaster.showShort(getActivity(), getString(R.string.game_update_replay_count));
            }
        }
        // show the updated level
        levelText.setText(getString(R.string.game_level_text) + " " + level);

        // Refreshes the counts after either branch changed replayCount or coinCount.
        updateScoreLabels();
    }

    /**
     * The game-over variant uses gameOverText and hides its text. Every call builds a new timer
     * that reports to onCountdownFinished.
     */
    final void startCountdown(boolean toGameOver) {
        if (toGameOver) {
            countdownView = gameOverText;
        }
        else {
            countdownView = countDownText;
        }

        // new Handler() binds to the calling thread's looper, so this must run on a thread with a
        // looper, such as the UI thread.
        countdown = new CountdownTextTimer(COUNTDOWN_SECONDS, countdownView, new Handler(), null,
                toGameOver, 0, TimeFormat.SS);
        countdown.setFinishListener(this);
        countdownView.setVisibility(View.VISIBLE);
        // Shown before restart, so the first second is visible at once.
        countdown.restart();
    }

    public void startGameTimer()
    {
        RetryTimer timer = new RetryTimer(this, 50000, 1000);
        timer.start();
    }

    /**
     * Event called when the count-down finishes
     */
    @Override
    public void onCountdownFinished(){
        // The melody plays only while showingResult is true, which the play click sets; if
        // stopGame ran during the countdown it is false and nothing plays.
        countdownView.setVisibility(View.GONE);
        if (showingResult) {
            // play from current last level
            gameBoard.playMelody(level, replaying);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_game, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Every setup step below needs getView(), so it runs after onCreateView has inflated the
        // layout.
        super.onActivityCreated(savedInstanceState);

        // initialize proxy to access remote services
        playerEndpoint = ServiceComponent.create(new PlayerEndpointBuilder(
                AndroidHttp.newCompatibleTransport(), new GsonFactory(), new EmptyResultListener(this))).build();

        // Used only by playClickFeedback.
        vibrator = (Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        // load controls
        resultLayout = (LinearLayout) getView().findViewById(R.id.resultLayout);
        buttonRowLayout= (LinearLayout) getView().findViewById(R.id.buttonRowLayout);

        tileButton1 = (ImageButton) getView().findViewById(R.id.imgBtn1);
        tileButton2 = (ImageButton) getView().findViewById(R.id.imgBtn2);
        tileButton3 = (ImageButton) getView().findViewById(R.id.imgBtn3);
        tileButton4 = (ImageButton) getView().findViewById(R.id.imgBtn4);
        tileButton5 = (ImageButton) getView().findViewById(R.id.imgBtn5);
        tileButton6 = (ImageButton) getView().findViewById(R.id.imgBtn6);
        tileButton7 = (ImageButton) getView().findViewById(R.id.imgBtn7);
        tileButton8 = (ImageButton) getView().findViewById(R.id.imgBtn8);
        tileButton9 = (ImageButton) getView().findViewById(R.id.imgBtn9);
        tileButton10 = (ImageButton) getView().findViewById(R.id.imgBtn10);
        tileButton11 = (ImageButton) getView().findViewById(R.id.imgBtn11);
        tileButton12 = (ImageButton) getView().findViewById(R.id.imgBtn12);

        resultText1 = (TextView) getView().findViewById(R.id.txtResult1);
        resultText2 = (TextView) getView().findViewById(R.id.txtResult2);
        resultText3 = (TextView) getView().findViewById(R.id.txtResult3);
        resultText4 = (TextView) getView().findViewById(R.id.txtResult4);
        resultText5 = (TextView) getView().findViewById(R.id.txtResult5);
        resultText6 = (TextView) getView().findViewById(R.id.txtResult6);
        resultText7 = (TextView) getView().findViewById(R.id.txtResult7);
        resultText8 = (TextView) getView().findViewById(R.id.txtResult8);
        resultText9 = (TextView) getView().findViewById(R.id.txtResult9);
        resultText10 = (TextView) getView().findViewById(R.id.txtResult10);
        // Collected in this order, so later loops style the ten labels together.
        resultTexts = new ArrayList<>();
        resultTexts.add(resultText1);
        resultTexts.add(resultText2);
        resultTexts.add(resultText3);
        resultTexts.add(resultText4);
        resultTexts.add(resultText5);
        resultTexts.add(resultText6);
        resultTexts.add(resultText7);
        resultTexts.add(resultText8);
        resultTexts.add(resultText9);
        resultTexts.add(resultText10);
        for(TextView textControl:resultTexts) {
            textControl.setTypeface(TypefaceLoader.loadTypeface(appContext));
        }

        resultTitleText = (TextView) getView().findViewById(R.id.txtResultTitle);
        resultTitleText.setTypeface(TypefaceLoader.loadTypeface(appContext));

        maxScoreText = (TextView) getView().findViewById(R.id.txtMaxScore);
        maxScoreText.setTypeface(TypefaceLoader.loadTypeface(appContext));

        pressPlayText = (TextView) getView().findViewById(R.id.txtPressPlay);
        logoImage = (ImageView) getView().findViewById(R.id.imgLogo);
        levelText = (TextView) getView().findViewById(R.id.txtLevel);
        countDownText = (TextView) getView().findViewById(R.id.txtCountDown);
        countDownText.setTypeface(TypefaceLoader.loadTypeface(appContext));
        gameOverText = (TextView) getView().findViewById(R.id.txtGameOver);
        gameOverText.setText(R.string.game_the_end);
        gameOverText.setTypeface(TypefaceLoader.loadTypeface(appContext));

        playButton = (ImageButton) getView().findViewById(R.id.imgBtnPlay);
        replayButton = (ImageButton) getView().findViewById(R.id.imgBtnReplay);
        replayCountText = (TextView) getView().findViewById(R.id.txtReplay);
        additionalReplayButton = (ImageButton) getView().findViewById(R.id.imgBtnAdditionalReplay);
        additionalReplayCountText = (TextView) getView().findViewById(R.id.txtAdditionalReplay);

        stopButton = (ImageButton) getView().findViewById(R.id.imgBtnStop);
        helpButton = (ImageButton) getView().findViewById(R.id.imgBtnHelp);

        GameClickListener clickListener = new GameClickListener(this);
        tileButton1.setOnClickListener(clickListener);
        tileButton2.setOnClickListener(clickListener);
        tileButton3.setOnClickListener(clickListener);
        tileButton4.setOnClickListener(clickListener);
        tileButton5.setOnClickListener(clickListener);
        tileButton6.setOnClickListener(clickListener);
        tileButton7.setOnClickListener(clickListener);
        tileButton8.setOnClickListener(clickListener);
        tileButton9.setOnClickListener(clickListener);
        tileButton10.setOnClickListener(clickListener);
        tileButton11.setOnClickListener(clickListener);
        tileButton12.setOnClickListener(clickListener);

        playButton.setOnClickListener(clickListener);
        replayButton.setOnClickListener(clickListener);
        additionalReplayButton.setOnClickListener(clickListener);

        stopButton.setOnClickListener(clickListener);
        helpButton.setOnClickListener(clickListener);

        // Large and xlarge screens give the logo weight 2 and larger text. Other screens shorter
        // than 800 by DeviceUtils.getScreenHeight shrink the logo to weight 0.5, and the rest keep
        // the inflated layout. A height of 0 lets the weight alone decide the size.
        if (DeviceUtils.getScreenSize(getActivity()) == ScreenSize.large || DeviceUtils.getScreenSize(getActivity()) == ScreenSize.xlarge) {
            // increase logo importance
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0);
            params.weight = 2;
            logoImage.setLayoutParams(params);

            // larger font text for titles
            for(TextView control:resultTexts) {
                control.setTextSize(25);
            }
            resultTitleText.setTextSize(35);
            maxScoreText.setTextSize(25);
            pressPlayText.setTextSize(20);
        }
        else if (DeviceUtils.getScreenHeight(getActivity()) < 800) {
            // reduce logo importance
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0);
            params.weight = 0.5f;
            logoImage.setLayoutParams(params);
        }

        // The cast requires the host activity to be a FragmentMain.
        mainActivity = (FragmentMain) getActivity();
        mainActivity.setKeyListener(new GameActivityCallback(this));
        viewPager = mainActivity.getPager();

        // showingResult is static and survives view recreation. When it is false the result panel
        // is shown and winners are loaded; when it is true the layout stays as inflated.
        if (!showingResult)
            setShowingResult(false);

        // A new pool is created for each view and released in onDestroyView.
        soundPlayer = new SoundPoolPlayer(getActivity());
        failedSoundId = soundPlayer.loadSound(R.raw.game_failed);
        replySoundId = soundPlayer.loadSound(R.raw.game_reply_added);

        // try to read user information from preferences or registering them if necessary
        initPlayerData();
    }

    @Override
    public void onDestroyView() {
        // onActivityCreated makes a new pool for each view
        soundPlayer.release();
        super.onDestroyView();
    }
}
