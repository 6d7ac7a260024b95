package metrics;

import java.util.function.Consumer;

import io.opentelemetry.api.metrics.ObservableDoubleGauge;

/**
 * Stand-in for OpenTelemetry's gauge builder as the SDK builder's copy (ArcStateListener kind 0)
 * implements it: unit "1", the queue-size description, and the observable gauge with its callback.
 */
public interface GaugeBuilder {
    GaugeBuilder withUnit();

    GaugeBuilder withDescription();

    ObservableDoubleGauge observeGauge(Consumer callback);
}
