package metrics;

/**
 * Stand-in for the OpenTelemetry SDK's gauge builders (package-private there) as
 * MetricInfoFactory hands one on.
 */
public interface MetricInfo {
}
