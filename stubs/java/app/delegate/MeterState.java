package app.delegate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.opentelemetry.sdk.common.InstrumentationScopeInfo;
import io.opentelemetry.sdk.metrics.internal.state.MeterProviderSharedState;

/**
 * Stand-in for the OpenTelemetry SDK's meter shared state (package-private in SdkMeter): the
 * registered observable callbacks, guarded by lock; the meter's scope, its provider's shared state,
 * and each registered reader's metric storage registry.
 */
public class MeterState {
    public final Object lock = new Object();
    public final List callbackRegistrations = new ArrayList();
    public InstrumentationScopeInfo meterInfo;
    public MeterProviderSharedState providerState;
    public final Map readerStorages = new LinkedHashMap();
}
