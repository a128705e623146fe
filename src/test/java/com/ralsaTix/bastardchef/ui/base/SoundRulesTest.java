/*
 * Robolectric tests for the rules SoundRegistry and Preferences keep between them: which favorites
 * come back after a restart, what the random queue yields, and how the two game queues split the
 * sounds by flag. restart() drops the Preferences favorites cache and rebuilds the registry, so
 * what a test reads afterwards must come from stored preferences. assertRound draws one sound per
 * expected item and compares the draws as a set, so it checks both membership and
 * one-appearance-per-round. Registry queues and favorites are static, so tearDown clears them
 * after every test.
 */
package com.ralsaTix.bastardchef.ui.base;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** The rules beneath the sound pages: favorites, the random queue and the game's queues. */
@RunWith(RobolectricTestRunner.class)
public class SoundRulesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Preferences prefs = new Preferences(app);

    @After
    public void tearDown() {
        // Favorites and both queues live beyond a single test, so they are cleared here to keep
        // each test independent of the order in which tests run.
        prefs.clearFavorites();
        SoundRegistry.resetRandomSoundQueue();
        SoundRegistry.resetSoundQueues();
    }

    /** A new process: the favorites cache is empty, the registry is made again. */
    private void restart() {
        // With the cached favorites set to null, the next read has to load them again from
        // storage, as it would in a new process.
        ReflectionHelpers.setStaticField(Preferences.class, "favoriteIds", null);
        // Only the constructor's effect is used: the tests then read the registry through its
        // static members such as mainSounds and celebritySounds.
        new SoundRegistry(app);
    }

    /** Takes as many sounds as the set has and checks that they are that set, each once. */
    private static void assertRound(Set<GameItem> expected, Supplier<GameItem> take) {
        List<GameItem> taken = new ArrayList<>();
        // Exactly as many draws as the set has items: if any sound came twice, the collected set
        // would be smaller than expected and the comparison would fail.
        for (int i = 0; i < expected.size(); i++) {
            taken.add(take.get());
        }
        assertEquals(expected, new HashSet<>(taken));
    }

    /** The main sounds, with the guests or not, of one flag or (null) of both. */
    private static Set<GameItem> sounds(boolean guests, Boolean flagged) {
        Stream<GameItem> all = Stream.concat(SoundRegistry.mainSounds.values().stream(),
                guests ? SoundRegistry.celebritySounds.values().stream() : Stream.empty());
        // A null flag keeps every sound; for example sounds(true, false) gives the main and
        // celebrity sounds whose isFlagged() is false.
        return all.filter(item -> flagged == null || item.isFlagged() == flagged).collect(Collectors.toSet());
    }

    @Test
    public void favoritesAreKeptAcrossRestartsAndGuestsNeedCoffee() {
        restart();
        // 5 is a main sound and 1003 a celebrity one, as the lookups below show; both are stored
        // even though coffee is off.
        prefs.addFavorite(5);
        prefs.addFavorite(1003);
        restart();
        // Without coffee only the main favorite is returned, although 1003 is still stored.
        assertEquals(List.of(SoundRegistry.mainSounds.get(5)), prefs.getFavoriteButtons());
        prefs.setCoffeeEnabled(true);
        restart();
        // Once coffee is on, the stored guest favorite reappears after the main one, so it was
        // kept rather than dropped.
        assertEquals(List.of(SoundRegistry.mainSounds.get(5), SoundRegistry.celebritySounds.get(1003)),
                prefs.getFavoriteButtons());
    }

    @Test
    public void randomQueueGivesEverySoundOncePerRoundAndGuestsOnlyWithCoffeeAndSetting() {
        restart();
        // The guest setting alone is not enough: without coffee this round still holds only the
        // main sounds.
        prefs.setRandomIncludeSpecialGuests(true);
        // Resetting after each settings change makes the next round come from a queue built under
        // the new settings.
        SoundRegistry.resetRandomSoundQueue();
        assertRound(sounds(false, null), SoundRegistry::takeRandomSound);
        prefs.setCoffeeEnabled(true);
        SoundRegistry.resetRandomSoundQueue();
        assertRound(sounds(true, null), SoundRegistry::takeRandomSound);
        // Coffee is still on, but with the setting off the guests leave the random round again.
        prefs.setRandomIncludeSpecialGuests(false);
        SoundRegistry.resetRandomSoundQueue();
        assertRound(sounds(false, null), SoundRegistry::takeRandomSound);
    }

    @Test
    public void gameQueuesGiveEachFlagOncePerRoundAndGuestsOnlyWithCoffeeAndGameSetting() {
        restart();
        prefs.setGameIncludeSpecialGuests(true);
        SoundRegistry.resetSoundQueues();
        // The flagged and unflagged game queues are drawn separately, each covering only its own
        // half of the sounds.
        assertRound(sounds(false, true), () -> SoundRegistry.takeNextSound(true));
        assertRound(sounds(false, false), () -> SoundRegistry.takeNextSound(false));
        prefs.setCoffeeEnabled(true);
        SoundRegistry.resetSoundQueues();
        assertRound(sounds(true, true), () -> SoundRegistry.takeNextSound(true));
        assertRound(sounds(true, false), () -> SoundRegistry.takeNextSound(false));
        // Only the game setting matters here: turning on the random-queue guest setting does not
        // bring guests into the game queues.
        prefs.setGameIncludeSpecialGuests(false);
        prefs.setRandomIncludeSpecialGuests(true);
        SoundRegistry.resetSoundQueues();
        assertRound(sounds(false, true), () -> SoundRegistry.takeNextSound(true));
    }
}
