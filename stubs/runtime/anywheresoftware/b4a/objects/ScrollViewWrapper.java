// Stand-in for the B4A runtime's ScrollViewWrapper (a vertical ScrollView with an inner panel); written from its callers here.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    @Override protected ScrollView createView(Context context) { return new ScrollView(context); }

    /** The inner panel, made once (as wide and as high as the ScrollView) when the ScrollView has none. */
    public PanelWrapper getPanel() {
        ScrollView sv = getObject();
        if (sv.getChildCount() == 0) sv.addView(new BALayout(sv.getContext()), new FrameLayout.LayoutParams(getWidth(), getHeight()));
        PanelWrapper p = new PanelWrapper();
        p.setObject((BALayout) sv.getChildAt(0));
        return p;
    }

    private void syncPanelWidth() {
        ScrollView sv = getObject();
        if (sv.getChildCount() > 0) { sv.getChildAt(0).getLayoutParams().width = getWidth(); sv.getChildAt(0).requestLayout(); }
    }
    @Override public void setWidth(int width) { super.setWidth(width); syncPanelWidth(); }
    @Override public void setHeight(int height) { super.setHeight(height); syncPanelWidth(); }
}
