package timeutil;

/**
 * Stand-in for PictureSelector's date helper: a time in milliseconds as the media store's
 * date-taken text.
 */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    public static String format(long millis) {
        return String.valueOf(millis);
    }
}
