// Stand-in for B4A's B4AActivity marker interface of activity modules; written from its callers in this app.
package anywheresoftware.b4a;

public interface B4AActivity {
}
