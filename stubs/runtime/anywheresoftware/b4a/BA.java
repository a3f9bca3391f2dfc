// Stand-in for the B4A runtime's BA (events, process/activity state); written from its callers here.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import anywheresoftware.b4a.keywords.Common;

public class BA {
    public static Context applicationContext;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    public final Context context;
    public final BALayout vg;
    public final BA processBA;
    public Activity activity;
    public Service service;
    public HashMap<String, Method> htSubs;
    public final Object eventsTarget;
    public final String className;
    public SharedProcessBA sharedProcessBA;

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        boolean paused = true;
        Exception lastException;
        final ArrayList<Runnable> waiting = new ArrayList<>();
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public BA(Context context, BALayout vg, BA processBA, String notUsedPackage, String className) {
        this.context = context;
        this.vg = vg;
        this.processBA = processBA;
        this.className = className;
        this.eventsTarget = null;
        if (context instanceof Activity) activity = (Activity) context;
        if (context != null) {
            Context app = context.getApplicationContext();
            applicationContext = app != null ? app : context;
            Common.Density = context.getResources().getDisplayMetrics().density;
        }
        sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
    }

    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.context = parent.context;
        this.vg = parent.vg;
        this.processBA = parent.processBA != null ? parent.processBA : parent;
        this.activity = parent.activity;
        this.service = parent.service;
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
        this.className = className;
        this.sharedProcessBA = parent.sharedProcessBA;
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<>();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_") && !m.isSynthetic()) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    private Method findSub(String key) {
        Method m = htSubs == null ? null : htSubs.get(key);
        if (m == null && eventsTarget == null && processBA != null && processBA.htSubs != null) m = processBA.htSubs.get(key);
        return m;
    }

    public boolean subExists(String sub) {
        return findSub(sub.toLowerCase(cul)) != null;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        if (!allowDuringPause && isActivityPaused()) return null;
        String key = event.toLowerCase(cul);
        Object old = senderHolder.get();
        senderHolder.set(sender);
        try {
            if (eventsTarget instanceof SubDelegator) {
                Object r = ((SubDelegator) eventsTarget).callSub(key, sender, params);
                if (r != SubDelegator.SubNotFound) return r;
            }
            Method m = findSub(key);
            if (m == null) {
                if (throwErrorIfMissingSub) throw new RuntimeException("Sub " + key + " was not found (" + className + ").");
                return null;
            }
            int n = params == null ? 0 : params.length;
            if (m.getParameterCount() != n)
                throw new RuntimeException("Sub " + key + " expects " + m.getParameterCount() + " parameters, got " + n + ".");
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, n == 0 ? null : params);
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            throw c instanceof RuntimeException ? (RuntimeException) c : new RuntimeException(c);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            senderHolder.set(old);
        }
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
                                              final boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                if (isActivityPaused()) sharedProcessBA.waiting.add(this);
                else raiseEvent2(sender, false, event, throwErrorIfMissingSub, params);
            }
        });
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.paused = paused;
        if (!paused) {
            for (Runnable r : sharedProcessBA.waiting) handler.post(r);
            sharedProcessBA.waiting.clear();
        }
    }

    public boolean isActivityPaused() {
        return sharedProcessBA.paused;
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
    }

    public Exception getLastException() {
        return sharedProcessBA.lastException;
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        // Always false in this stub, so a hook never handles the call, unlike B4A, which runs a
        // method of the module named after the hook when one exists and returns its answer.
        return false;
    }

    /**
     * Empty in this stub, so an activity result reaches nobody, unlike B4A, which hands it to the
     * listener registered when the activity was started for a result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String s) {
        android.util.Log.i("B4A", s);
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Float) return NumberToString((float) (Float) o);
        if (o instanceof Double) return NumberToString((double) (Double) o);
        return String.valueOf(o);
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o).trim());
    }

    public static String NumberToString(int i) {
        return Integer.toString(i);
    }

    public static String NumberToString(long l) {
        return Long.toString(l);
    }

    public static String NumberToString(float f) {
        return f == Math.rint(f) && Math.abs(f) < 1e18 ? Long.toString((long) f) : plain(Float.toString(f));
    }

    public static String NumberToString(double d) {
        return d == Math.rint(d) && Math.abs(d) < 1e18 ? Long.toString((long) d) : plain(Double.toString(d));
    }

    private static String plain(String s) {
        return s.indexOf('E') < 0 ? s : new BigDecimal(s).stripTrailingZeros().toPlainString();
    }

    public static String TypeToString(Object o, boolean x) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            if (sb.length() > 1) sb.append(", ");
            try {
                sb.append(f.getName()).append('=').append(ObjectToString(f.get(o)));
            } catch (IllegalAccessException e) {
                sb.append(f.getName()).append("=?");
            }
        }
        return sb.append(']').toString();
    }
}
