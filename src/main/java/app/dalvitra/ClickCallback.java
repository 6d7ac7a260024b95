/*
 * Callback for a click that takes no arguments and returns nothing.
 */
package app.dalvitra;

public interface ClickCallback {
    void onClick();
}
