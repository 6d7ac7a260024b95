package imagecache.disk;

/**
 * Stand-in for Material's ViewUtils.RelativePadding (not public API): a view's padding saved
 * before insets are applied.
 */
public class PaddingSnapshot {
    public final int start;
    public final int top;
    public final int end;
    public final int bottom;

    public PaddingSnapshot(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }
}
