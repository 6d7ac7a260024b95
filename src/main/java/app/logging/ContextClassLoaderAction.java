/*
 * Privileged action that returns the calling thread's context class loader, or null instead of
 * throwing when a SecurityException denies access.
 */
package app.logging;

import java.io.PrintStream;
import java.security.PrivilegedAction;

public final class ContextClassLoaderAction implements PrivilegedAction {
    @Override // java.security.PrivilegedAction
    public final Object run() {
        ClassLoader classLoader;
        PrintStream printStream = LogSupport.stream;
        try {
            classLoader = Thread.currentThread().getContextClassLoader();
        } catch (SecurityException e) {
            classLoader = null;
        }
        return classLoader;
    }
}
