package naming;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for PictureSelector's file name helper: prefix plus the current time.
 */
public final class FileNameGenerator {
    private FileNameGenerator() {
    }

    public static String generate(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
    }
}
