/*
 * Turns the first time found in a string into Russian text, or returns null when there is none or
 * it is out of range.
 */
package app.driver.model;

public abstract class WorkingHoursFormatter {
    public static final kotlin.text.Regex TIME_PATTERN = new kotlin.text.Regex("(\\d{1,2}):(\\d{2})");

    public static String formatWorkingHours(String hours) {
        kotlin.Pair<Integer, Integer> time;
        if (hours != null) {
            // find scans anywhere in the string and only its first match is used. For
            // '24:00-08:00' it yields 24:00, which fails the range check, so the result is null.
            kotlin.text.MatchResult match = TIME_PATTERN.find(hours, 0);
            if (match != null) {
                int hour = Integer.parseInt((String) match.getGroupValues().get(1));
                int minute = Integer.parseInt((String) match.getGroupValues().get(2));
                time = new kotlin.Pair<>(Integer.valueOf(hour), Integer.valueOf(minute));
                if (hour < 0 || hour >= 24 || minute < 0 || minute >= 60) {
                    time = null;
                }
            } else {
                time = null;
            }
        } else {
            time = null;
        }
        if (time == null) {
            return null;
        }
        int hour = ((Number) time.getFirst()).intValue();
        int minute = ((Number) time.getSecond()).intValue();
        // Times from 00:00 to 00:14 read as midnight; 0:20 gives 'в 00:20 по Москве' and 7:05
        // gives 'в 07:05 по Москве'.
        if (hour == 0 && minute < 15) {
            return "в полночь";
        }
        return String.format("в %02d:%02d по Москве", Integer.valueOf(hour), Integer.valueOf(minute));
    }
}
