package H1;

import java.io.IOException;

/**
 * Stand-in for Glide's DefaultImageHeaderParser.Reader.EndOfFileException (not public API).
 */
public class k_2 extends IOException {
    public k_2() {
        super("Unexpectedly reached end of a file");
    }
}
