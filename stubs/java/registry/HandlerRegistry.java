package registry;

import collection.TypeMap;

/**
 * Stand-in for a library's handler registry (library internal): handlers by handled type, the
 * map made on first registration.
 */
public class HandlerRegistry {
    public volatile TypeMap handlers;
}
