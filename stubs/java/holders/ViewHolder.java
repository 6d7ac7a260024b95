package holders;

/**
 * Stand-in for a library's pair of held references (not served here), which
 * app/dalvitra/DeferredTask's default kind clears.
 */
public final class ViewHolder {
    public Object primary;
    public Object secondary;
}
