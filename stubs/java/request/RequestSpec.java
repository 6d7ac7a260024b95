package request;

/**
 * Stand-in for a library's request parameters (library internal).
 */
public class RequestSpec {
}
