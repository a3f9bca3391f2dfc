/*
 * Stretches imageview1 over the full width and height given, at top and left 0; only the scale
 * rate is set, and scaleAll is not called.
 */
package www.restoran.ir_Customer.designerscripts;

public class LS_p0 {
public static void LS_general (java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);

  views.get("imageview1").vw.setWidth((int)(1d * width));
views.get("imageview1").vw.setLeft((int)(0));
views.get("imageview1").vw.setTop((int)(0));
views.get("imageview1").vw.setHeight((int)(1d * height));
 
}
}
