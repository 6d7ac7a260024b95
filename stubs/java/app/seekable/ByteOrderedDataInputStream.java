/*
 * Unlike ExifInterface's class, this stub keeps no byte order and no read methods; its code
 * advances position only in skipFully.
 */
package app.seekable;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for ExifInterface's ByteOrderedDataInputStream (package-private in androidx.exifinterface): a data
 * stream that counts its position.
 */
public class ByteOrderedDataInputStream {
    public final DataInputStream stream;
    public int position;

    public ByteOrderedDataInputStream(byte[] bytes) {
        this(new ByteArrayInputStream(bytes));
    }

    public ByteOrderedDataInputStream(InputStream in) {
        this.stream = new DataInputStream(in);
        this.stream.mark(0);
        this.position = 0;
    }

    public void skipFully(int byteCount) throws IOException {
        int skipped = 0;
        while (skipped < byteCount) {
            int n = (int) this.stream.skip(byteCount - skipped);
            if (n <= 0) {
                if (this.stream.read() == -1) {
                    throw new EOFException("Reached EOF while skipping " + byteCount + " bytes.");
                }
                n = 1;
            }
            skipped += n;
        }
        this.position += skipped;
    }
}
