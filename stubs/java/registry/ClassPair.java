package registry;

/**
 * Stand-in for a registered type conversion (Glide's resource transcoder registry entry): from one
 * class to another.
 */
public class ClassPair {
    public final Class from;
    public final Class to;

    public ClassPair(Class from, Class to) {
        this.from = from;
        this.to = to;
    }
}
