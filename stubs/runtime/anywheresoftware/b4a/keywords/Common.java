// Stand-in for B4A's Common keywords (constants, dialogs, toasts, module start/stop, scaling); written from its callers in this app.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
    public static final boolean True = true, False = false;
    public static final Object Null = null;
    /**
     * Density is fixed at 1 here unless a caller sets it, unlike B4A, where it is the device scale
     * (DPI / 160). So DipToCurrent(10) returns 10 on every screen in this stub.
     */
    public static float Density = 1f;
    public static final Colors Colors = new Colors();
    public static final Gravity Gravity = new Gravity();
    public static final KeyCodes KeyCodes = new KeyCodes();
    public static final DialogResponse DialogResponse = new DialogResponse();
    public static final DateTime DateTime = new DateTime();
    public static final File File = new File();
    public static final Regex Regex = new Regex();
    public static final TypefaceWrapper Typeface = new TypefaceWrapper();
    private static ProgressDialog progressDialog;

    public static class Colors {
        public static final int Black = Color.BLACK, White = Color.WHITE;

        public static int RGB(int r, int g, int b) {
            return Color.rgb(r, g, b);
        }
    }

    public static class Gravity {
        public static final int CENTER = android.view.Gravity.CENTER, CENTER_HORIZONTAL = android.view.Gravity.CENTER_HORIZONTAL;
    }

    public static class KeyCodes {
        public static final int KEYCODE_MENU = android.view.KeyEvent.KEYCODE_MENU, KEYCODE_BACK = android.view.KeyEvent.KEYCODE_BACK;
    }

    public static class DialogResponse {
        public static final int POSITIVE = -1;
    }

    public static class LayoutValues {
        public int Width;
        public float Scale;
    }

    public static class ExceptionWrapper extends AbsObjectWrapper<Exception> {
        public String getMessage() {
            return getObject() == null ? "" : getObject().getMessage();
        }
    }

    public static void Log(String s) {
        android.util.Log.i("B4A", s);
        System.out.println(s);
    }

    public static ExceptionWrapper LastException(BA ba) {
        ExceptionWrapper w = new ExceptionWrapper();
        w.setObject(ba.getLastException());
        return w;
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static double Round2(double d, int places) {
        double p = Math.pow(10, places);
        return Math.round(d * p) / p;
    }

    public static double ACos(double d) {
        return Math.acos(d);
    }

    public static double SinD(double deg) {
        return Math.sin(Math.toRadians(deg));
    }

    public static double CosD(double deg) {
        return Math.cos(Math.toRadians(deg));
    }

    public static void ToastMessageShow(CharSequence text, boolean longDuration) {
        Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    private static Activity activityOf(BA ba) {
        if (ba.activity != null) return ba.activity;
        BA a = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        if (a == null || a.activity == null) throw new RuntimeException("No activity to show a dialog on (" + ba.className + ").");
        return a.activity;
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox2(message, title, "OK", "", "", null, ba);
    }

    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
                              Bitmap icon, BA ba) {
        Activity a = activityOf(ba);
        return Msgbox.showModal(a, title, message, positive, cancel, negative,
                icon == null ? null : new BitmapDrawable(a.getResources(), icon));
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogHide();
        progressDialog = new ProgressDialog(activityOf(ba));
        progressDialog.setMessage(text);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public static void ProgressDialogHide() {
        if (progressDialog == null) return;
        try {
            progressDialog.dismiss();
        } catch (RuntimeException ignored) {
        }
        progressDialog = null;
    }

    private static Class<?> moduleClass(BA ba, Object module) {
        if (module instanceof Class) return (Class<?>) module;
        BA p = ba.processBA != null ? ba.processBA : ba;
        String name = String.valueOf(module);
        if (name.isEmpty()) name = p.className;
        else if (name.indexOf('.') < 0) name = p.className.substring(0, p.className.lastIndexOf('.') + 1) + name.toLowerCase(BA.cul);
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static Context contextOf(BA ba) {
        return ba.context != null ? ba.context : BA.applicationContext;
    }

    public static void StartActivity(BA ba, Object activity) {
        Context c = contextOf(ba);
        Intent i = new Intent(c, moduleClass(ba, activity));
        if (!(c instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }

    public static void StartService(BA ba, Object service) {
        Context c = contextOf(ba);
        c.startService(new Intent(c, moduleClass(ba, service)));
    }

    public static void StopService(BA ba, Object service) {
        Context c = contextOf(ba);
        c.stopService(new Intent(c, moduleClass(ba, service)));
    }

    private static PendingIntent serviceAlarm(Context c, Class<?> service) {
        Intent i = new Intent().setClassName(c, service.getName() + "$" + service.getSimpleName() + "_BR");
        return PendingIntent.getBroadcast(c, 1, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void StartServiceAt(BA ba, Object service, long time, boolean duringSleep) {
        Context c = contextOf(ba);
        ((AlarmManager) c.getSystemService(Context.ALARM_SERVICE))
                .set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, serviceAlarm(c, moduleClass(ba, service)));
    }

    public static void CancelScheduledService(BA ba, Object service) {
        Context c = contextOf(ba);
        ((AlarmManager) c.getSystemService(Context.ALARM_SERVICE)).cancel(serviceAlarm(c, moduleClass(ba, service)));
    }

    private static DisplayMetrics metrics(BA ba) {
        return contextOf(ba).getResources().getDisplayMetrics();
    }

    private static int layoutSize(BA ba, boolean width) {
        BA a = ba.vg != null ? ba : ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        if (a != null && a.vg != null) {
            ViewGroup.LayoutParams lp = a.vg.getLayoutParams();
            int s = lp == null ? 0 : width ? lp.width : lp.height;
            if (s > 0) return s;
            s = width ? a.vg.getWidth() : a.vg.getHeight();
            if (s > 0) return s;
        }
        DisplayMetrics dm = metrics(ba);
        return width ? dm.widthPixels : dm.heightPixels;
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * layoutSize(ba, true));
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * layoutSize(ba, false));
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * Density);
    }

    /**
     * Only Width and Scale are filled in this stub; B4A's LayoutValues also carries the screen
     * height.
     */
    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        DisplayMetrics dm = metrics(ba);
        LayoutValues v = new LayoutValues();
        v.Width = dm.widthPixels;
        v.Scale = dm.density;
        return v;
    }
}
