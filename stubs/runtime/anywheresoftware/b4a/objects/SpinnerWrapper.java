// Stand-in for the B4A runtime's SpinnerWrapper (a Spinner of strings; ItemClick when the user picks an item); written from its callers here.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    /** The items, colours and event target live with the view, so that every wrapper of it shares them. */
    private static class Items extends ArrayAdapter<String> implements AdapterView.OnItemSelectedListener {
        Integer textColor, dropdownTextColor;
        int known = AdapterView.INVALID_POSITION;
        BA ba;
        String event;
        Items(Context c) { super(c, android.R.layout.simple_spinner_item); setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); }

        private static View color(View v, Integer c) { if (c != null && v instanceof TextView t) t.setTextColor(c); return v; }
        @Override public View getView(int p, View convert, ViewGroup parent) { return color(super.getView(p, convert, parent), textColor); }
        @Override public View getDropDownView(int p, View convert, ViewGroup parent) { return color(super.getDropDownView(p, convert, parent), dropdownTextColor); }

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position == known) return;
            known = position;
            if (ba != null) ba.raiseEvent(parent, event, position, getItem(position));
        }
        public void onNothingSelected(AdapterView<?> parent) { known = AdapterView.INVALID_POSITION; }
    }

    @Override protected Spinner createView(Context context) { return new Spinner(context); }

    private Items items() {
        Spinner s = getObject();
        if (s.getAdapter() instanceof Items a) return a;
        Items a = new Items(s.getContext());
        s.setAdapter(a);
        s.setOnItemSelectedListener(a);
        return a;
    }

    /** Makes the spinner show `index` without raising ItemClick. */
    private void select(Items a, int index) {
        a.known = index;
        getObject().setSelection(index);
    }

    @Override
    public void hook(BA ba, String eventName) {
        super.hook(ba, eventName);
        String ev = eventName.toLowerCase(BA.cul) + "_itemclick";
        if (ba.subExists(ev)) { Items a = items(); a.ba = ba; a.event = ev; }
    }

    public void Clear() { Items a = items(); a.clear(); select(a, AdapterView.INVALID_POSITION); }
    public void Add(String item) {
        Items a = items();
        a.add(item);
        if (a.getCount() == 1) select(a, 0);
    }
    /**
     * SelectedIndex is private here, while B4A's Spinner exposes it as a property that can be read
     * and set.
     */
    private int getSelectedIndex() {
        int i = getObject().getSelectedItemPosition();
        return i >= 0 && i < items().getCount() ? i : -1;
    }
    public String getSelectedItem() { int i = getSelectedIndex(); return i < 0 ? "" : items().getItem(i); }
    public void setTextColor(int color) { Items a = items(); a.textColor = color; a.notifyDataSetChanged(); }
    public void setDropdownTextColor(int color) { Items a = items(); a.dropdownTextColor = color; a.notifyDataSetChanged(); }
    public void setDropdownBackgroundColor(int color) { getObject().setPopupBackgroundDrawable(new android.graphics.drawable.ColorDrawable(color)); }
}
