// Stand-in for the SMS library used by this app (reads the SMS inbox); written from its callers here.
package ice.smsplus;

import android.database.Cursor;
import android.net.Uri;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class SmsWrapper {
    public static class Sms {
        public String Address, Body;
        public long Date;
        public boolean Read;

        @Override public String toString() {
            return "[Date=" + Date + ", Read=" + Read + ", Body=" + Body + ", Address=" + Address + "]";
        }
    }

    /** Inbox messages received at or after the given time, newest first. */
    public List GetAllSince(long ticks) {
        List l = new List();
        l.Initialize();
        try (Cursor c = BA.applicationContext.getContentResolver().query(Uri.parse("content://sms/inbox"),
                null, "date >= ?", new String[] {String.valueOf(ticks)}, "date DESC")) {
            while (c != null && c.moveToNext()) {
                Sms s = new Sms();
                s.Address = c.getString(c.getColumnIndexOrThrow("address"));
                s.Body = c.getString(c.getColumnIndexOrThrow("body"));
                s.Date = c.getLong(c.getColumnIndexOrThrow("date"));
                s.Read = c.getInt(c.getColumnIndexOrThrow("read")) != 0;
                l.Add(s);
            }
        }
        return l;
    }
}
