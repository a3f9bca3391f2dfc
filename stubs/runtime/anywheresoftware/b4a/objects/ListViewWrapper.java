// Stand-in for the B4A runtime's ListViewWrapper (a ListView of single-line strings); written from its callers here.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class ListViewWrapper extends ViewWrapper<ListView> {
    @Override protected ListView createView(Context context) { return new ListView(context); }

    @SuppressWarnings("unchecked")
    private ArrayAdapter<String> items() {
        ListView l = getObject();
        if (l.getAdapter() instanceof ArrayAdapter<?> a) return (ArrayAdapter<String>) a;
        ArrayAdapter<String> a = new ArrayAdapter<>(l.getContext(), android.R.layout.simple_list_item_1);
        l.setAdapter(a);
        return a;
    }

    public void Clear() { items().clear(); }
    public void AddSingleLine(String text) { items().add(text); }
}
