// Stand-in for the B4A Notification object used by this app (status bar notifications); written from its callers here.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
    private int icon, number;
    private String title = "", body = "";
    private PendingIntent content;
    private boolean sound, light, autoCancel;

    public void Initialize() {
        setObject(new Notification());
        icon = android.R.drawable.sym_def_app_icon;
        number = 0;
        title = body = "";
        content = null;
        sound = light = true;
        autoCancel = false;
    }

    /** The drawable of that name in the app's resources, e.g. "icon". */
    public void setIcon(String name) {
        Context c = BA.applicationContext;
        int id = c.getResources().getIdentifier(name, "drawable", c.getPackageName());
        if (id != 0) icon = id;
    }

    /** activity: the module class that the notification opens. */
    public void SetInfo(BA ba, String title, String body, Object activity) {
        this.title = title;
        this.body = body;
        Intent i = new Intent(ba.context, (Class<?>) activity).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        content = PendingIntent.getActivity(ba.context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void setSound(boolean v) { sound = v; }
    public void setLight(boolean v) { light = v; }
    public void setAutoCancel(boolean v) { autoCancel = v; }
    public int getNumber() { return number; }
    public void setNumber(int v) { number = v; }

    @SuppressWarnings("deprecation")
    public void Notify(int id) {
        Context c = BA.applicationContext;
        NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            String ch = sound ? "sound" : "silent";
            nm.createNotificationChannel(new NotificationChannel(ch, ch.equals("sound") ? "Messages" : "Quiet messages",
                    sound ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW));
            b = new Notification.Builder(c, ch);
        } else b = new Notification.Builder(c);
        // Vibration is always requested in this stub because it has no Vibrate property; B4A's
        // Notification lets the caller turn vibration off.
        b.setSmallIcon(icon).setContentTitle(title).setContentText(body).setContentIntent(content)
                .setAutoCancel(autoCancel).setNumber(number)
                .setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (light ? Notification.DEFAULT_LIGHTS : 0)
                        | Notification.DEFAULT_VIBRATE);
        Notification n = b.build();
        setObject(n);
        nm.notify(id, n);
    }
}
