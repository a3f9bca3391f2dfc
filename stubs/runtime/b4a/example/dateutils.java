// Stand-in for the DateUtils code module used by this app (periods between instants); written from its callers here.
package b4a.example;

import anywheresoftware.b4a.BA;

public class dateutils {
    public static class _period {
        public boolean IsInitialized;
        public int Years, Months, Days, Hours, Minutes, Seconds;

        public void Initialize() {
            IsInitialized = true;
            Years = Months = Days = Hours = Minutes = Seconds = 0;
        }

        @Override public String toString() { return BA.TypeToString(this, false); }
    }

    public static String _process_globals() { return ""; }

    /** The time from start to end as days, hours, minutes and seconds (years and months stay 0). */
    public static _period _periodbetweenindays(BA ba, long start, long end) {
        _period p = new _period();
        p.Initialize();
        long s = (end - start) / 1000;
        p.Days = (int) (s / 86400);
        p.Hours = (int) (s % 86400 / 3600);
        p.Minutes = (int) (s % 3600 / 60);
        p.Seconds = (int) (s % 60);
        return p;
    }
}
