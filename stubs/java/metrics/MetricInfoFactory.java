package metrics;

/**
 * Stand-in for the OpenTelemetry SDK's double gauge builder turning into its long form
 * (ofLongs, package-private there), as MultiCallbackHandler's metric kind implements it.
 */
public interface MetricInfoFactory {
    MetricInfo createInfo();
}
