// Stand-in for the B4A runtime's AnimationWrapper (an alpha fade of a view, raising AnimationEnd); written from its callers here.
package anywheresoftware.b4a.objects;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Like a view Animation without fill-after: the view shows the faded alpha while it runs and gets its own alpha
 * back when it ends or is stopped. Frames are posted on the main looper every 16 ms (the last one at the end time), by the uptime clock.
 */
public class AnimationWrapper extends AbsObjectWrapper<AnimationWrapper.Fade> {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Map<View, Fade> running = new WeakHashMap<>();

    public static class Fade implements Runnable {
        final BA ba;
        final String event;
        final float from, to;
        long duration = 1000, start;
        View view;
        float own;
        Fade(BA ba, String event, float from, float to) { this.ba = ba; this.event = event; this.from = from; this.to = to; }

        void finish() { running.remove(view); handler.removeCallbacks(this); view.setAlpha(own); }
        public void run() {
            long left = start + duration - SystemClock.uptimeMillis();
            if (left > 0) { view.setAlpha(to - (to - from) * left / duration); handler.postDelayed(this, Math.min(16, left)); return; }
            finish();
            ba.raiseEvent(this, event);
        }
    }

    public void InitializeAlpha(BA ba, String eventName, float fromAlpha, float toAlpha) {
        setObject(new Fade(ba, eventName.toLowerCase(BA.cul) + "_animationend", fromAlpha, toAlpha));
    }

    public void setDuration(long duration) { getObject().duration = duration; }

    public void Start(View view) {
        Fade f = getObject();
        Stop(view);
        if (f.view != null && running.get(f.view) == f) f.finish();
        f.view = view;
        f.own = view.getAlpha();
        f.start = SystemClock.uptimeMillis();
        running.put(view, f);
        view.setAlpha(f.from);
        handler.postDelayed(f, Math.min(16, Math.max(0, f.duration)));
    }

    /** Stops the animation running on the view, without AnimationEnd. */
    public void Stop(View view) {
        Fade f = running.get(view);
        if (f != null) f.finish();
    }
}
