package app.delegate;

import io.opentelemetry.sdk.metrics.internal.descriptor.InstrumentDescriptor;

/**
 * Stand-in for the OpenTelemetry SDK's AbstractInstrument (package-private there): an instrument
 * and its descriptor.
 */
public abstract class BaseInstrument {
    public final InstrumentDescriptor descriptor;

    public BaseInstrument(InstrumentDescriptor descriptor) {
        this.descriptor = descriptor;
    }
}
