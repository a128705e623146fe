package com.ralsaTix.bastardchef;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;
import com.ralsaTix.bastardchef.playerendpoint.PlayerEndpointBuilder;
import com.ralsaTix.bastardchef.playerendpoint.PlayerEndpointServer;
import com.ralsaTix.bastardchef.playerendpoint.PlayerResource;
import com.ralsaTix.bastardchef.ui.StartUpActivity;
import com.ralsaTix.bastardchef.ui.base.FragmentMain;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The host's part of running the app under Robolectric: the leaderboard stand-in on 127.0.0.1
 * with the app's root-URL setting pointed at it, what a sound lasts for the host's MediaPlayer,
 * the permissions the app reads, and the launch from StartUpActivity to FragmentMain.
 */
public final class AppHost {
    public static final int SOUND_MILLIS = 300;

    private static PlayerEndpointServer server, ownServer;
    private static final List<ShadowMediaPlayer> players = new ArrayList<>();

    public static PlayerEndpointServer prepare() {
        if (server == null) {
            try {
                server = PlayerEndpointServer.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty(ServiceComponent.ROOT_URL_PROPERTY, server.getRootUrl());
        }
        // The host's MediaStore stand-in deletes by id only and throws when a selection finds no
        // row, where a device's returns 0: without a provider the resolver records the calls.
        ShadowContentResolver.registerProviderInternal("media", null);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(SOUND_MILLIS, 0));
        players.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT);
        return server;
    }

    /** Launches the app from StartUpActivity and follows it to the main screen. */
    public static ActivityController<FragmentMain> startMain() {
        prepare();
        ActivityController<StartUpActivity> start = Robolectric.buildActivity(StartUpActivity.class).setup();
        idle();
        Intent main = shadowOf(start.get()).getNextStartedActivity();
        start.pause().stop().destroy();
        return Robolectric.buildActivity(FragmentMain.class, main).setup();
    }

    /** Follows the Intent that an activity started last. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The raw sounds of the app's MediaPlayers since prepare(): all, or the ones playing now. */
    public static List<Integer> sounds(boolean playingNow) {
        List<Integer> ids = new ArrayList<>();
        for (ShadowMediaPlayer player : players) {
            if (player.getSourceResId() != 0 && (!playingNow || player.isReallyPlaying())) {
                ids.add(player.getSourceResId());
            }
        }
        return ids;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the AsyncTasks started so far (they run one at a time), then idles the main looper. */
    public static void idleTasks() {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        try {
            if (!done.await(20, TimeUnit.SECONDS)) throw new AssertionError("AsyncTasks still running");
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** Points the app at a new, empty leaderboard stand-in, for a test that stores players: restoreServer() after it. */
    public static PlayerEndpointServer newServer() {
        prepare();
        try {
            ownServer = PlayerEndpointServer.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty(ServiceComponent.ROOT_URL_PROPERTY, ownServer.getRootUrl());
        return ownServer;
    }

    public static void restoreServer() {
        if (ownServer != null) {
            ownServer.stop();
            ownServer = null;
            System.setProperty(ServiceComponent.ROOT_URL_PROPERTY, server.getRootUrl());
        }
    }

    /** The app's leaderboard client, on the server that the root-URL setting names now. */
    public static PlayerResource client() {
        return ServiceComponent.create(new PlayerEndpointBuilder(
                AndroidHttp.newCompatibleTransport(), new GsonFactory(), null)).build();
    }
}
