/*
 * Creates span builders for one instrumentation scope. On every call it reads the shared state's
 * shutdownResult to choose between a no-op builder and a DefaultSpanBuilder, which uses the fixed
 * default limits.
 */
package app.trace;

import builder.DefaultSpanBuilder;

import io.opentelemetry.api.trace.SpanBuilder;
import io.opentelemetry.api.trace.TracerProvider;
import io.opentelemetry.sdk.common.InstrumentationScopeInfo;
import io.opentelemetry.sdk.trace.internal.TracerConfig;

public final class Tracer implements io.opentelemetry.api.trace.Tracer {

  public final TracerSharedState config;
    public final InstrumentationScopeInfo instrumentationScope;

  static {
    TracerProvider.noop().get("noop");
  }

  public Tracer(
          TracerSharedState sharedState,
          InstrumentationScopeInfo instrumentationScope,
          TracerConfig tracerConfig) {
    this.config = sharedState;
    this.instrumentationScope = instrumentationScope;
  }

  @Override
  public SpanBuilder spanBuilder(String spanName) {
    // A null name, an empty name, or a name of only spaces such as "  " becomes "<unspecified span
    // name>" on both paths.
    if (spanName == null || spanName.trim().isEmpty()) {
      spanName = "<unspecified span name>";
    }

    // Once the shared state has been shut down, spans come from the no-op tracer.
    if (this.config.shutdownResult != null) {
      return TracerProvider.noop().get(this.instrumentationScope.getName()).spanBuilder(spanName);
    }

    return new DefaultSpanBuilder(spanName, this.instrumentationScope, this.config, SpanLimits.DEFAULT);
  }
}
