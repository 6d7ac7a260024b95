/*
 * Plays one local audio file at a time through a single MediaPlayer that is also its own prepared,
 * completion and error listener. play() resets the player, creating it again if release() set it
 * to null, then hands it the file's descriptor and calls prepare(). When preparation ends,
 * onPrepared starts playback, stores STATE_PLAYING and calls the listener's start. Completion,
 * errors and release() each store their own state in the shared atomic field and call the
 * listener's stop.
 */
package app.media;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.atomic.AtomicInteger;

public final class AudioPlayer implements
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    /**
     * Only these four values are ever stored in state.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_COMPLETED = 2;
    private static final int STATE_FAILED = 3;

    public MediaPlayer player;

    public File file;

    public FileInputStream inputStream;

    /**
     * Starts at STATE_IDLE and is set by the three callbacks and by release().
     */
    public final AtomicInteger state = new AtomicInteger(STATE_IDLE);

    public AudioStateListener listener;

    public AudioPlayer() {
        this.player = new MediaPlayer();
        this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.player.setLooping(false);
        this.player.setOnCompletionListener(this);// 播放结束的监听
        this.player.setOnErrorListener(this);// 播放错误的监听
        this.player.setOnPreparedListener(this);// 缓冲结束的监听
    }

    public final void play(File file) {
        MediaPlayer mediaPlayer = player;
        // release() leaves player null, so this rebuilds it with the same stream type, looping and
        // listeners as the constructor.
        if (mediaPlayer == null) {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setLooping(false);
            player.setOnCompletionListener(this);// 播放结束的监听
            player.setOnErrorListener(this);// 播放错误的监听
            player.setOnPreparedListener(this);// 缓冲结束的监听
        }
        try {
            this.file = file;
            // reset() returns a used player to its idle state, so setDataSource can be called
            // again for the new file.
            player.reset();
            inputStream = new FileInputStream(this.file);
            // For a freshly opened regular file this is its byte count, used as the length to play
            // from offset 0.
            int length = inputStream.available();
            player.setDataSource(inputStream.getFD(), 0, length);
            // prepare() blocks until the source is ready; playback itself starts later in
            // onPrepared.
            player.prepare();
            inputStream.close();
        } catch (Exception e) {

        }
    }

    public final void release() {
        try {
            if (player != null) {
                try {
                    // stop() throws IllegalStateException in states where stopping is not allowed,
                    // such as idle; catching it lets release() still run.
                    player.stop();
                } catch (IllegalStateException e) {

                }
                player.release();
            }
            // Nulling the field makes the next play() build a new MediaPlayer.
            player = null;
            state.set(STATE_IDLE);
            if (listener != null) listener.stop();
        } catch (Exception e) {

        }
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        state.set(STATE_COMPLETED);
        if (listener != null) listener.stop();
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        state.set(STATE_FAILED);
        if (listener != null) listener.stop();
        // Returning false tells MediaPlayer the error was not handled, so it then calls
        // onCompletion, which stores STATE_COMPLETED and calls stop() again.
        return false;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int oldState = state.get();
        mediaPlayer.start();
        state.set(STATE_PLAYING);
        if (listener != null) listener.start();
    }
}
