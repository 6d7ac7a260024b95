package asyncdrawable;

import io.noties.markwon.image.AsyncDrawable;

/**
 * Stand-in for Markwon's AsyncDrawableLoader as its Glide copy here implements it: starts and
 * cancels the load of an AsyncDrawable.
 */
public abstract class DrawableLoader {
    public abstract void load(AsyncDrawable drawable);

    public abstract void cancel(AsyncDrawable drawable);
}
