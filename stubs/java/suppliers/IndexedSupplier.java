package suppliers;

import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Supplier;

/**
 * Stand-in for the OpenTelemetry SDK's default random supplier (a lambda there): the calling
 * thread's ThreadLocalRandom.
 */
public final class IndexedSupplier implements Supplier {
    public final int kind;

    public IndexedSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        return ThreadLocalRandom.current();
    }
}
