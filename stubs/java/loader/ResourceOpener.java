package loader;

import android.content.res.Resources;

import java.io.IOException;

/**
 * Stand-in for Glide's DirectResourceLoader.ResourceOpener (package-private there): opens a
 * resource as the data class, and closes it.
 */
public interface ResourceOpener {
    Object openRawResource(Resources resources, int id, Resources.Theme theme);

    void close2(Object data) throws IOException;

    Class getStreamClass();
}
