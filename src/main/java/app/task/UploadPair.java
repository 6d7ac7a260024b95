/*
 * An immutable pair of untyped references; callers cast each field back to the type they stored.
 */
package app.task;

/**
 * Two objects handed on together, e.g. an image upload model (primary) and the chat tab that shows
 * it (secondary).
 */
public final class UploadPair {
    public final Object primary;
    public final Object secondary;

    public UploadPair(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
