/*
 * Lists the seven weekdays in order, from Monday (ordinal 0) to Sunday.
 */
package weekday;

public enum Weekday {MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY}
