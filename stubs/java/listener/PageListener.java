package listener;

/**
 * Stand-in for the PictureSelector grid / preview page events that picker.ui.LifecycleCallback
 * overrides (preload more, pause, page change, scroll start); not a public library type.
 */
public abstract class PageListener {
    public void onRefresh() {
    }

    public void onPause() {
    }

    public void onPageChanged() {
    }

    public void onScrollStart() {
    }
}
