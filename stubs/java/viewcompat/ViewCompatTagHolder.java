package viewcompat;

import java.util.WeakHashMap;

/**
 * Stand-in for androidx.core ViewCompat's view-keyed map (private there): the property-animator
 * map that ViewCompat keeps per view.
 */
public final class ViewCompatTagHolder {
    public static final WeakHashMap viewMap = new WeakHashMap();
}
