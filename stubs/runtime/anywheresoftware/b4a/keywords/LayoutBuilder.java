// Stand-in for the B4A runtime's LayoutBuilder (loads a layout file, runs its designer script, binds and hooks the views); written from its callers here.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
    private static double scaleRate;

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<View> vw;
        public ViewWrapperAndAnchor(ViewWrapper<View> vw) { this.vw = vw; }
    }

    public static void setScaleRate(double rate) { scaleRate = rate; }

    /** 1 + rate * (screen diagonal / diagonal of a 320x480 screen - 1), both in dp. */
    private static double getAutoScale() {
        DisplayMetrics dm = (BA.applicationContext != null ? BA.applicationContext.getResources() : Resources.getSystem()).getDisplayMetrics();
        double diagonal = Math.hypot(dm.widthPixels / dm.density, dm.heightPixels / dm.density);
        return 1 + scaleRate * (diagonal / Math.hypot(320, 480) - 1);
    }

    /**
     * Only left, top, width and height are scaled in this stub; B4A's AutoScaleAll also scales
     * each view's text size.
     */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        double f = getAutoScale();
        for (ViewWrapperAndAnchor a : views.values()) {
            ViewWrapper<View> v = a.vw;
            v.setLeft((int) (v.getLeft() * f));
            v.setTop((int) (v.getTop() * f));
            ViewGroup.LayoutParams lp = v.getObject().getLayoutParams();
            if (lp.width >= 0) v.setWidth((int) (lp.width * f));
            if (lp.height >= 0) v.setHeight((int) (lp.height * f));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static ViewWrapper<View> wrapperFor(View v) {
        ViewWrapper w = v instanceof BALayout ? new PanelWrapper() : v instanceof ScrollView ? new ScrollViewWrapper()
                : v instanceof Spinner ? new SpinnerWrapper() : v instanceof ListView ? new ListViewWrapper()
                : v instanceof CheckBox ? new CompoundButtonWrapper.CheckBoxWrapper() : v instanceof EditText ? new EditTextWrapper()
                : v instanceof Button ? new ButtonWrapper() : v instanceof TextView ? new LabelWrapper()
                : v instanceof ImageView ? new ImageViewWrapper() : new ViewWrapper<View>();
        w.setObject(v);
        return w;
    }

    private static void collect(ViewGroup g, LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v.getTag() instanceof String tag) views.put(tag.toLowerCase(BA.cul), new ViewWrapperAndAnchor(wrapperFor(v)));
            if (v instanceof ViewGroup c && !(v instanceof android.widget.AdapterView)) collect(c, views);
        }
    }

    /**
     * Inflates res/layout/<name lower-case> into the target, runs designerscripts.LS_<name>.LS_general with the
     * target's size, binds each view to the module field _<tag> and hooks the events whose subs exist.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static LinkedHashMap<String, ViewWrapperAndAnchor> loadLayout(String name, BA ba, ViewGroup target) {
        String file = name.toLowerCase(BA.cul);
        if (file.endsWith(".bal")) file = file.substring(0, file.length() - 4);
        Context ctx = target.getContext();
        // This stub looks the layout up in res/layout, unlike B4A, which reads the .bal file from
        // the app's assets.
        int id = ctx.getResources().getIdentifier(file, "layout", ctx.getPackageName());
        if (id == 0) throw new RuntimeException("Layout not found: " + name);
        ViewGroup root = (ViewGroup) LayoutInflater.from(ctx).inflate(id, target, false);
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        collect(root, views);
        List<View> children = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) children.add(root.getChildAt(i));
        root.removeAllViews();
        for (View v : children) target.addView(v);

        String pkg = ba.className != null && ba.className.contains(".") ? ba.className.substring(0, ba.className.lastIndexOf('.')) : ctx.getPackageName();
        Class<?> script = null;
        try { script = Class.forName(pkg + ".designerscripts.LS_" + file); } catch (ClassNotFoundException ignored) {}
        if (script != null) {
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            int w = lp != null && lp.width >= 0 ? lp.width : target.getWidth(), h = lp != null && lp.height >= 0 ? lp.height : target.getHeight();
            try {
                Method m = script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class);
                m.invoke(null, views, w, h, ctx.getResources().getDisplayMetrics().density);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }

        Object module = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
        for (var e : views.entrySet()) {
            View v = e.getValue().vw.getObject();
            if (module != null) {
                try {
                    Field f = module.getClass().getField("_" + e.getKey());
                    if (AbsObjectWrapper.class.isAssignableFrom(f.getType())) {
                        Object w = f.get(module);
                        if (w == null) f.set(module, w = f.getType().getDeclaredConstructor().newInstance());
                        ((AbsObjectWrapper) w).setObject(v);
                    }
                } catch (NoSuchFieldException ignored) {
                } catch (ReflectiveOperationException ex) {
                    throw new RuntimeException(ex);
                }
            }
            e.getValue().vw.hook(ba, e.getKey());
        }
        return views;
    }
}
