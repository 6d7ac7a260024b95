/*
 * Unchecked exception whose message appends the wrapped exception, for example "bad config (Caused
 * by X)", and whose getCause returns that exception.
 */
package app.logging;

public final class ConfigurationException extends RuntimeException {
    public final Exception cause;

    public ConfigurationException(String str, Exception exc) {
        super(new StringBuffer().append(str).append(" (Caused by ").append(exc).append(")").toString());
        this.cause = exc;
    }

    @Override // java.lang.Throwable
    public final Throwable getCause() {
        return this.cause;
    }
}
