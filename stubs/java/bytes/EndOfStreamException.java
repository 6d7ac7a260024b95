package bytes;

import java.io.IOException;

/**
 * Stand-in for Glide's header reader end-of-file exception (private there).
 */
public class EndOfStreamException extends IOException {
    public EndOfStreamException() {
        super("Unexpectedly reached end of a file");
    }
}
