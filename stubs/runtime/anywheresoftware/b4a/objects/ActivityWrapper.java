// Stand-in for the B4A runtime's ActivityWrapper (the activity's root layout: LoadLayout, AddView, Finish); written from its callers here.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

/**
 * Wraps ba.vg; Finish does nothing until a BA with an activity is set.
 */
public class ActivityWrapper extends ViewWrapper<BALayout> {
    private BA ba;

    public ActivityWrapper() {}
    public ActivityWrapper(BA ba, String eventName) { reinitializeForShell(ba, eventName); }

    public void reinitializeForShell(BA ba, String eventName) {
        this.ba = ba;
        setObject(ba.vg);
        hook(ba, eventName);
    }

    public void LoadLayout(String layoutFile, BA ba) { LayoutBuilder.loadLayout(layoutFile, ba, getObject()); }
    public void AddView(View view, int left, int top, int width, int height) { getObject().addView(view, new BALayout.LayoutParams(left, top, width, height)); }
    public void Finish() { if (ba != null && ba.activity != null) ba.activity.finish(); }
}
