package source;

/**
 * Stand-in for a library's data source (library internal).
 */
public class SourceHolder {
}
