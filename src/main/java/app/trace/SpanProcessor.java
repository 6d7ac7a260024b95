package app.trace;

import io.opentelemetry.api.trace.Span;

/**
 * Adds no members of its own to Span.
 */
public interface SpanProcessor extends Span {}
