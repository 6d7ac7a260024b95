package registry;

/**
 * Stand-in for a library's typed handler (library internal): a handler class whose first type
 * argument is the type it handles.
 */
public interface Handler {
}
