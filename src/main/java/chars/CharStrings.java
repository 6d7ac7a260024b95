/*
 * Builds, once at class load, a shared table of one-char strings for codes 0 to 127.
 */
package chars;

public abstract class CharStrings {
    public static final String[] cache;

    static {
        int size = 128;
        String[] tempCache = new String[size];

        for(char i = 0; i < size; ++i) {
            tempCache[i] = String.valueOf(i);
        }
        cache = tempCache;
    }
}
