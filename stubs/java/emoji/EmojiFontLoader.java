package emoji;

import android.content.Context;

/**
 * Stand-in for emoji2's EmojiCompatInitializer background loader (not public API): the context
 * the default font config is made from, as app/dispatch/DispatchRunnable kind 2 reads it.
 */
public class EmojiFontLoader {
    public final Context context;

    public EmojiFontLoader(Context context) {
        this.context = context.getApplicationContext();
    }
}
