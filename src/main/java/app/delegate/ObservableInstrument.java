package app.delegate;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ObservableInstrument implements AutoCloseable, H3.n_2 {
    public static final Logger LOGGER = Logger.getLogger(ObservableInstrument.class.getName());
    public final k4.j_2 logger = new k4.j_2(LOGGER);
    public final AtomicBoolean closed = new AtomicBoolean(false);
    public final MeterState registry;
    public final w4.c_2 callback;

    public ObservableInstrument(MeterState meterState, w4.c_2 callback) {
        this.registry = meterState;
        this.callback = callback;
    }

    @Override
    public final void close() {
        boolean compareAndSet = this.closed.compareAndSet(false, true);
        k4.j_2 log = this.logger;
        if (!compareAndSet) {
            log.a(Level.WARNING, this.callback + " has called close() multiple times.", null);
            return;
        }
        MeterState meterState = this.registry;
        w4.c_2 registeredCallback = this.callback;
        synchronized (meterState.lock) {
            meterState.callbackRegistrations.remove(registeredCallback);
        }
    }

    @Override
    public final String toString() {
        return "SdkObservableInstrument{callback=" + this.callback + '}';
    }
}
