package app.back;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

import androidx.activity.BackEventCompat;

/**
 * Forwards back gesture events to a BackHandler, wrapping platform events in BackEventCompat.
 */
public final class BackAnimationCallback implements OnBackAnimationCallback {
    public final BackHandler callback;
    public final AnimatedBackHelper owner;

    public BackAnimationCallback(AnimatedBackHelper animatedBackHelper, BackHandler callback) {
        this.owner = animatedBackHelper;
        this.callback = callback;
    }

    public final void onBackCancelled() {
        // Start, progress and cancel are dropped once the owner holds no callback, that is after
        // unregisterCallback. Invoke is always forwarded.
        if (this.owner.callback != null) {
            this.callback.onCancelled();
        }
    }

    public final void onBackInvoked() {
        this.callback.onInvoked();
    }

    public final void onBackProgressed(BackEvent backEvent) {
        if (this.owner.callback != null) {
            this.callback.onProgressed(new BackEventCompat(backEvent));
        }
    }

    public final void onBackStarted(BackEvent backEvent) {
        if (this.owner.callback != null) {
            BackEventCompat backEventCompat = new BackEventCompat(backEvent);
            this.callback.onStarted(backEventCompat);
        }
    }
}
