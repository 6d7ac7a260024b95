package app.trace;

import api.TraceSpan;

/**
 * Adds no members of its own to TraceSpan.
 */
public interface SpanProcessor extends TraceSpan {}
