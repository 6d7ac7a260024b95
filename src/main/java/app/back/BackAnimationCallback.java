/*
 * Adapts the platform's predictive-back callback to a Material back handler. AnimatedBackHelper
 * creates it, and BackCallbackHelper registers it. The owner's callback field is set at
 * registration and cleared on unregister, and it gates the start, progress and cancel events.
 */
package app.back;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

import androidx.activity.BackEventCompat;

import com.google.android.material.motion.MaterialBackHandler;

/**
 * Forwards back gesture events to a MaterialBackHandler, wrapping platform events in BackEventCompat.
 */
public final class BackAnimationCallback implements OnBackAnimationCallback {
    public final MaterialBackHandler callback;
    public final AnimatedBackHelper owner;

    public BackAnimationCallback(AnimatedBackHelper animatedBackHelper, MaterialBackHandler callback) {
        this.owner = animatedBackHelper;
        this.callback = callback;
    }

    public final void onBackCancelled() {
        // Gesture events are dropped once the owner has unregistered and its callback field is
        // null, so a detached handler is not animated.
        if (this.owner.callback != null) {
            this.callback.cancelBackProgress();
        }
    }

    public final void onBackInvoked() {
        // Unlike the three gesture methods, the final invocation is forwarded without checking the
        // owner's registration state.
        this.callback.handleBackInvoked();
    }

    public final void onBackProgressed(BackEvent backEvent) {
        if (this.owner.callback != null) {
            this.callback.updateBackProgress(new BackEventCompat(backEvent));
        }
    }

    public final void onBackStarted(BackEvent backEvent) {
        if (this.owner.callback != null) {
            BackEventCompat backEventCompat = new BackEventCompat(backEvent);
            this.callback.startBackProgress(backEventCompat);
        }
    }
}
