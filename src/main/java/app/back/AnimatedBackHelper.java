package app.back;

import android.window.OnBackInvokedCallback;

/**
 * Registers an OnBackAnimationCallback (API 34), so the handler also gets start, progress and
 * cancel.
 */
public final class AnimatedBackHelper extends BackCallbackHelper {
    @Override
    public final OnBackInvokedCallback createCallback(BackHandler callback) {
        return new BackAnimationCallback(this, callback);
    }
}
