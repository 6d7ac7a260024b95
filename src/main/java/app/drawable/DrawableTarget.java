/*
 * Glide target that delivers the placeholder, loaded image or error drawable into one
 * AsyncDrawable. The loaded image and the error drawable are applied only after removing the
 * drawable's entry from the tracker's pending map. If that entry is already gone, as after cancel,
 * the result is dropped. Results are also dropped while the AsyncDrawable has no callback. Any
 * drawable that is shown gets bounds from its intrinsic size if its own bounds are empty.
 */
package app.drawable;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import io.noties.markwon.image.AsyncDrawable;

import java.util.HashMap;

public final class DrawableTarget extends CustomTarget {
    /** The DrawableRequestTracker that created this target. */
    public final DrawableRequestTracker registry;

    /** The target object this instance wraps. */
    public final AsyncDrawable target;

    /**
     * The constructor.
     *
     * @param registry      The DrawableRequestTracker that created this target.
     * @param target        The target object this instance wraps.
     */
    public DrawableTarget(final DrawableRequestTracker registry, final AsyncDrawable target)
    {
        super();
        this.registry = registry;
        this.target = target;
    }

    @Override
    public void onLoadStarted(@Nullable final Drawable placeholder)
    {
        // The placeholder leaves pending untouched because the load is still running.
        if (placeholder == null) {
            return;
        }

        AsyncDrawable view = target;
        Drawable drawable = view.getCallback() == null ? null : placeholder;

        if (drawable == null) {
            return;
        }

        // Bounds that are already set are kept; empty bounds become the intrinsic size, so a 64x32
        // image gets the rect (0, 0, 64, 32).
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
        }

        view.setResult(drawable);
    }

    @Override
    public void onResourceReady(@NonNull final Object resource, @Nullable final Transition transition)
    {
        Drawable drawable = (Drawable) resource;
        HashMap pending = registry.pending;
        AsyncDrawable view = target;
        // The remove runs first, because of the short-circuit, so the entry is freed even when the
        // drawable has no callback and the result is not shown.
        if (pending.remove(view) == null || view.getCallback() == null) {
            return;
        }

        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
        }

        view.setResult(drawable);
    }

    @Override
    public void onLoadFailed(@Nullable final Drawable errorDrawable)
    {
        HashMap pending = registry.pending;
        AsyncDrawable view = target;
        // A failure always ends tracking here, even when there is no error drawable to show or the
        // drawable has no callback.
        if (pending.remove(view) == null) {
            return;
        }

        if (errorDrawable == null || view.getCallback() == null) {
            return;
        }

        if (errorDrawable.getBounds().isEmpty()) {
            errorDrawable.setBounds(new Rect(0, 0, errorDrawable.getIntrinsicWidth(), errorDrawable.getIntrinsicHeight()));
        }

        view.setResult(errorDrawable);
    }

    @Override
    public void onLoadCleared(@Nullable final Drawable placeholderDrawable)
    {
        AsyncDrawable view = target;
        // A drawable with no callback is left as it is. Otherwise the current result is detached
        // from its callback and cleared, and the AsyncDrawable's bounds are zeroed.
        if (view.getCallback() == null) {
            return;
        }

        Drawable drawable = view.getResult();
        if (drawable != null)
        {
            drawable.setCallback(null);
            view.clearResult();
            view.setBounds(0, 0, 0, 0);
        }
    }
}
