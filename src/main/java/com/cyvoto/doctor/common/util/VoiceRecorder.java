/*
 * Records microphone audio into an AMR-NB file at the given path and, while recording, polls the
 * recorder's peak amplitude with a 100 ms ProgressTimer task, turning it into a level message for
 * the handler. start and stop share the recorder and levelTask fields: start always calls stop
 * first, and stop cancels the polling task before it stops and releases the recorder.
 */
package com.cyvoto.doctor.common.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.IOException;

/**
 * Records the microphone to an AMR file. While recording it sends the handler, ten times a
 * second, a message whose what is the loudness from 0 to 8.
 */
public class VoiceRecorder {
    private static final int LEVELS = 9;
    /**
     * Divisor for the level math: 16384 * 9 / 32768 gives level 4, and 32767 gives 8.
     */
    private static final int MAX_AMPLITUDE = 32768;

    private final Handler handler;
    private MediaRecorder recorder;
    private ProgressTimer.Handle levelTask;

    public VoiceRecorder(Context context, Handler handler) {
        this.handler = handler;
    }

    public void start(String path) throws IOException {
        // Calling start twice in a row cancels the earlier timer and releases the earlier recorder
        // first.
        stop();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // On a setup or start failure the recorder is released and the field cleared before
            // rethrowing, so stop later finds nothing to stop.
            recorder.release();
            recorder = null;
            throw e;
        }
        levelTask = ProgressTimer.schedule(100, new ProgressTimer.Task() {
            @Override
            public boolean onTick() {
                if (recorder == null) {
                    // Once stop has cleared the recorder, the tick returns false and sends no
                    // message.
                    return false;
                }
                // getMaxAmplitude reports the peak since its previous call. The min keeps 8 as the
                // top level, so the result stays in 0..8.
                handler.sendEmptyMessage(Math.min(LEVELS - 1, recorder.getMaxAmplitude() * LEVELS / MAX_AMPLITUDE));
                return true;
            }
        });
    }

    public void stop() {
        if (levelTask != null) {
            levelTask.cancel();
        }
        if (recorder != null) {
            try {
                // MediaRecorder.stop can throw, for instance right after start; the finally block
                // still releases the recorder.
                recorder.stop();
            } finally {
                recorder.release();
                recorder = null;
            }
        }
    }
}
