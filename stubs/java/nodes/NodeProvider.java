package nodes;

/**
 * Stand-in for androidx.core's accessibility node provider compat: it hands node lookups to its
 * owner (MultiCallbackHandler kind 18).
 */
public class NodeProvider {
    public final Object owner;

    public NodeProvider(Object owner) {
        this.owner = owner;
    }
}
