/*
 * Receives speech events: cancel, and text to play, flush, append or segment.
 */
package app.media;

public interface TtsEventSink {

    void onCancel();

    void onPlayText(String text);

    void onFlushText(String text);

    void onAppendText(String text);

    void onSegment(String text);
}
