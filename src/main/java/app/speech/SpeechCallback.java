/*
 * Callback interface for a voice input session, with one method each for partial text, failure and
 * refused recording permission.
 */
package app.speech;

/**
 * What a screen hears from speech.AudioToTextHelper while the user holds the voice button.
 */
public interface SpeechCallback {

    /** The recognized text so far (finished sentences plus the current partial one). */
    void onPartialText(String text);

    /**
     * Called when recognition fails, with a message describing the failure.
     */
    void onError(String msg);

    /** Recording was refused: the screen explains and offers the settings page. */
    void onPermissionDenied();
}
