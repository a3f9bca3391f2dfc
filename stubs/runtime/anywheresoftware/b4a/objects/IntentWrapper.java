// Stand-in for B4A's IntentWrapper (the intent a service was started with); written from its callers in this app.
package anywheresoftware.b4a.objects;

import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
}
