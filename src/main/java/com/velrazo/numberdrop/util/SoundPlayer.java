/*
 * Preloads six sound resources into a SoundPool when it is built and plays them by raw resource
 * id. Each sound is played at its own fixed volume. The map links each resource id to the pool's
 * sound id and volume.
 */
package com.velrazo.numberdrop.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.velrazo.numberdrop.R;

import java.util.HashMap;

public class SoundPlayer {

    private SoundPool pool;
    private HashMap<Integer, SoundEntry> sounds;
    private Context context;

    public SoundPlayer(Context context) {
        this.context = context;
        // Allows one stream at a time, so starting a sound can stop one that is still playing.
        pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
        sounds = new HashMap<>();
        loadSound(R.raw.complete_sound, 0.7);
        loadSound(R.raw.combine_sound, 0.8);
        loadSound(R.raw.cant_move_sound, 1.0);
        loadSound(R.raw.reset_sound, 0.6);
        loadSound(R.raw.xp_increase, 0.4);
        loadSound(R.raw.undo_sound, 1.0);
    }

    private void loadSound(int resourceId, double volume) {
        SoundEntry entry = new SoundEntry(pool.load(context, resourceId, 1), volume);
        // Keyed by the raw resource id, so play takes R.raw ids rather than pool sound ids. Only
        // the six ids loaded above are present.
        sounds.put(resourceId, entry);
    }

    public void play(int id) {
        SoundEntry sound = sounds.get(id);

        // Same volume on both channels, priority 1, no loop and normal rate. Loading is
        // asynchronous, so a sound played before its load finishes may not be heard.
        pool.play(sound.getSoundId(), sound.getVolume(), sound.getVolume(), 1, 0, 1f);
    }

    private class SoundEntry {
        private int soundId;
        private double volume;

        SoundEntry(int soundId, double volume) {
            this.soundId = soundId;
            this.volume = volume;
        }

        int getSoundId() {
            return soundId;
        }

        float getVolume() {
            return (float) volume;
        }
    }
}
