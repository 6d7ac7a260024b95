package app.trace;

import api.SpanBuilder;
import api.SpanTracer;
import api.TracerProviders;

import builder.DefaultSpanBuilder;

import common.InstrumentationScope;

import settings.TracerConfig;

public final class Tracer implements SpanTracer {

  public final TracerSharedState config;
    public final InstrumentationScope instrumentationScope;

  static {
    TracerProviders.NOOP.get("noop");
  }

  public Tracer(
          TracerSharedState sharedState,
          InstrumentationScope instrumentationScope,
          TracerConfig tracerConfig) {
    this.config = sharedState;
    this.instrumentationScope = instrumentationScope;
  }

  @Override
  public SpanBuilder spanBuilder(String spanName) {
    // Null, empty or blank names are replaced, so "  " becomes "<unspecified span name>".
    if (spanName == null || spanName.trim().isEmpty()) {
      spanName = "<unspecified span name>";
    }

    // Once the shared state has been shut down, spans come from the no-op tracer.
    if (this.config.shutdownResult != null) {
      // The no-op builder still receives the instrumentation scope name.
      return TracerProviders.NOOP.get(this.instrumentationScope.name).spanBuilder(spanName);
    }

    // Every builder shares the fixed default span limits.
    return new DefaultSpanBuilder(spanName, this.instrumentationScope, this.config, SpanLimits.DEFAULT);
  }
}
