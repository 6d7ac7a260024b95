package androidx.emoji2.text;

/**
 * Stand-in for emoji2's EmojiProcessor.EmojiProcessCallback (package-private there): handles one
 * emoji span found in a text (false stops the scan) and gives back its result.
 */
public interface k_2 {
    boolean h(CharSequence sequence, int start, int end, r_2 metadata);

    Object self();
}
