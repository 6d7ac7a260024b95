package metrics;

import app.delegate.MeterState;

import io.opentelemetry.sdk.metrics.internal.descriptor.Advice;

/**
 * Stand-in for the OpenTelemetry SDK's long gauge builder (package-private there): the meter
 * state, name, description, unit and advice it is made from.
 */
public class GaugeInfo implements MetricInfo {
    public final MeterState owner;
    public final String name;
    public final String description;
    public final String unit;
    public final Advice advice;

    public GaugeInfo(MeterState owner, String name, String description, String unit, Advice advice) {
        this.owner = owner;
        this.name = name;
        this.description = description;
        this.unit = unit;
        this.advice = advice;
    }
}
