/*
 * Fans one long measurement out to a list of metric storages, recording the same value, attributes
 * and context into each in list order. With an empty list, nothing is recorded.
 */
package app.delegate;

import java.util.ArrayList;
import java.util.Iterator;

import io.opentelemetry.api.common.Attributes;
import io.opentelemetry.context.Context;
import io.opentelemetry.sdk.metrics.internal.state.WriteableMetricStorage;

public final class CompositeCallback {
    public final ArrayList children;

    public CompositeCallback(ArrayList arrayList) {
        this.children = arrayList;
    }

    public final void dispatch(long value, Attributes attributes, Context context) {
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            ((WriteableMetricStorage) it.next()).recordLong(value, attributes, context);
        }
    }
}
