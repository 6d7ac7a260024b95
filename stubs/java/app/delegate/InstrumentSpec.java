package app.delegate;

import io.opentelemetry.sdk.metrics.InstrumentType;
import io.opentelemetry.sdk.metrics.InstrumentValueType;
import io.opentelemetry.sdk.metrics.internal.descriptor.Advice;
import io.opentelemetry.sdk.metrics.internal.descriptor.InstrumentDescriptor;

/**
 * Stand-in for the OpenTelemetry SDK's InstrumentBuilder (package-private there): an instrument's
 * name, type, value type (1 = long), description / unit and advice, for the meter state it belongs to.
 */
public class InstrumentSpec {
    public final String name;
    public InstrumentType type;
    public final int valueType;
    public final MeterState meterState;
    public String description = "";
    public String unit = "";
    public Advice advice = Advice.empty();

    public InstrumentSpec(String name, InstrumentType type, int valueType, MeterState meterState) {
        this.name = name;
        this.type = type;
        this.valueType = valueType;
        this.meterState = meterState;
    }

    public InstrumentDescriptor descriptor() {
        return InstrumentDescriptor.create(name, description, unit, type,
                valueType == 1 ? InstrumentValueType.LONG : InstrumentValueType.DOUBLE, advice);
    }

    public String describe(String className) {
        return className + "{descriptor=" + descriptor() + "}";
    }
}
