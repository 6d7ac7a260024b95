package params;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector's list-item view parameters (not public API): the size each grid
 * item had, by position, for the preview's open and close animation (d width, e height).
 */
public final class ViewParamsCache {
    public static final List<Params> items = new ArrayList<>();

    private ViewParamsCache() {
    }

    /** The item at position, or null when there is none. */
    public static Params get(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public static class Params {
        public int d;
        public int e;

        public Params(int width, int height) {
            this.d = width;
            this.e = height;
        }
    }
}
