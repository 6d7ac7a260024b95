package app.dialog;

/**
 * Listener type that AIWheelView.setOnItemClickListener takes (no caller sets one yet).
 */
public interface OnItemClickListener {
}
