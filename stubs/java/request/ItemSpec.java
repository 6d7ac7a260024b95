package request;

/**
 * Stand-in for a library's request item (library internal): its parameters and flags.
 */
public class ItemSpec {
    public final RequestSpec params;
    public final int[] flags;

    public ItemSpec(RequestSpec params, int[] flags) {
        this.params = params;
        this.flags = flags;
    }
}
