package app.trace;

import context.TraceContext;

/**
 * Both required flags are false, so a MultiSpanProcessor never puts it in the start or end lists.
 */
public final class NoopSpanProcessor implements SpanObserver {

  public static final NoopSpanProcessor NOOP = new NoopSpanProcessor();

  @Override
  public boolean isStartRequired() {
    return false;
  }

  @Override
  public void onStart(TraceContext parentContext, RecordedSpan span) {}

  @Override
  public boolean isEndRequired() {
    return false;
  }

  @Override
  public void onEnd(RecordedSpan span) {}

  @Override
  public String toString() {
    return "NoopSpanProcessor{}";
  }
}
