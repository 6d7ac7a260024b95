/*
 * Two callbacks for a popup's left and right actions, called by PopupClickListener after the popup
 * is closed.
 */
package app.dalvitra;

public interface PopupCallback {
    void onLeft();

    void onRight();
}
