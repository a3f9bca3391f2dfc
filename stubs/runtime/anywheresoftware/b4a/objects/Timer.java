// Stand-in for B4A's Timer (raises <name>_tick on the main thread every interval); written from its callers in this app.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class Timer extends AbsObjectWrapper<Runnable> {
    private BA ba;
    private String event;
    /**
     * The interval is set only through Initialize here, while B4A's Timer also exposes Interval as
     * a property.
     */
    private long interval;
    private boolean enabled;

    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.event = eventName.toLowerCase(BA.cul) + "_tick";
        this.interval = interval;
        setObject(new Runnable() {
            public void run() {
                if (!enabled) return;
                BA.handler.postDelayed(this, Timer.this.interval);
                Timer.this.ba.raiseEvent2(Timer.this, false, event, false);
            }
        });
    }

    public void setEnabled(boolean enabled) {
        if (enabled == this.enabled) return;
        if (enabled && !IsInitialized()) throw new RuntimeException("Timer should first be initialized.");
        this.enabled = enabled;
        if (enabled) BA.handler.postDelayed(getObject(), interval);
        else BA.handler.removeCallbacks(getObject());
    }

    public boolean getEnabled() {
        return enabled;
    }
}
