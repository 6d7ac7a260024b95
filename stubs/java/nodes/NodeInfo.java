package nodes;

/**
 * Stand-in for androidx.core's accessibility node info compat, as the merged node provider
 * returns it.
 */
public class NodeInfo {
}
