/*
 * Starts and cancels Glide image loads for Markwon AsyncDrawables, tracking each running load in
 * pending under its drawable. load registers a DrawableTarget before the request starts, and that
 * target removes its own entry when the load finishes or fails. cancel removes the entry and
 * clears the request through the holder's RequestManager.
 */
package app.drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.Target;

import io.noties.markwon.image.AsyncDrawable;

import java.util.HashMap;

import asyncdrawable.DrawableLoader;

import store.RequestManagerHolder;

public final class DrawableRequestTracker extends DrawableLoader {
    /** The HashMap instance in use by this instance. */
    public final HashMap pending;

    /** The holder instance in use by this instance. */
    public final RequestManagerHolder holder;

    /**
     * The constructor.
     *
     * @param holder        The holder instance.
     */
    public DrawableRequestTracker(final RequestManagerHolder holder)
    {
        pending = new HashMap(2);
        this.holder = holder;
    }

    @Override
    public void cancel(@NonNull final AsyncDrawable view)
    {
        // Only a load that is still pending is cleared; a finished, failed or never-loaded
        // drawable has no entry, so nothing happens.
        Target request = (Target) pending.remove(view);
        if (request != null) {
            RequestManager requestManager = (RequestManager) holder.requestManager;
            requestManager.clear(request);
        }
    }

    @Override
    public void load(@NonNull final AsyncDrawable view)
    {
        DrawableTarget target = new DrawableTarget(this, view);
        // The entry must exist before into() runs, because a cached result can arrive during that
        // call and the target drops any result whose entry is missing.
        pending.put(view, target);
        RequestManagerHolder holder = this.holder;
        RequestBuilder request = ((RequestManager) holder.requestManager).load(view.getDestination());
        request.into(target);
    }
}
