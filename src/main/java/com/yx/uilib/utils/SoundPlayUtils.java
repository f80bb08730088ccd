/*
 * Plays the notice sound through one shared SoundPool. init loads the sound once, play starts a
 * sound and records its stream, and pause stops the stream most recently started for a sound ID.
 */
package com.yx.uilib.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.yx.uilib.R;

public class SoundPlayUtils {

    public static SoundPlayUtils soundPlayUtils = null;
    static Context mContext;
    /**
     * At most 10 streams play at once, on the system audio stream.
     */
    public static SoundPool mSoundPlayer = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
    private static final SparseIntArray mStreamIDs = new SparseIntArray();

    public static SoundPlayUtils init(Context context) {
        if (soundPlayUtils == null) {
            soundPlayUtils = new SoundPlayUtils();
            mContext = context;
            // The sound ID returned by load is not kept, so callers supply their own ID to play
            // and pause.
            mSoundPlayer.load(mContext, R.raw.notice, 1);
        }
        return soundPlayUtils;
    }

    /***
     * play audio, looping it 5 times
     * @param soundID :indicate which audio to play
     */
    static public void play(int soundID) {
        // A loop value of 5 repeats the sound five times after the first pass. The new stream ID
        // overwrites any earlier one for the same sound.
        mStreamIDs.put(soundID, mSoundPlayer.play(soundID, 1, 1, 0, 5, 1));
    }

    /**
     * pause play
     */
    static public void pause(int soundID) {
        mSoundPlayer.pause(mStreamIDs.get(soundID));
    }
}
