/*
 * A plain mutable holder with public fields and no behaviour, filled in by whoever opens the
 * drawer popup.
 */
package app.task;

import app.chat.adapter.DrawerAdapter;
import app.compat.MultiTaskHandler;

/**
 * The drawer row a popup menu was opened for: its adapter, its position and the handler that
 * holds the popup window.
 */
public final class PopupActionData {
    public DrawerAdapter drawer;
    public int position;
    public MultiTaskHandler handler;
}
