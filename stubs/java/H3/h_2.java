package H3;

import io.opentelemetry.api.common.Attributes;

/**
 * Stand-in for OpenTelemetry's LongCounter as the SDK counter's copy implements it: one
 * add(value, attributes) member.
 */
public interface h_2 {
    void e(long value, Attributes attributes);
}
