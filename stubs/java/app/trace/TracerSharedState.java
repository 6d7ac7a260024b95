package app.trace;

import io.opentelemetry.sdk.common.CompletableResultCode;
import io.opentelemetry.sdk.trace.SdkTracerProvider;

/**
 * Stand-in for the OpenTelemetry SDK's TracerSharedState (package-private there): the provider
 * whose tracers build the spans, and the shutdown result once it has been shut down.
 */
public class TracerSharedState {
    public final SdkTracerProvider provider;
    public CompletableResultCode shutdownResult;

    public TracerSharedState(SdkTracerProvider provider) {
        this.provider = provider;
    }
}
