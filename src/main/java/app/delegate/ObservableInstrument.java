/*
 * Handle for a callback registered with a meter state: closing it removes the registration from
 * that state's callback list. An atomic flag ensures the removal happens once; every later close
 * only logs a throttled warning naming the callback, and toString also shows the callback.
 */
package app.delegate;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import io.opentelemetry.api.metrics.ObservableDoubleGauge;
import io.opentelemetry.api.metrics.ObservableLongCounter;
import io.opentelemetry.sdk.common.internal.ThrottlingLogger;
import io.opentelemetry.sdk.metrics.internal.state.CallbackRegistration;

public final class ObservableInstrument implements AutoCloseable, ObservableLongCounter, ObservableDoubleGauge {
    public static final Logger LOGGER = Logger.getLogger(ObservableInstrument.class.getName());
    public final ThrottlingLogger logger = new ThrottlingLogger(LOGGER);
    public final AtomicBoolean closed = new AtomicBoolean(false);
    public final MeterState registry;
    public final CallbackRegistration callback;

    public ObservableInstrument(MeterState meterState, CallbackRegistration callback) {
        this.registry = meterState;
        this.callback = callback;
    }

    @Override
    public final void close() {
        // compareAndSet lets exactly one caller, even among racing threads, flip the flag from
        // false to true and go on to the removal.
        boolean compareAndSet = this.closed.compareAndSet(false, true);
        ThrottlingLogger log = this.logger;
        if (!compareAndSet) {
            log.log(Level.WARNING, this.callback + " has called close() multiple times.", null);
            return;
        }
        MeterState meterState = this.registry;
        CallbackRegistration registeredCallback = this.callback;
        // The meter state's lock guards its registration list, so this removal cannot interleave
        // with other code holding the same lock.
        synchronized (meterState.lock) {
            meterState.callbackRegistrations.remove(registeredCallback);
        }
    }

    @Override
    public final String toString() {
        return "SdkObservableInstrument{callback=" + this.callback + '}';
    }
}
