package dalvitra;

/**
 * The listener that DalviTraPanel.setAnimationListener keeps (ComponentAdapter kind 27).
 */
public interface ArcAnimationListener {
    /** The panel's expand has ended (the arcs have shrunk away). */
    void onExpandEnd();
}
