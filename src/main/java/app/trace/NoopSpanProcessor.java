/*
 * Span processor that needs neither start nor end callbacks and does nothing in them. A
 * MultiSpanProcessor therefore never puts it in its start or end lists.
 */
package app.trace;

import io.opentelemetry.context.Context;
import io.opentelemetry.sdk.trace.ReadWriteSpan;
import io.opentelemetry.sdk.trace.ReadableSpan;
import io.opentelemetry.sdk.trace.SpanProcessor;

public final class NoopSpanProcessor implements SpanProcessor {

  /**
   * Shared instance that callers can reuse instead of constructing their own.
   */
  public static final NoopSpanProcessor NOOP = new NoopSpanProcessor();

  @Override
  public boolean isStartRequired() {
    return false;
  }

  @Override
  public void onStart(Context parentContext, ReadWriteSpan span) {}

  @Override
  public boolean isEndRequired() {
    return false;
  }

  @Override
  public void onEnd(ReadableSpan span) {}

  @Override
  public String toString() {
    return "NoopSpanProcessor{}";
  }
}
