package builder;

import app.trace.SpanLimits;
import app.trace.TracerSharedState;

import io.opentelemetry.api.common.AttributeKey;
import io.opentelemetry.api.common.Attributes;
import io.opentelemetry.api.trace.Span;
import io.opentelemetry.api.trace.SpanBuilder;
import io.opentelemetry.api.trace.SpanContext;
import io.opentelemetry.api.trace.SpanKind;
import io.opentelemetry.context.Context;
import io.opentelemetry.sdk.common.InstrumentationScopeInfo;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the OpenTelemetry SDK's SdkSpanBuilder (package-private there): hands every call
 * on to the span builder of the shared provider's tracer for the same scope.
 */
public final class DefaultSpanBuilder implements SpanBuilder {
    public final SpanBuilder delegate;

    public DefaultSpanBuilder(String spanName, InstrumentationScopeInfo scope, TracerSharedState sharedState, SpanLimits limits) {
        // Limits and the scope's version and schema URL are ignored here; the SDK's SdkSpanBuilder
        // builds the span itself, capping its attributes, events and links by those limits.
        this.delegate = sharedState.provider.get(scope.getName()).spanBuilder(spanName);
    }

    @Override
    public SpanBuilder setParent(Context context) {
        delegate.setParent(context);
        return this;
    }

    @Override
    public SpanBuilder setNoParent() {
        delegate.setNoParent();
        return this;
    }

    @Override
    public SpanBuilder addLink(SpanContext spanContext) {
        delegate.addLink(spanContext);
        return this;
    }

    @Override
    public SpanBuilder addLink(SpanContext spanContext, Attributes attributes) {
        delegate.addLink(spanContext, attributes);
        return this;
    }

    @Override
    public SpanBuilder setAttribute(String key, String value) {
        delegate.setAttribute(key, value);
        return this;
    }

    @Override
    public SpanBuilder setAttribute(String key, long value) {
        delegate.setAttribute(key, value);
        return this;
    }

    @Override
    public SpanBuilder setAttribute(String key, double value) {
        delegate.setAttribute(key, value);
        return this;
    }

    @Override
    public SpanBuilder setAttribute(String key, boolean value) {
        delegate.setAttribute(key, value);
        return this;
    }

    @Override
    public <T> SpanBuilder setAttribute(AttributeKey<T> key, T value) {
        delegate.setAttribute(key, value);
        return this;
    }

    @Override
    public SpanBuilder setSpanKind(SpanKind spanKind) {
        delegate.setSpanKind(spanKind);
        return this;
    }

    @Override
    public SpanBuilder setStartTimestamp(long startTimestamp, TimeUnit unit) {
        delegate.setStartTimestamp(startTimestamp, unit);
        return this;
    }

    @Override
    public Span startSpan() {
        return delegate.startSpan();
    }
}
