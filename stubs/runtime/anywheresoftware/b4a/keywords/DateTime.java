// Stand-in for B4A's DateTime keywords (ticks, formats, time zone); written from its callers in this app.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import anywheresoftware.b4a.BA;

public class DateTime {
    public static final long TicksPerSecond = 1000L, TicksPerMinute = 60 * TicksPerSecond, TicksPerHour = 60 * TicksPerMinute;
    private static TimeZone zone = TimeZone.getDefault();
    private static String datePattern = "MM/dd/yyyy", timePattern = "HH:mm:ss";

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, BA.cul);
        f.setTimeZone(zone);
        return f;
    }

    public static void setDateFormat(String pattern) {
        format(pattern);
        datePattern = pattern;
    }

    public static void setTimeFormat(String pattern) {
        format(pattern);
        timePattern = pattern;
    }

    public static void SetTimeZone(double hours) {
        zone = new SimpleTimeZone((int) Math.round(hours * TicksPerHour), "GMT" + (hours >= 0 ? "+" : "") + hours);
    }

    /** The phone's wall clock: the time at start plus the time since boot, which Robolectric moves. */
    private static final long BOOT = System.currentTimeMillis() - android.os.SystemClock.elapsedRealtime();
    public static long getNow() {
        return BOOT + android.os.SystemClock.elapsedRealtime();
    }

    public static String Date(long ticks) {
        return format(datePattern).format(new Date(ticks));
    }

    public static String Time(long ticks) {
        return format(timePattern).format(new Date(ticks));
    }

    public static long DateTimeParse(String date, String time) throws ParseException {
        return format(datePattern + "'\u0001'" + timePattern).parse(date + "\u0001" + time).getTime();
    }
}
