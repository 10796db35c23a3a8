/*
 * Holds one shared Russian-locale formatter printing day.month followed by 24-hour time.
 */
package app.driver.model;

import java.time.format.DateTimeFormatter;
import java.util.Locale;

public abstract class DateFormats {
	public static final DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM HH:mm", new Locale("ru", "RU"));
}
