/*
 * One class with two uses: the no-argument form acts only as a picker style, and the context form
 * shows a two-choice popup. showAt inflates the popup layout, gives its rows PopupClickListeners
 * with indexes 0 and 1, and keeps the window in popup. activeResources and referenceQueue hold the
 * state the reference cleanup path shares. cleanup is synchronized on this holder, so concurrent
 * removals from the map do not interleave.
 */
package app.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;

import com.luck.picture.lib.style.PictureSelectorStyle;
import com.quadanix.R;

import app.dalvitra.PopupClickListener;

/**
 * Built without a context, it is the picture selector's UI style (see d_2.r). Built with one, it
 * is the album / camera popup: showAt opens it under a view, and PopupClickListener reports the
 * album choice as onLeft and the camera choice as onRight to callback (a PopupCallback).
 * pagerView holds the ViewPager2 that MultiCallbackHandler pages. As Glide's active resources,
 * it keeps weak references by key; DispatchRunnable kind 0 takes the collected ones off
 * referenceQueue and hands them to cleanup.
 */
public class PopupHolder extends PictureSelectorStyle {
    public Context context;
    public Object popup;
    public Object callback;
    public Object pagerView;
    public final Map activeResources = new HashMap();
    public final ReferenceQueue referenceQueue = new ReferenceQueue();

    public PopupHolder() {
    }

    public PopupHolder(Context context) {
        this.context = context;
    }

    public void showAt(View anchor) {
        // The layout is inflated with a null parent, so its root layout params are not applied and
        // the window's WRAP_CONTENT sizes decide the size.
        View content = LayoutInflater.from(context).inflate(R.layout.popup_select_alum_camera, null);
        content.findViewById(R.id.tvAlum).setOnClickListener(new PopupClickListener(this, 0));
        content.findViewById(R.id.tvCamera).setOnClickListener(new PopupClickListener(this, 1));
        // The final true makes the window focusable, so it takes key events such as back while it
        // is shown.
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        // Storing the window before showing replaces any earlier reference, which lets the click
        // listener side reach the current window.
        popup = window;
        window.showAsDropDown(anchor);
    }

    /** Drops a collected reference: it leaves the active map and lets its resource go. */
    public synchronized void cleanup(ResourceRef ref) {
        // The entry is removed only if the map still holds this exact ref. A newer ref stored
        // under the same key after this one was collected stays in place.
        if (activeResources.get(ref.key) == ref) {
            activeResources.remove(ref.key);
        }
        // The listener is cleared whether or not the map entry was removed.
        ref.listener = null;
    }
}
