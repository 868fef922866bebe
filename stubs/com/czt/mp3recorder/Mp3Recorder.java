// Stand-in for mp3recorder's MP3 recorder (a device): times a recording and writes it as a silent MP3.
package com.czt.mp3recorder;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Mp3Recorder {

    /** Recording callbacks, on the main thread. */
    public interface RecordListener {
        void onRecording(double timeSpan, double volumeDB);

        void onStart();

        void onPause();

        void onResume();

        void onStop(int duration);

        void onReset();

        void onMaxDurationReached();
    }

    /** State while recording (getState() returns it). */
    public static final int RECORDING = 2;
    /** One MPEG-1 Layer III frame header: 32 kbit/s, 32 kHz, mono; a frame is 144 bytes and 36 ms. */
    private static final byte[] FRAME_HEADER = {(byte) 0xFF, (byte) 0xFB, 0x18, (byte) 0xC0};
    private static final int FRAME_BYTES = 144;
    private static final int FRAME_MS = 36;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int maxSeconds;
    private RecordListener listener;
    private String path;
    private int state;
    private long startTime;
    private int duration;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != RECORDING) {
                return;
            }
            duration = (int) (SystemClock.uptimeMillis() - startTime);
            if (listener != null) {
                // No microphone behind the stand-in: the level is silence.
                listener.onRecording(duration, 0);
            }
            if (state == RECORDING && maxSeconds > 0 && duration >= maxSeconds * 1000) {
                if (listener != null) {
                    listener.onMaxDurationReached();
                }
            } else if (state == RECORDING) {
                handler.postDelayed(this, 100);
            }
        }
    };

    /** Sets the longest recording in seconds. */
    public Mp3Recorder setMaxDuration(int maxSeconds) {
        this.maxSeconds = maxSeconds;
        return this;
    }

    public Mp3Recorder setListener(RecordListener listener) {
        this.listener = listener;
        return this;
    }

    /** Sets the file the next recording is written to. */
    public void setOutputPath(String path) {
        this.path = path;
    }

    /** Starts recording. */
    public void start() throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null && !file.getParentFile().isDirectory() && !file.getParentFile().mkdirs()) {
            throw new IOException("cannot create " + file.getParent());
        }
        state = RECORDING;
        startTime = SystemClock.uptimeMillis();
        duration = 0;
        if (listener != null) {
            listener.onStart();
        }
        handler.postDelayed(tick, 100);
    }

    /** Ends the recording, if one runs, leaving the recorder in the given state, and writes the file. */
    public void stop(int newState) {
        if (state != RECORDING) {
            return;
        }
        handler.removeCallbacks(tick);
        duration = (int) (SystemClock.uptimeMillis() - startTime);
        state = newState;
        try {
            writeSilence(new File(path), duration);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onStop(duration);
        }
    }

    /** Length of the current or last recording in ms. */
    public int getDuration() {
        return state == RECORDING ? (int) (SystemClock.uptimeMillis() - startTime) : duration;
    }

    public int getState() {
        return state;
    }

    private static void writeSilence(File file, int durationMs) throws IOException {
        byte[] frame = new byte[FRAME_BYTES];
        System.arraycopy(FRAME_HEADER, 0, frame, 0, FRAME_HEADER.length);
        FileOutputStream out = new FileOutputStream(file);
        try {
            for (int i = Math.max(1, durationMs / FRAME_MS); i > 0; i--) {
                out.write(frame);
            }
        } finally {
            out.close();
        }
    }
}
