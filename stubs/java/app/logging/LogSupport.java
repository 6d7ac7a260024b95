package app.logging;

import java.io.PrintStream;

/**
 * Stand-in for commons-logging LogFactory's diagnostics (private there): messages go to the stream that the
 * system property org.apache.commons.logging.diagnostics.dest names (STDOUT or STDERR), if any.
 */
public final class LogSupport {
    public static final PrintStream stream = diagnosticsStream();

    static PrintStream diagnosticsStream() {
        String dest;
        try {
            dest = System.getProperty("org.apache.commons.logging.diagnostics.dest");
        } catch (SecurityException e) {
            return null;
        }
        if ("STDOUT".equals(dest)) {
            return System.out;
        }
        // Other values give null; commons-logging opens them as a file to append to.
        return "STDERR".equals(dest) ? System.err : null;
    }

    public static boolean isDiagnosticsEnabled() {
        return stream != null;
    }

    public static void logDiagnostic(String msg) {
        if (stream != null) {
            stream.println("[LogFactory] " + msg);
            stream.flush();
        }
    }
}
