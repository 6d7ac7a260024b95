/*
 * Makes BackCallbackHelper register a callback that passes the whole predictive back gesture, not
 * just the final back invocation, to the handler.
 */
package app.back;

import android.window.OnBackInvokedCallback;

import com.google.android.material.motion.MaterialBackHandler;

public final class AnimatedBackHelper extends BackCallbackHelper {
    @Override
    public final OnBackInvokedCallback createCallback(MaterialBackHandler callback) {
        return new BackAnimationCallback(this, callback);
    }
}
