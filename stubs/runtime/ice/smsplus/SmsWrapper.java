// Stand-in for the SMS library used by this app (reads the SMS inbox); written from its callers here.
package ice.smsplus;

import android.database.Cursor;
import android.net.Uri;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.util.ArrayList;

public class SmsWrapper {
    public static class Sms {
        public int Id;
        public String Address, Body;
        public long Date;
        public boolean Read;

        @Override public String toString() {
            return "[Id=" + Id + ", Date=" + Date + ", Read=" + Read + ", Body=" + Body + ", Address=" + Address + "]";
        }
    }

    /** Inbox messages received at or after the given time, newest first. */
    public List GetAllSince(long ticks) {
        ArrayList<Sms> found = new ArrayList<>();
        try (Cursor c = BA.applicationContext.getContentResolver().query(Uri.parse("content://sms/inbox"),
                null, "date >= ?", new String[] {String.valueOf(ticks)}, "date DESC")) {
            while (c != null && c.moveToNext()) {
                Sms s = new Sms();
                int id = c.getColumnIndex("_id");
                if (id >= 0) s.Id = c.getInt(id);
                s.Address = c.getString(c.getColumnIndexOrThrow("address"));
                s.Body = c.getString(c.getColumnIndexOrThrow("body"));
                s.Date = c.getLong(c.getColumnIndexOrThrow("date"));
                s.Read = c.getInt(c.getColumnIndexOrThrow("read")) != 0;
                if (s.Date >= ticks) found.add(s);
            }
        }
        found.sort((a, b) -> Long.compare(b.Date, a.Date));
        List l = new List();
        l.Initialize();
        for (Sms s : found) l.Add(s);
        return l;
    }
}
