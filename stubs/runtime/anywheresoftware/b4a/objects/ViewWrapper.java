// Stand-in for the B4A runtime's ViewWrapper (base of the view wrappers: position, size, state, events); written from its callers here.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    protected static Context contextOf(BA ba) { return ba.context != null ? ba.context : ba.activity != null ? ba.activity : BA.applicationContext; }

    @SuppressWarnings("unchecked")
    protected T createView(Context context) { return (T) new View(context); }

    public void Initialize(BA ba, String eventName) {
        setObject(createView(contextOf(ba)));
        hook(ba, eventName);
    }

    /** Hooks the events of the view to the subs `<eventName>_<event>` that exist. */
    public void hook(BA ba, String eventName) {
        T v = getObject();
        String ev = eventName.toLowerCase(BA.cul);
        if (!(v instanceof AdapterView) && ba.subExists(ev + "_click")) v.setOnClickListener(x -> ba.raiseEvent(x, ev + "_click"));
        if (ba.subExists(ev + "_longclick")) v.setOnLongClickListener(x -> { ba.raiseEvent(x, ev + "_longclick"); return true; });
    }

    private ViewGroup.LayoutParams lp() {
        T v = getObject();
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p == null) v.setLayoutParams(p = new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return p;
    }
    private void changed() { getObject().requestLayout(); }

    private static int size(View v, boolean width) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        int s = p == null ? -1 : width ? p.width : p.height;
        if (s >= 0) return s;
        int real = width ? v.getWidth() : v.getHeight();
        if (real == 0 && s == ViewGroup.LayoutParams.MATCH_PARENT && v.getParent() instanceof View parent) return size(parent, width);
        return real;
    }

    public int getLeft() { return lp() instanceof BALayout.LayoutParams p ? p.left : getObject().getLeft(); }
    public int getTop() { return lp() instanceof BALayout.LayoutParams p ? p.top : getObject().getTop(); }
    public int getWidth() { return size(getObject(), true); }
    public int getHeight() { return size(getObject(), false); }
    public void setLeft(int left) {
        if (lp() instanceof BALayout.LayoutParams p) p.left = left;
        else if (lp() instanceof ViewGroup.MarginLayoutParams m) m.leftMargin = left;
        changed();
    }
    public void setTop(int top) {
        if (lp() instanceof BALayout.LayoutParams p) p.top = top;
        else if (lp() instanceof ViewGroup.MarginLayoutParams m) m.topMargin = top;
        changed();
    }
    public void setWidth(int width) { lp().width = width; changed(); }
    public void setHeight(int height) { lp().height = height; changed(); }

    public boolean getVisible() { return getObject().getVisibility() == View.VISIBLE; }
    public void setVisible(boolean visible) { getObject().setVisibility(visible ? View.VISIBLE : View.GONE); }
    public boolean getEnabled() { return getObject().isEnabled(); }
    public void setEnabled(boolean enabled) { getObject().setEnabled(enabled); }
    public void setColor(int color) { getObject().setBackground(new android.graphics.drawable.ColorDrawable(color)); }
    public void setBackground(Drawable background) { getObject().setBackground(background); }
    public void BringToFront() { getObject().bringToFront(); }

    /** Text members shared by LabelWrapper, ButtonWrapper, EditTextWrapper and the check box. */
    public static class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
        public String getText() { return getObject().getText().toString(); }
        public void setText(CharSequence text) { getObject().setText(text); }
        public void setTextColor(int color) { getObject().setTextColor(color); }
        public float getTextSize() { return getObject().getTextSize() / getObject().getResources().getDisplayMetrics().density; }
        public void setTextSize(float size) { getObject().setTextSize(TypedValue.COMPLEX_UNIT_SP, size); }
        public Typeface getTypeface() { return getObject().getTypeface(); }
        public void setTypeface(Typeface typeface) { getObject().setTypeface(typeface); }
        public void setGravity(int gravity) { getObject().setGravity(gravity); }
    }
}
