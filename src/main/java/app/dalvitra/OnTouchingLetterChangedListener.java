package app.dalvitra;

/**
 * Listener type of AISideBar. The bar reaches the country list through the listener's target and
 * calls no method on it.
 */
public interface OnTouchingLetterChangedListener {
}
