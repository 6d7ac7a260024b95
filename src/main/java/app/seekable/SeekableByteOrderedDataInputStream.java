/*
 * Adds seeking to a byte-ordered reader by marking the stream at its start and resetting to that
 * mark whenever a backward seek is asked for.
 */
package app.seekable;

import java.io.IOException;
import java.io.InputStream;

public final class SeekableByteOrderedDataInputStream extends ByteOrderedDataInputStream {
    public SeekableByteOrderedDataInputStream(byte[] in) {
        super(in);
        this.stream.mark(Integer.MAX_VALUE);
    }

    public SeekableByteOrderedDataInputStream(InputStream in) {
        super(in);
        if (!in.markSupported()) {
            throw new IllegalArgumentException("Cannot create SeekableByteOrderedDataInputStream with stream that does not support mark/reset");
        } else {
            this.stream.mark(Integer.MAX_VALUE);
        }
    }

    public final void seek(long seekpos) throws IOException {
        int offset = this.position;
        long skip;
        // A backward seek rewinds to the start mark and skips seekpos bytes; a forward seek skips
        // only the difference, so going from 40 to 100 skips 60.
        if (offset > seekpos) {
            this.position = 0;
            this.stream.reset();
            skip = seekpos;
        } else {
            skip = seekpos - (long)offset;
        }

        this.skipFully((int)skip);
    }
}
