package app.media;

/** SpeechSession 的回调 Runnable，把文本转交给 SpeechListener。 */
public final class SpeechCallbackTask implements Runnable {

    public final SpeechSession session;
    public final boolean isFinal;
    public final String text;

    public SpeechCallbackTask(SpeechSession session, boolean isFinal, String text) {
        this.session = session;
        this.isFinal = isFinal;
        this.text = text;
    }

    @Override
    public final void run() {
        SpeechListener eventSink = this.session.eventSink;
        if (eventSink != null) {
            String str = this.text;
            // A final result goes to onFlushText and an interim one to onPlayText. Without a
            // listener, the text is dropped.
            if (this.isFinal) {
                eventSink.onFlushText(str);
            } else {
                eventSink.onPlayText(str);
            }
        }
    }
}
