package H3;

/**
 * Stand-in for OpenTelemetry's LongCounterBuilder as the SDK builder's copy (ComponentAdapter
 * kind 0) implements it: a builds the counter, h sets the description, b sets the unit "1".
 */
public interface i_2 {
    h_2 a();

    i_2 h(String description);

    i_2 b();
}
