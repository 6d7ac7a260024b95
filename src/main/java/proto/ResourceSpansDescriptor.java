/*
 * Declares the resourceSpans protobuf field, number 1, for OpenTelemetry's marshaling code.
 */
package proto;

import io.opentelemetry.exporter.internal.marshal.ProtoFieldInfo;

public abstract class ResourceSpansDescriptor {

    public static final ProtoFieldInfo resourceSpans = ProtoFieldInfo.create(1, 10, "resourceSpans");
}
