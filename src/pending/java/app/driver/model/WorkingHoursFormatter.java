package app.driver.model;

public abstract class WorkingHoursFormatter {
    public static final R6.o_2 TIME_PATTERN = new R6.o_2("(\\d{1,2}):(\\d{2})");

    /**
     * Returns null for null input, no match, an hour above 23 or a minute above 59. Times from
     * 00:00 to 00:14 read "в полночь". Otherwise hour 9 and minute 5 give "в 09:05 по Москве".
     */
    public static String formatWorkingHours(String hours) {
        v6.j time;
        if (hours != null) {
            R6.l_2 match = TIME_PATTERN.a(hours, 0);
            if (match != null) {
                int hour = Integer.parseInt((String) ((R6.j) match.a()).get(1));
                int minute = Integer.parseInt((String) ((R6.j) match.a()).get(2));
                time = new v6.j(Integer.valueOf(hour), Integer.valueOf(minute));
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
        int hour = ((Number) time.a).intValue();
        int minute = ((Number) time.b).intValue();
        if (hour == 0 && minute < 15) {
            return "в полночь";
        }
        return String.format("в %02d:%02d по Москве", Integer.valueOf(hour), Integer.valueOf(minute));
    }
}
