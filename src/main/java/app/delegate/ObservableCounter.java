package app.delegate;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class ObservableCounter extends BaseInstrument implements H3.h_2 {
    public static final Logger LOGGER = Logger.getLogger(ObservableCounter.class.getName());
    public final k4.j_2 logger = new k4.j_2(LOGGER);
    public final CompositeCallback delegate;

    public ObservableCounter(t4.b_2 instrumentDescriptor, CompositeCallback compositeCallback) {
        super(instrumentDescriptor);
        this.delegate = compositeCallback;
    }

    @Override
    public final void e(long value, E3.f attributes) {
        L3.a_2 context = L3.a_2.a();
        if (value < 0) {
            this.logger.a(Level.WARNING, "Counters can only increase. Instrument " + descriptor.b + " has recorded a negative value.", null);
            return;
        }
        this.delegate.dispatch(value, attributes, context);
    }
}
