package app.trace;

import common.ResultCode;

import context.TraceContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fans span events out to child observers. Children are sorted into lists once at construction, so
 * each event visits only the children that want it.
 */
public final class MultiSpanProcessor implements SpanObserver {
  public final AtomicBoolean shutdownCalled;
  public final ArrayList spanProcessorsStart;
  public final ArrayList spanProcessorsEnding;
  public final ArrayList spanProcessorsEnd;
  public final ArrayList spanProcessorsAll;

    /**
     * The children's required flags are read only here; later changes are not seen.
     * spanProcessorsAll is kept by reference.
     */
    public MultiSpanProcessor(ArrayList spanProcessorsAll) {
      shutdownCalled = new AtomicBoolean(false);
      this.spanProcessorsAll = spanProcessorsAll;
      this.spanProcessorsStart = new ArrayList<>(spanProcessorsAll.size());
      this.spanProcessorsEnd = new ArrayList<>(spanProcessorsAll.size());
      this.spanProcessorsEnding = new ArrayList<>(spanProcessorsAll.size());
      for(SpanObserver next: (ArrayList<SpanObserver>)spanProcessorsAll) {
        if (next.isStartRequired()) {
          this.spanProcessorsStart.add(next);
        }

        // A nested multi processor joins spanProcessorsEnding only when its own ending list is
        // non-empty.
        if (next instanceof MultiSpanProcessor) {
          MultiSpanProcessor multiProcessor = (MultiSpanProcessor)next;
          if (!multiProcessor.spanProcessorsEnding.isEmpty()) {
            this.spanProcessorsEnding.add(multiProcessor);
          }
        }

        if (next.isEndRequired()) {
          this.spanProcessorsEnd.add(next);
        }
      }

    }

  @Override
  public boolean isStartRequired() {
    return !this.spanProcessorsStart.isEmpty();
  }

  @Override
  public void onStart(TraceContext parentContext, RecordedSpan span) {
    Iterator iterator = this.spanProcessorsStart.iterator();

    // Children are called in their construction order.
    while(iterator.hasNext()) {
      SpanObserver spanProcessor = (SpanObserver)iterator.next();
        spanProcessor.onStart(parentContext, span);
    }

  }

  /**
   * Recurses through nested multi processors only; other observers are never called.
   */
  public void endEndingProcessors() {
    for (MultiSpanProcessor processor : (ArrayList<MultiSpanProcessor>) this.spanProcessorsEnding) {
      processor.endEndingProcessors();
    }
  }

  @Override
  public boolean isEndRequired() {
    return !this.spanProcessorsEnd.isEmpty();
  }

  @Override
  public void onEnd(final RecordedSpan span) {
    for (SpanObserver spanProcessor : (ArrayList<SpanObserver>) this.spanProcessorsEnd) {
      spanProcessor.onEnd(span);
    }
  }

  @Override
  public ResultCode forceFlush() {
    // Flush reaches every child whatever its start and end needs. The results are combined with
    // ResultCode.ofAll.
    ArrayList<ResultCode> futures = new ArrayList<>(this.spanProcessorsAll.size());
    for (SpanObserver spanProcessor : (ArrayList<SpanObserver>) this.spanProcessorsAll) {
      ResultCode flushResult = spanProcessor.forceFlush();
      futures.add(flushResult);
    }
    return ResultCode.ofAll(futures);
  }

  @Override
  public ResultCode shutdown() {
    // getAndSet makes shutdown run once, even with concurrent calls. Later calls return SUCCESS
    // without touching children.
    if (this.shutdownCalled.getAndSet(true)) {
      return ResultCode.SUCCESS;
    }
    ArrayList<ResultCode> futures = new ArrayList<>(this.spanProcessorsAll.size());
    for (SpanObserver spanProcessor : (ArrayList<SpanObserver>) this.spanProcessorsAll) {
      ResultCode shutdownResult = spanProcessor.shutdown();
      futures.add(shutdownResult);
    }
    return ResultCode.ofAll(futures);
  }

  @Override
  public String toString() {
    return "MultiSpanProcessor{"
        + "spanProcessorsStart="
        + this.spanProcessorsStart
        + ", spanProcessorsEnding="
        + this.spanProcessorsEnding
        + ", spanProcessorsEnd="
        + this.spanProcessorsEnd
        + ", spanProcessorsAll="
        + this.spanProcessorsAll
        + "}";
  }
}
