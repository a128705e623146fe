/*
 * Main screen: a CosmicoViewPager with five pages from a MainPagerAdapter, a title indicator, and
 * an accelerometer ShakeDetector whose listener is a MainSyncListener. onCreate sets the layout,
 * registers the application context with GCMIntentService, builds the pages, reads Preferences,
 * and may show a DialogBuilder dialog. onPause unregisters the shake sensor and silences the
 * pages, and onResume registers it again and returns to the first page. onActivityResult reloads
 * preferences, resets SoundRegistry's queues and forwards the result to keyListener. pageIndex
 * decides the game-page cases in both places.
 */
package com.ralsaTix.bastardchef.ui.base;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ralsaTix.bastardchef.GCMIntentService;
import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.AllButtonsFragment;
import com.ralsaTix.bastardchef.ui.ButtonGridFragment;
import com.ralsaTix.bastardchef.ui.GameFragment;
import com.ralsaTix.bastardchef.ui.GridFragment;
import com.ralsaTix.bastardchef.ui.IntroFragment;
import com.ralsaTix.bastardchef.ui.navigation.DialogBuilder;
import com.ralsaTix.library.ui.utils.CosmicoViewPager;
import com.ralsaTix.library.ui.utils.ShakeDetector;
import com.viewpagerindicator.TitlePageIndicator;

public class FragmentMain extends BaseMainActivity {
    private Sensor accelerometer;

    /**
     * Index of the current page, 0 after setupViews. The value 4 is the game page:
     * onActivityResult restarts its timer, and onResume leaves it in place.
     */
    int pageIndex;
    IntroFragment mainPage;
    AllButtonsFragment gridPage;
    ButtonGridFragment favoritesPage;
    GridFragment guestsPage;
    private GameFragment gamePage;
    /**
     * Created lazily by loadPreferences. onActivityResult reads it directly, so it relies on
     * onCreate having run loadPreferences first.
     */
    Preferences preferences;
    /**
     * Cached from Preferences.isShakeEnabled by loadPreferences; it is true until then.
     */
    boolean shakeEnabled = true;
    private ShakeDetector shakeDetector;
    private SensorManager sensorManager;
    private AudioManager audioManager;
    /**
     * Grid type cached at the last loadPreferences. onActivityResult compares it with the stored
     * value to detect a change.
     */
    private int gridType;

    /**
     * Items 0 to 4 are taken from the adapter and cast, which fixes the page order; a different
     * order in MainPagerAdapter would throw ClassCastException here. Called from onCreate, and
     * from onResume only when pagerAdapter is null.
     */
    private void setupViews() {
        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mainPage = (IntroFragment)pagerAdapter.getItem(0);
        gridPage = (AllButtonsFragment)pagerAdapter.getItem(1);
        guestsPage = (GridFragment)pagerAdapter.getItem(2);
        favoritesPage = (ButtonGridFragment)pagerAdapter.getItem(3);
        gamePage = (GameFragment)pagerAdapter.getItem(4);
        pageIndex = 0;
        viewPager = (CosmicoViewPager)findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator = (TitlePageIndicator)findViewById(R.id.indicator);
        pageIndicator.setViewPager(viewPager);
        sensorManager = (SensorManager)getApplicationContext().getSystemService(
                Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shakeDetector = new ShakeDetector(getApplicationContext());
        shakeDetector.setShakeListener(new MainSyncListener(this));
        // onPause unregisters this listener, so shake events are not handled while the activity is
        // paused.
        sensorManager.registerListener(shakeDetector, accelerometer, SensorManager.SENSOR_DELAY_UI);
        pageIndicator.setOnPageChangeListener(new MainPageChangeListener(this));
    }

    /**
     * Creates Preferences only once, then refreshes the cached shake flag and grid type.
     */
    private void loadPreferences() {
        if (preferences == null) {
            preferences = new Preferences(this);
        }
        shakeEnabled = preferences.isShakeEnabled();
        gridType = preferences.getGridType();
    }

    public void setPagingEnabled(boolean enabled) {
        viewPager.setPagingEnabled(enabled);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public CosmicoViewPager getPager() {
        return viewPager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the stored grid type differs from the cached one (e.g. cached 1, stored 2),
        // resetting the same adapter makes the pager rebuild its pages. This check must come
        // before loadPreferences, which would overwrite the cached value.
        if (gridType != preferences.getGridType()) {
            viewPager.setAdapter(pagerAdapter);
        }
        loadPreferences();
        // Both resets are static calls on SoundRegistry, so they affect every user of those
        // queues.
        SoundRegistry.resetRandomSoundQueue();
        SoundRegistry.resetSoundQueues();
        // The game timer is restarted after returning from another activity only when the game
        // page is showing.
        if (pageIndex == 4) {
            gamePage.startGameTimer();
        }
        // keyListener receives every result after the local refresh, whatever the request code.
        if (keyListener != null) {
            keyListener.onActivityResultReceived(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_titles_bottom);
        GCMIntentService.register(this.getApplicationContext());
        setupViews();
        loadPreferences();
        DialogBuilder dialog = new DialogBuilder(this);
        if (dialog.shouldShow()) {
            dialog.createDialog().show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                finish();
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    protected void onPause() {
        // Shake events stop before super.onPause. Then the intro video and the three sound pages
        // are stopped; the game page is not touched here.
        sensorManager.unregisterListener(shakeDetector);
        super.onPause();
        mainPage.stopVideo();
        gridPage.stopAllSounds();
        favoritesPage.stopAllSounds();
        guestsPage.stopAllSounds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the views when the adapter is missing, so sensorManager, shakeDetector and
        // viewPager are set before they are used below.
        if (pagerAdapter == null) {
            setupViews();
        }
        sensorManager.registerListener(shakeDetector, accelerometer, SensorManager.SENSOR_DELAY_UI);
        // Any page other than the game page goes back to the intro page on resume.
        if (pageIndex != 4) {
            viewPager.setCurrentItem(0);
        }
    }
}
