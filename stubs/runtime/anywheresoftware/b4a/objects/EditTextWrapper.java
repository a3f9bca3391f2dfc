// Stand-in for the B4A runtime's EditTextWrapper (an EditText with TextChanged and EnterPressed events); written from its callers here.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

/**
 * Listeners are added only for subs that exist; TextChanged passes old and new text, and
 * EnterPressed fires on Enter key-down or a keyless editor action.
 */
public class EditTextWrapper extends ViewWrapper.TextViewWrapper<EditText> {
    @Override protected EditText createView(Context context) { return new EditText(context); }

    public void setHintColor(int color) { getObject().setHintTextColor(color); }

    @Override
    public void hook(BA ba, String eventName) {
        super.hook(ba, eventName);
        EditText v = getObject();
        String ev = eventName.toLowerCase(BA.cul);
        if (ba.subExists(ev + "_textchanged")) v.addTextChangedListener(new TextWatcher() {
            String old = "";
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { old = s.toString(); }
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) { ba.raiseEvent(v, ev + "_textchanged", old, s.toString()); }
        });
        if (ba.subExists(ev + "_enterpressed")) v.setOnEditorActionListener((tv, actionId, event) -> {
            if (event != null && event.getKeyCode() != KeyEvent.KEYCODE_ENTER) return false;
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) ba.raiseEvent(v, ev + "_enterpressed");
            return event != null;
        });
    }
}
