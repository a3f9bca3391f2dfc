// Stand-in for the Reflection library used by this app (calls a method of Target); written from its callers here.
package anywheresoftware.b4a.agraham.reflection;

public class Reflection {
    public Object Target;

    public Object RunMethod(String name) throws Exception {
        return Target.getClass().getMethod(name).invoke(Target);
    }
}
