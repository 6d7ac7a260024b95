package loader;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;

import java.io.IOException;

/**
 * Stand-in for Glide's asset file descriptor opener of DirectResourceLoader (package-private
 * there).
 */
public final class DefaultOpener implements ResourceOpener {
    public static final DefaultOpener INSTANCE = new DefaultOpener();

    @Override
    public Object openRawResource(Resources resources, int id, Resources.Theme theme) {
        return resources.openRawResourceFd(id);
    }

    @Override
    public void close2(Object data) throws IOException {
        ((AssetFileDescriptor) data).close();
    }

    @Override
    public Class getStreamClass() {
        return AssetFileDescriptor.class;
    }
}
