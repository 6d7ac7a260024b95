package collection;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for a library's type-keyed map (library internal): values by java.lang.reflect.Type.
 */
public class TypeMap extends ConcurrentHashMap {
}
