/*
 * Registers at most one back callback per helper with the view's window dispatcher and removes it
 * again. The callback field holds the registered instance and also serves as the registered flag.
 * Subclasses override createCallback to choose which callback is built.
 */
package app.back;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.google.android.material.motion.MaterialBackHandler;

public class BackCallbackHelper {
    public OnBackInvokedCallback callback;

    /**
     * The base version forwards only the final back invocation and reports no gesture progress.
     */
    public OnBackInvokedCallback createCallback(MaterialBackHandler callback) {
        return callback::handleBackInvoked;
    }

    public void registerCallback(MaterialBackHandler callback, View view, boolean priority) {
        // A repeated register call while a callback is held does nothing, so the first handler and
        // priority stay in effect.
        if (this.callback == null) {
            OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
            // With no dispatcher, nothing is registered and callback stays null, so a later call
            // can retry.
            if (dispatcher == null) {
                return;
            }
            this.callback = createCallback(callback);
            // Overlay priority places this callback ahead of default-priority ones.
            dispatcher.registerOnBackInvokedCallback(priority ? OnBackInvokedDispatcher.PRIORITY_OVERLAY : OnBackInvokedDispatcher.PRIORITY_DEFAULT, this.callback);
        }
    }

    public void unregisterCallback(View view) {
        OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
        if (dispatcher == null) {
            return;
        }
        dispatcher.unregisterOnBackInvokedCallback(this.callback);
        this.callback = null;
    }
}
