// Stand-in for the B4A runtime's PanelWrapper (a BALayout that holds views and loads layouts); written from its callers here.
package anywheresoftware.b4a.objects;

import android.content.Context;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class PanelWrapper extends ViewWrapper<BALayout> {
    @Override protected BALayout createView(Context context) { return new BALayout(context); }

    public void LoadLayout(String layoutFile, BA ba) { LayoutBuilder.loadLayout(layoutFile, ba, getObject()); }
}
