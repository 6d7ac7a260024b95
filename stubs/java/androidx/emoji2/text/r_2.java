package androidx.emoji2.text;

/**
 * Stand-in for emoji2's TypefaceEmojiRasterizer cache bits (not in the served emoji2 1.2.0): the
 * low two bits hold the has-glyph state, bit 4 marks the emoji as excluded.
 */
public class r_2 {
    public int c;
}
