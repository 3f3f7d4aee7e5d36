package pt.elbevex.android.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Utility for formatting timestamps for display.
 */
public class CalendarUtils {

    private static final Calendar sDate = Calendar.getInstance();

    /**
     * Return the timestamp in a human-readable form, as a day plus an absolute time in UTC.
     */
    public static String formatTimestamp(long time) {
        // Minutes precision only, so an epoch time of 0 gives "01-01-1970 00:00".
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm");
        Instant instant = Instant.ofEpochMilli(time);
        LocalDateTime datetime = LocalDateTime.ofInstant(instant, ZoneOffset.UTC);
        return formatter.format(datetime);
    }

    /**
     * Format a timestamp for being viewed to the user.
     */
    public static String formatDate(long when) {
        Calendar now = Calendar.getInstance();

        // Locale.UK keeps day and month names in English whatever the device locale. The pattern
        // is chosen below.
        SimpleDateFormat formatter = new SimpleDateFormat("", Locale.UK);
        // Field checks below use sDate and now in the device default time zone.
        sDate.setTimeInMillis(when);

        // Same year?
        if (now.get(Calendar.YEAR) == sDate.get(Calendar.YEAR)) {
            // Same month?
            if (now.get(Calendar.MONTH) == sDate.get(Calendar.MONTH)) {
                // Same day?
                if (now.get(Calendar.DAY_OF_MONTH) == sDate.get(Calendar.DAY_OF_MONTH)) {
                    formatter.applyPattern("HH:mm");
                } else if (now.getTimeInMillis() - sDate.getTimeInMillis() < (1000L * 60 * 60 * 24 * 6)) {
                    // Full weekday name, for example "Monday".
                    formatter.applyPattern("EEEE");
                } else {
                    formatter.applyPattern("dd MMM");
                }
            } else {
                formatter.applyPattern("dd MMM");
            }
        } else {
            formatter.applyPattern("dd-MM-yyyy");
        }

        return formatter.format(sDate.getTime());
    }

    /**
     * Format a timestamp as a date in the <code>GMT</code> time zone.
     */
    public static String formatModifiedDate(long when) {
        sDate.setTimeInMillis(when);

        // No locale is given, so names follow the device default. The zone prints as "GMT".
        SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));

        return formatter.format(sDate.getTime());
    }
}
