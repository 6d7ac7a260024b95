package dalvitra;

/**
 * The listener that DalviTraPanel.setAnimationListener keeps (ComponentAdapter kind 27).
 */
public interface ArcAnimationListener {
}
