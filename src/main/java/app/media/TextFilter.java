/*
 * Strips markdown from text with a chain of regex replacements and returns "" for null input or
 * text with nothing speakable left; it is a static utility that is never instantiated.
 */
package app.media;

/**
 * Makes reply text fit for speaking: markdown marks (headings, emphasis, code fences, quotes,
 * list bullets, table bars, link brackets) are dropped and whitespace runs become one space. Text
 * with nothing but marks, punctuation and spaces becomes "", so it is not sent to the engine.
 */
public final class TextFilter {
    private TextFilter() {
    }

    public static String filter(String text) {
        if (text == null) return "";
        // The link rule runs first so that "[doc](x)" keeps its label before brackets are
        // stripped. For example, "**Hi** [doc](x)" becomes "Hi doc", while "## ---" becomes "---"
        // and then "".
        String cleaned = text
                .replaceAll("!?\\[([^\\]]*)\\]\\([^)]*\\)", "$1")
                .replaceAll("(?m)^\\s*(#{1,6}|>+|[-*+]|\\d+\\.)\\s+", "")
                .replaceAll("[*_`~#|\\[\\]]", "")
                .replaceAll("\\s+", " ")
                .trim();
        // Nothing speakable: only punctuation left.
        return cleaned.replaceAll("[\\p{P}\\p{S}\\s]", "").isEmpty() ? "" : cleaned;
    }
}
