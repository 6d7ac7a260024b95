package text;

import android.graphics.Typeface;

/**
 * Stand-in for the font-load callback of a text appearance (library internal): the typeface
 * that finished loading is applied.
 */
public interface FontTarget {
    void applyTypeface(Typeface typeface);
}
