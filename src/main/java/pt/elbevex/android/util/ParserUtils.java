/*
 * Converts a space-separated UTC date-time string to epoch milliseconds.
 */
package pt.elbevex.android.util;

import org.threeten.bp.Instant;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Class responsible for simple parsing dates.
 */
public class ParserUtils {

    public static long parseDate(String entryModified) {
        // ISO_INSTANT needs a T separator and a trailing Z, so both are supplied here.
        String requestDateModified = entryModified.replace(" ", "T").concat("Z");
        Instant instant = DateTimeFormatter.ISO_INSTANT.parse(requestDateModified, Instant.FROM);
        return instant.toEpochMilli();
    }
}
