/*
 * Holds one capacity value fixed at construction, which is sixteen when the no-argument
 * constructor is used.
 */
package stats;

/**
 * Per-screen statistics holder that the chat screens and the camera info keep; nothing is read
 * from it.
 */
public class ChatStatistics {
    public final int capacity;

    public ChatStatistics() {
        this(16);
    }

    public ChatStatistics(int capacity) {
        this.capacity = capacity;
    }
}
