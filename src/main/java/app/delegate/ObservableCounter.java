/*
 * Counter that rejects negative values with a throttled warning and forwards every other value,
 * together with the current context, to its CompositeCallback, which passes it on to its children.
 */
package app.delegate;

import java.util.logging.Level;
import java.util.logging.Logger;

import io.opentelemetry.api.common.Attributes;
import io.opentelemetry.context.Context;
import io.opentelemetry.sdk.common.internal.ThrottlingLogger;
import io.opentelemetry.sdk.metrics.internal.descriptor.InstrumentDescriptor;

public final class ObservableCounter extends BaseInstrument implements H3.h_2 {
    public static final Logger LOGGER = Logger.getLogger(ObservableCounter.class.getName());
    /**
     * Throttling keeps a caller that records negative values in a loop from flooding the log.
     */
    public final ThrottlingLogger logger = new ThrottlingLogger(LOGGER);
    public final CompositeCallback delegate;

    public ObservableCounter(InstrumentDescriptor instrumentDescriptor, CompositeCallback compositeCallback) {
        super(instrumentDescriptor);
        this.delegate = compositeCallback;
    }

    @Override
    public final void e(long value, Attributes attributes) {
        Context context = Context.current();
        // Zero is accepted; only values below zero are rejected, and they never reach the
        // callbacks.
        if (value < 0) {
            this.logger.log(Level.WARNING, "Counters can only increase. Instrument " + descriptor.getName() + " has recorded a negative value.", null);
            return;
        }
        this.delegate.dispatch(value, attributes, context);
    }
}
