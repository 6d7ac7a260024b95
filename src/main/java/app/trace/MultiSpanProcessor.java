/*
 * Fans span callbacks out to a list of child processors, so that several processors act as one.
 * The constructor sorts the children once into a start list, an end list and a list of nested
 * multi-processors. onStart and onEnd then call only the children that need them. forceFlush and
 * shutdown reach every child in spanProcessorsAll and combine the children's results. shutdown
 * acts once per instance.
 */
package app.trace;

import io.opentelemetry.context.Context;
import io.opentelemetry.sdk.common.CompletableResultCode;
import io.opentelemetry.sdk.trace.ReadWriteSpan;
import io.opentelemetry.sdk.trace.ReadableSpan;
import io.opentelemetry.sdk.trace.SpanProcessor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MultiSpanProcessor implements SpanProcessor {
  public final AtomicBoolean shutdownCalled;
  public final ArrayList spanProcessorsStart;
  public final ArrayList spanProcessorsEnding;
  public final ArrayList spanProcessorsEnd;
  public final ArrayList spanProcessorsAll;

    public MultiSpanProcessor(ArrayList spanProcessorsAll) {
      shutdownCalled = new AtomicBoolean(false);
      // The list passed in is kept by reference, not copied. Later changes to it affect forceFlush
      // and shutdown, but the start, end and ending lists keep their snapshot from construction.
      this.spanProcessorsAll = spanProcessorsAll;
      this.spanProcessorsStart = new ArrayList<>(spanProcessorsAll.size());
      this.spanProcessorsEnd = new ArrayList<>(spanProcessorsAll.size());
      this.spanProcessorsEnding = new ArrayList<>(spanProcessorsAll.size());
      for(SpanProcessor next: (ArrayList<SpanProcessor>)spanProcessorsAll) {
        if (next.isStartRequired()) {
          this.spanProcessorsStart.add(next);
        }

        // A nested multi-processor is listed here only if its own ending list is not empty.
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
    // With children A (start only), B (end only) and C (both), the start list is [A, C] and the
    // end list is [B, C], so both checks return true. With no children, both return false.
    return !this.spanProcessorsStart.isEmpty();
  }

  @Override
  public void onStart(Context parentContext, ReadWriteSpan span) {
    Iterator iterator = this.spanProcessorsStart.iterator();

    // Children are called in list order. An exception from one child propagates and skips the
    // children after it.
    while(iterator.hasNext()) {
      SpanProcessor spanProcessor = (SpanProcessor)iterator.next();
        spanProcessor.onStart(parentContext, span);
    }

  }

  public void endEndingProcessors() {
    // Recurses into each nested processor; apart from the recursion it does no other work.
    for (MultiSpanProcessor processor : (ArrayList<MultiSpanProcessor>) this.spanProcessorsEnding) {
      processor.endEndingProcessors();
    }
  }

  @Override
  public boolean isEndRequired() {
    return !this.spanProcessorsEnd.isEmpty();
  }

  @Override
  public void onEnd(final ReadableSpan span) {
    for (SpanProcessor spanProcessor : (ArrayList<SpanProcessor>) this.spanProcessorsEnd) {
      spanProcessor.onEnd(span);
    }
  }

  @Override
  public CompletableResultCode forceFlush() {
    // Flush reaches every child whatever its start and end needs. The results are combined with
    // CompletableResultCode.ofAll.
    ArrayList<CompletableResultCode> futures = new ArrayList<>(this.spanProcessorsAll.size());
    for (SpanProcessor spanProcessor : (ArrayList<SpanProcessor>) this.spanProcessorsAll) {
      CompletableResultCode flushResult = spanProcessor.forceFlush();
      futures.add(flushResult);
    }
    return CompletableResultCode.ofAll(futures);
  }

  @Override
  public CompletableResultCode shutdown() {
    // Only the first call shuts the children down. Every later call returns success at once, even
    // if the first shutdown has not completed.
    if (this.shutdownCalled.getAndSet(true)) {
      return CompletableResultCode.ofSuccess();
    }
    ArrayList<CompletableResultCode> futures = new ArrayList<>(this.spanProcessorsAll.size());
    for (SpanProcessor spanProcessor : (ArrayList<SpanProcessor>) this.spanProcessorsAll) {
      CompletableResultCode shutdownResult = spanProcessor.shutdown();
      futures.add(shutdownResult);
    }
    return CompletableResultCode.ofAll(futures);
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
