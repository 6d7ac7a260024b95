package random;

import java.util.Random;
import java.util.function.Supplier;

/**
 * Stand-in for the OpenTelemetry SDK's Android-friendly random holder (internal): one shared
 * Random for runtimes where ThreadLocalRandom is slow.
 */
public enum DalvikRandomSupplier implements Supplier {
    INSTANCE;

    public final Random random = new Random();

    @Override
    public Object get() {
        return random;
    }
}
