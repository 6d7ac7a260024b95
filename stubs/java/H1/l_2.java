package H1;

/**
 * Stand-in for Glide's image header reader (DefaultImageHeaderParser.Reader, not public API):
 * reads bytes, skips, and reads unsigned 8 / 16 bit values.
 */
public interface l_2 {
    int y(int count, byte[] bytes);

    long skip(long count);

    short v() throws k_2;

    int m() throws k_2;
}
