// Stand-in for B4A's AbsObjectWrapper (base of every object wrapper); written from its callers in this app.
package anywheresoftware.b4a;

public class AbsObjectWrapper<T> {
    private T object;

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    @Override
    public String toString() {
        // Gives only the wrapped object's own text ("null" when unset), unlike B4A, whose wrapper
        // text puts the object's class name in parentheses first and says the object is not
        // initialized when unset.
        return String.valueOf(object);
    }
}
