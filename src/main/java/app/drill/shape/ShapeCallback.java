/*
 * A single-method callback for a swipe on the given view, returning whether it was consumed.
 */
package app.drill.shape;

import android.view.View;

/**
 * A swipe command on a view (MultiCallbackHandler: a swipe-dismiss behavior's, or a pager's
 * previous page); true when it was handled.
 */
public interface ShapeCallback {
    boolean onViewSwipe(View view);
}
