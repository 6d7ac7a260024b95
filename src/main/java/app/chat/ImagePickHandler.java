/*
 * Carries only a ChatFragment reference and defines no behavior of its own.
 */
package app.chat;

/**
 * Holds the chat tab whose picked images ArcStateListener hands to ChatFragment.uploadSelectedImages.
 */
public final class ImagePickHandler {
    public final ChatFragment fragment;

    public ImagePickHandler(ChatFragment fragment) {
        this.fragment = fragment;
    }
}
