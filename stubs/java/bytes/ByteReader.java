package bytes;

import java.io.IOException;

/**
 * Stand-in for Glide's image header reader (private in DefaultImageHeaderParser): big-endian
 * reads from the stream it wraps.
 */
public interface ByteReader {
    int readUnsignedShort() throws IOException;

    short readShort() throws IOException;

    long skip(long n) throws IOException;

    int readFully(int capacity, byte[] buffer) throws IOException;
}
