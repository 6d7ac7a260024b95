package zoom;

/**
 * Stand-in for PhotoView's gesture listener (its scale step) as ArcStateListener implements it.
 */
public interface ScaleListener {
    void applyZoom(float factor, float pivotX, float pivotY, float transX, float transY);
}
