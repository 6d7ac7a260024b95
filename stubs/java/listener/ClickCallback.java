package listener;

/**
 * Stand-in for PictureSelector CameraX's ClickListener (not served): a click without a view.
 */
public interface ClickCallback {
    void onClick();
}
