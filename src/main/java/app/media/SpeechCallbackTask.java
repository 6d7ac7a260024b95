/*
 * Passes one piece of text from a TtsSpeechController to its event sink: final text goes to
 * onFlushText and other text to onPlayText. Nothing happens when the sink is null.
 */
package app.media;

/** TtsSpeechController 的回调 Runnable，把文本转交给 TtsEventSink。 */
public final class SpeechCallbackTask implements Runnable {

    public final TtsSpeechController session;
    public final boolean isFinal;
    public final String text;

    public SpeechCallbackTask(TtsSpeechController session, boolean isFinal, String text) {
        this.session = session;
        this.isFinal = isFinal;
        this.text = text;
    }

    @Override
    public final void run() {
        // The sink is read when the task runs, not when it is created.
        TtsEventSink eventSink = this.session.eventSink;
        if (eventSink != null) {
            String str = this.text;
            if (this.isFinal) {
                eventSink.onFlushText(str);
            } else {
                eventSink.onPlayText(str);
            }
        }
    }
}
