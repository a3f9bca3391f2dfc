// Stand-in for the B4A runtime's CompoundButtonWrapper and its CheckBoxWrapper (checked state, CheckedChange event); written from its callers here.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import anywheresoftware.b4a.BA;

public class CompoundButtonWrapper<T extends CompoundButton> extends ViewWrapper.TextViewWrapper<T> {
    public boolean getChecked() { return getObject().isChecked(); }
    public void setChecked(boolean checked) { getObject().setChecked(checked); }

    @Override
    public void hook(BA ba, String eventName) {
        super.hook(ba, eventName);
        String ev = eventName.toLowerCase(BA.cul) + "_checkedchange";
        if (ba.subExists(ev)) getObject().setOnCheckedChangeListener((b, checked) -> ba.raiseEvent(b, ev, checked));
    }

    public static class CheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {
        @Override protected CheckBox createView(Context context) { return new CheckBox(context); }
    }
}
