package cache;

import java.util.ArrayList;

/**
 * Stand-in for Glide's GroupedLinkedMap entry (not public API): a key, its values, and its
 * neighbours in the ring.
 */
public class LruNode {
    public final Object key;
    public ArrayList values;
    public LruNode next;
    public LruNode prev;

    public LruNode(Object key) {
        this.key = key;
        this.next = this;
        this.prev = this;
    }
}
