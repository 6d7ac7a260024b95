package loader;

import android.content.Context;
import android.content.res.Resources;

/**
 * Stand-in for Glide's DirectResourceLoader (package-private there): loads a resource id through
 * its opener, from a context or from resources.
 */
public class ResourceDataLoader implements Loader {
    public final Context context;
    public final Resources resources;
    public final ResourceOpener opener;

    public ResourceDataLoader(Context context, ResourceOpener opener) {
        this.context = context;
        this.resources = context.getResources();
        this.opener = opener;
    }

    public ResourceDataLoader(Resources resources, ResourceOpener opener) {
        this.context = null;
        this.resources = resources;
        this.opener = opener;
    }
}
