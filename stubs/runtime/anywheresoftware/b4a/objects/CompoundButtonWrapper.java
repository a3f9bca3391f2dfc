// Stand-in for the B4A runtime's CompoundButtonWrapper and its CheckBoxWrapper (checked state); written from its callers here.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class CompoundButtonWrapper<T extends CompoundButton> extends ViewWrapper.TextViewWrapper<T> {
    public void setChecked(boolean checked) { getObject().setChecked(checked); }

    public static class CheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {
        @Override protected CheckBox createView(Context context) { return new CheckBox(context); }
    }
}
