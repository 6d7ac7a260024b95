/*
 * One delayed step of StreamTypingController's typing loop, holding the message id to type next.
 */
package app.media;

public final class TypingStepTask implements Runnable {

    public final int kind;
    public final StreamTypingController owner;
    /**
     * Carries the message id that typeNext looks up.
     */
    public final String text;

    public TypingStepTask(StreamTypingController owner, String text, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void run() {
        // kind records which branch scheduled the step, and every kind makes the same typeNext
        // call.
        switch (kind) {
            case 0: owner.typeNext(text); break;
            case 1: owner.typeNext(text); break;
            default: owner.typeNext(text); break;
        }
    }
}
