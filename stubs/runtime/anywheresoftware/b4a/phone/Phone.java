// Stand-in for the B4A Phone library used by this app (wake lock, device id); written from its callers here.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import anywheresoftware.b4a.BA;

public class Phone {
    public static class PhoneWakeState {
        // The app never calls KeepAlive, so there is no wake lock to release.
        public static void ReleaseKeepAlive() { }
    }

    public static class PhoneId {
        public String GetDeviceId() {
            Context ctx = BA.applicationContext;
            String id = null;
            try {
                TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) id = Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
            } catch (SecurityException e) {
                id = null;
            }
            // Unlike B4A, which returns the telephony id only, this falls back to the ANDROID_ID
            // setting when that id is unreadable or empty.
            if (id == null || id.isEmpty()) id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        }
    }
}
