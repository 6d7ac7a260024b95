/*
 * Privileged action that looks up commons-logging configuration resources through a given class
 * loader, falling back to the system class loader when that loader is null. Kind 0 opens the
 * LogFactory service-provider file as a stream, and any other kind enumerates every
 * commons-logging.properties resource.
 */
package app.logging;

import java.io.IOException;
import java.security.PrivilegedAction;

public final class ResourceLookupAction implements PrivilegedAction {
    public final int kind;
    public final ClassLoader loader;

    public ResourceLookupAction(ClassLoader classLoader, int kind) {
        this.kind = kind;
        this.loader = classLoader;
    }

    @Override
    public final Object run() {
        switch (this.kind) {
            case 0:
                {
                    ClassLoader classLoader = this.loader;
                    return classLoader != null ? classLoader.getResourceAsStream("META-INF/services/org.apache.commons.logging.LogFactory")
                            : ClassLoader.getSystemResourceAsStream("META-INF/services/org.apache.commons.logging.LogFactory");
                }
            default:
                try {
                    ClassLoader classLoader = this.loader;
                    return classLoader != null ? classLoader.getResources("commons-logging.properties")
                            : ClassLoader.getSystemResources("commons-logging.properties");
                } catch (IOException e) {
                    // An I/O failure or a missing getResources method yields null rather than an
                    // exception; when diagnostics are enabled, a log line is written first.
                    if (LogSupport.isDiagnosticsEnabled()) {
                        LogSupport.logDiagnostic(new StringBuffer("Exception while trying to find configuration file commons-logging.properties:")
                                .append(e.getMessage()).toString());
                        return null;
                    }
                    return null;
                } catch (NoSuchMethodError e2) {
                    return null;
                }
        }
    }
}
