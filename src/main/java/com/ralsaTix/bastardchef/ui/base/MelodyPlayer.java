/*
 * Plays a random melody by pressing buttons one after another, then checks the notes the player
 * repeats against it. playMelody builds the sequence and starts the first note. Each onCompletion
 * then releases that button and plays the next note, until none remain and onMelodyFinished is
 * sent. playNote records and plays each note the player enters. When that note ends, onCompletion
 * compares all notes so far with the melody. After the last expected note, or at the first
 * mismatch, it sets won and sends onRoundFinished. The state field decides which of the two paths
 * onCompletion follows.
 */
package com.ralsaTix.bastardchef.ui.base;

import android.content.Context;
import android.media.MediaPlayer;

import com.ralsaTix.library.ui.utils.SoundPlayer;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Random;

public class MelodyPlayer extends SoundPlayer {
    /**
     * Button keys making up the current melody. The sequence is kept between rounds so a replay
     * can reuse it.
     */
    private ArrayList<Integer> sequence;
    /**
     * Counts the melody notes started, so the note playing sits at sequenceIndex - 1.
     */
    private Integer sequenceIndex;
    private Hashtable<Integer, ButtonHolder> buttons;
    private Random random;
    private ButtonHolder currentButton;
    private MelodyCallback listener;
    /**
     * Counts the notes entered this round. Reaching sequence.size() ends the round.
     */
    private int matchCount;
    /**
     * Null between rounds. playNote creates it on the first note of a new round.
     */
    private ArrayList<Integer> playedNotes;
    private PlaybackState state = PlaybackState.None;
    private int stepCount;
    private boolean won;

    private boolean playNextNote() {
        boolean isNotesAvailable = false;

        // Increments first, then compares. With 3 notes, calls 1 to 3 play indexes 0 to 2, and the
        // fourth call returns false.
        if (isNotesAvailable = (++sequenceIndex <= sequence.size())) {
            currentButton = buttons.get(sequence.get(sequenceIndex - 1));
            currentButton.getButton().setPressed(true);
            play(currentButton.getGame().getRawResId());
        }

        return isNotesAvailable;
    }

    private int randomNote() {
        int max = buttons.size();
        int min = 1;

        // Gives a key from 1 to buttons.size(). With 4 buttons, nextDouble() times 4 truncates to
        // 0 through 3, and adding 1 gives 1 through 4.
        return min + (int) (random.nextDouble() * ((max - min) + 1));
    }

    public MelodyPlayer(Context context, Hashtable<Integer, ButtonHolder> buttons) {
        super(context);
        this.buttons = buttons;
        random = new Random(System.currentTimeMillis());
    }

    public void raiseVolume() {
        setVolume(maxVolume);
    }

    public void setSavedVolume(int value) {
        savedVolume = value;
    }

    public void playMelody(int notesCount, boolean withPreviousNotes) {
        state = PlaybackState.PlayingMelody;

        // When the previous sequence is reused, notesCount is ignored.
        if(!withPreviousNotes || sequence == null) {
            sequence = new ArrayList<Integer>();

            for(int index = 0; index < notesCount; index++)
                sequence.add(randomNote());
        }

        sequenceIndex = 0;
        playNextNote();
    }

    public void setListener(MelodyCallback listener) {
        this.listener = listener;
    }

    public void restoreVolume() {
        // Leaves the volume alone if it is no longer at maxVolume.
        if(getCurrentVolume() == maxVolume) {
            setVolume(savedVolume);
        }
    }

    public void playNote(int buttonId) {
        if(playedNotes == null) {
            playedNotes = new ArrayList<Integer>();
            matchCount = 0;
            stepCount = 0;
        }

        // Fires as the last expected note is entered, before that note plays.
        if(++stepCount == sequence.size() && listener != null)
            listener.onSequenceCompleted();

        state = PlaybackState.PlayingSingle;
        playedNotes.add(buttonId);
        // Cuts off any note still sounding before the new one starts.
        stop();
        play(buttons.get(buttonId).getGame().getRawResId());
        matchCount++;
    }

    public boolean isWon() {
        // Returns false while a melody or a note is still playing, and the last round's result
        // otherwise.
        return state == PlaybackState.PlayingMelody || state == PlaybackState.PlayingSingle ? false : won;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        super.onCompletion(mp);

        if(state == PlaybackState.PlayingMelody && currentButton != null) {
            currentButton.getButton().setPressed(false);
            // When no notes remain, the melody ends and state returns to None, so the check below
            // is skipped.
            if (!playNextNote()) {
                if(listener != null) listener.onMelodyFinished();
                state = PlaybackState.None;
            }
        }

        if(state == PlaybackState.PlayingSingle) {
            boolean isCorrect = true;

            for(int index = 0; index < playedNotes.size(); index++) {
                if(playedNotes.get(index) != sequence.get(index)) {
                    // A wrong note ends the round as lost
                    isCorrect = false;
                    // Setting matchCount to the sequence length makes the check below end the
                    // round at once.
                    matchCount = sequence.size();
                    break;
                }
            }

            if(matchCount == sequence.size()) {
                won = isCorrect;
                state = PlaybackState.None;
                // Clearing playedNotes makes the next playNote start a fresh round with its
                // counters at zero.
                playedNotes = null;
                stop();
                if(listener != null) listener.onRoundFinished();
            }
        }
    }
}
