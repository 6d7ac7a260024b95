/*
 * A Runnable posted to a main-thread handler. For kinds 13 and 17 it makes sure the given
 * ImageView holds the voice frame animation and then starts it. Every other kind does nothing, and
 * run never reads target.
 */
package app.runner;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.quadanix.R;

/**
 * Main-thread task of the content screen (kind 13) and the chat tab (kind 17): starts the voice
 * frame animation on the given icon (the reply being spoken); StopVoiceAnimTask puts the static
 * icon back.
 */
public final class DeferredTask implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    /**
     * The boolean argument is ignored.
     */
    public DeferredTask(Object target, Object value, int kind, boolean unused) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if ((kind == 13 || kind == 17) && value instanceof ImageView) {
            ImageView icon = (ImageView) value;
            Drawable drawable = icon.getDrawable();
            // A static image is replaced by the animation-list resource. The drawable is then read
            // again, because the old reference still points at the image that was replaced.
            if (!(drawable instanceof AnimationDrawable)) {
                icon.setImageResource(R.drawable.voice_anima);
                drawable = icon.getDrawable();
            }
            // The second instanceof check covers a resource that does not inflate to an
            // AnimationDrawable. The animation is started only when it is not already running.
            if (drawable instanceof AnimationDrawable && !((AnimationDrawable) drawable).isRunning()) {
                ((AnimationDrawable) drawable).start();
            }
        }
    }
}
