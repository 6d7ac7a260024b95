package holder;

import android.view.View;

/**
 * Stand-in for a library view holder (not public API) whose click is forwarded to another view:
 * picker.ui.ClickDispatcher kind 2 performs a click on targetView.
 */
public class ProxyClickHolder {
    public View targetView;
}
