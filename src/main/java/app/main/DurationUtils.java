/*
 * Converts duration strings such as "10s", "5min" or "1h" into seconds, and builds the list of
 * selectable hour options.
 */
package app.main;

public class DurationUtils {
    final private static String durationOptions[] = {"10s", "20s", "5min", "15min", "1h", "5h"};

    // lastDuration is returned when no duration could be parsed
    public static int parseDuration(String duration, int lastDuration) {
        int seconds = 0;
        // Suffixes are tested in the order h, min, s, so "5min" gives 300 and "1h" gives 3600. A
        // non-numeric remainder makes parseInt throw NumberFormatException.
        if (duration.indexOf("h") != -1)
            // hours
            seconds = 3600 * Integer.parseInt(duration.replace("h", ""));
        else if (duration.indexOf("min") != -1)
            // minuti
            seconds = 60 * Integer.parseInt(duration.replace("min", ""));
        else if (duration.indexOf("s") != -1)
            // sekunde
            seconds = Integer.parseInt(duration.replace("s", ""));
        // Empty or unmatched input, and zero such as "0h", fall back to lastDuration.
        if (seconds == 0) seconds = lastDuration;
        return seconds;
    }

    /**
     * Returns the selectable durations in hours
     */
    public static final String[] getDurationOptions() {
        final String[] options = new String[5];
        for (int i = 0; i < 5; i++)
            options[i] = (i + 1) + "h";
        return options;
    }

}
