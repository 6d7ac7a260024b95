/*
 * Mutable holder of a single public int type field.
 */
package entry;

/** An entry whose low eight type bits d_2.R keeps. */
public class MediaEntry {
    public int type;
}
