// Stand-in for ijkplayer's IjkMediaPlayer (a player device): reads the media, keeps state, position and duration, and calls the listeners as a player would. Renders nothing.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_PLAYER = 4;
    /** What an error reports when the media cannot be opened or read. */
    private static final int MEDIA_ERROR_IJK_PLAYER = -10000;
    private static final int[] MP3_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};

    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, COMPLETED, STOPPED, END, ERROR }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private State state = State.IDLE;
    private String path;
    private long duration;
    /** Position at anchorTime; while started the position runs on from there at speed. */
    private long anchorPosition;
    private long anchorTime;
    private float speed = 1f;
    private boolean renderingStarted;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            anchorPosition = duration;
            state = State.COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    /** The stand-in has no native libraries to load. */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    /**
     * Options are ignored by this stub, while ijkplayer passes them on to its native player.
     */
    public void setOption(int category, String name, long value) {
    }

    /**
     * The wake mode is ignored, so no wake lock is held during playback, unlike ijkplayer, which
     * takes one for the mode given.
     */
    public void setWakeMode(Context context, int mode) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setDataSource(String path) throws IOException {
        if (state != State.IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        this.path = path;
        state = State.INITIALIZED;
    }

    /** Reads the whole media on a worker thread, then reports prepared (or the error) on the main thread. */
    public void prepareAsync() {
        if (state != State.INITIALIZED && state != State.STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = State.PREPARING;
        final String source = path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                long length;
                try {
                    // Only constant-bitrate MPEG-1 Layer III can be timed here; any other format,
                    // or a source that can't be opened, ends in error -10000 with extra 0, where
                    // ijkplayer would decode it.
                    length = mp3DurationMs(read(source));
                } catch (IOException e) {
                    length = -1;
                }
                final long result = length;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRead(result);
                    }
                });
            }
        }, "IjkMediaPlayer-prepare").start();
    }

    private void onRead(long length) {
        if (state != State.PREPARING) {
            return;
        }
        if (length < 0) {
            state = State.ERROR;
            boolean handled = onErrorListener != null && onErrorListener.onError(this, MEDIA_ERROR_IJK_PLAYER, 0);
            if (!handled && onCompletionListener != null) {
                onCompletionListener.onCompletion(this);
            }
            return;
        }
        duration = length;
        anchorPosition = 0;
        renderingStarted = false;
        state = State.PREPARED;
        if (onBufferingUpdateListener != null) {
            // Buffering is reported once, as 100 percent, because the whole file has already been
            // read; ijkplayer instead reports progress as the data loads.
            onBufferingUpdateListener.onBufferingUpdate(this, 100);
        }
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this);
        }
    }

    public void start() {
        if (state == State.COMPLETED) {
            anchorPosition = 0;
        } else if (state != State.PREPARED && state != State.PAUSED && state != State.STARTED) {
            return;
        }
        anchorPosition = getCurrentPosition();
        anchorTime = SystemClock.uptimeMillis();
        state = State.STARTED;
        scheduleCompletion();
        if (!renderingStarted) {
            renderingStarted = true;
            if (onInfoListener != null) {
                // This stub sends MEDIA_INFO_VIDEO_RENDERING_START on the first start although
                // nothing is drawn, while ijkplayer sends it when the first video frame is
                // rendered.
                onInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        }
    }

    public void pause() {
        if (state == State.STARTED) {
            anchorPosition = getCurrentPosition();
            state = State.PAUSED;
            handler.removeCallbacks(completion);
        }
    }

    public void seekTo(long msec) {
        if (state == State.PREPARED || state == State.STARTED || state == State.PAUSED || state == State.COMPLETED) {
            anchorPosition = Math.max(0, Math.min(msec, duration));
            anchorTime = SystemClock.uptimeMillis();
            if (state == State.COMPLETED) {
                state = State.PAUSED;
            }
            if (state == State.STARTED) {
                scheduleCompletion();
            }
        }
    }

    public void setSpeed(float speed) {
        anchorPosition = getCurrentPosition();
        anchorTime = SystemClock.uptimeMillis();
        this.speed = speed;
        if (state == State.STARTED) {
            scheduleCompletion();
        }
    }

    public void stop() {
        if (state != State.IDLE && state != State.END) {
            anchorPosition = getCurrentPosition();
            handler.removeCallbacks(completion);
            state = State.STOPPED;
        }
    }

    public void release() {
        handler.removeCallbacks(completion);
        state = State.END;
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    public boolean isPlaying() {
        return state == State.STARTED;
    }

    public long getCurrentPosition() {
        if (state == State.STARTED) {
            return Math.min(duration, anchorPosition + (long) ((SystemClock.uptimeMillis() - anchorTime) * speed));
        }
        return anchorPosition;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        handler.postDelayed(completion, (long) ((duration - anchorPosition) / speed));
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        // Audio only: the stand-in never has a picture size to report.
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    private static byte[] read(String source) throws IOException {
        if (source == null) {
            throw new IOException("no data source");
        }
        InputStream in = source.startsWith("http://") || source.startsWith("https://")
                ? new URL(source).openStream()
                : new FileInputStream(source.startsWith("file://") ? source.substring(7) : source);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Duration of constant-bitrate MPEG-1 Layer III audio: the bytes after an ID3v2 tag at the
     * first frame's bitrate. Other media can't be played by the stand-in.
     */
    private static long mp3DurationMs(byte[] data) throws IOException {
        int offset = 0;
        if (data.length > 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            offset = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f));
        }
        if (data.length < offset + 4 || (data[offset] & 0xff) != 0xff || (data[offset + 1] & 0xfe) != 0xfa) {
            throw new IOException("not an MPEG-1 Layer III stream");
        }
        int index = (data[offset + 2] & 0xf0) >> 4;
        if (index == 0 || index >= MP3_KBPS.length) {
            throw new IOException("unsupported bitrate");
        }
        // Bits divided by kilobits per second give milliseconds: bitrate index 9 gives 128 kbps,
        // so 1,000,000 bytes after the tag give 8,000,000 / 128 = 62,500 ms. A variable-bitrate
        // file is timed only at its first frame's rate, while ijkplayer gets the duration by
        // decoding the stream.
        return (data.length - offset) * 8L / MP3_KBPS[index];
    }
}
