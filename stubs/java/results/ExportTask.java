package results;

/**
 * Stand-in for OpenTelemetry's export result code: whether an export succeeded.
 */
public class ExportTask {
    private final boolean success;

    public ExportTask(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
