package proto;

import java.io.IOException;

/**
 * Stand-in for protobuf's array-backed CodedInputStream decoder: a byte array read from pos up to
 * limit, with the last tag read. Only the members that d_2.s uses.
 */
public class CodedReader {
    public byte[] buffer;
    public int limit;
    public int pos;
    public int lastTag;

    /** Reads a base-128 varint of at most five bytes (extra high bytes of ten are skipped). */
    public int readRawVarint32() throws IOException {
        int result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos == limit) {
                throw new IOException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
            }
            byte b = buffer[pos++];
            if (shift < 32) {
                result |= (b & 0x7f) << shift;
            }
            if (b >= 0) {
                return result;
            }
        }
        throw new IOException("CodedInputStream encountered a malformed varint.");
    }

    public void skipRawBytes(int size) throws IOException {
        // A negative size throws the same truncated-input IOException here, unlike protobuf, which
        // throws its own negative-size error.
        if (size < 0 || size > limit - pos) {
            throw new IOException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
        }
        pos += size;
    }
}
