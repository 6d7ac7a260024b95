/*
 * Notified by AudioPlayer: start when playback begins, stop when it ends, fails or is released.
 */
package app.media;

public interface AudioStateListener {
    void start();

    void stop();
}
