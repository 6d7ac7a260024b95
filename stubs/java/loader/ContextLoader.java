package loader;

import android.content.Context;

/**
 * Stand-in for Glide's context-bound media-store model loaders (kind picks which): the loader
 * and the context it reads through.
 */
public class ContextLoader implements Loader {
    public final Context context;
    public final int kind;

    public ContextLoader(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
