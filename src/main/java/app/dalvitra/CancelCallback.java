/*
 * A functional interface with one no-argument, no-result method, so a lambda can supply it.
 */
package app.dalvitra;

/**
 * Callback for a cancelled action; callers pass nothing.
 */
public interface CancelCallback {
    void onCancel();
}
