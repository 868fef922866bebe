/*
 * Plays a loaded sound once at full volume, normal speed and priority 0.
 */
package com.cyvoto.doctor.common.util;

import android.media.SoundPool;

public class SoundUtils {
    public static void play(SoundPool soundPool, int soundId) {
        soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
    }
}
