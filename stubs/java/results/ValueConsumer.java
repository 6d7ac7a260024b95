package results;

/**
 * Stand-in for a library's value callback (library internal).
 */
public interface ValueConsumer {
    void accept(Object value);
}
