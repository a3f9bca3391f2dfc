/*
 * Scales the views of a layout and then centers panelsetting at the top. It puts
 * panel_sharaietrestoran, panel_noerestoran and panel_sharhrestoran at the same top and left, so
 * they overlap. btn_taeed goes 5 below panel_sharaietrestoran, and imageview_close takes
 * imageview_taed's top.
 */
package www.restoran.ir_Customer.designerscripts;

public class LS_askrestoran {
public static void LS_general (java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// Scaling comes first, so the widths and heights read below are the scaled ones.
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
  views.get("panelsetting").vw.setTop((int)(0));
views.get("panelsetting").vw.setLeft((int)((1d * width - views.get("panelsetting").vw.getWidth()) / 2d));
 
views.get("panel_sharaietrestoran").vw.setTop((int)(2));
views.get("panel_sharaietrestoran").vw.setLeft((int)(0));
 
views.get("panel_noerestoran").vw.setTop((int)(views.get("panel_sharaietrestoran").vw.getTop()));
views.get("panel_noerestoran").vw.setLeft((int)(0));
 
views.get("panel_sharhrestoran").vw.setTop((int)(views.get("panel_sharaietrestoran").vw.getTop()));
views.get("panel_sharhrestoran").vw.setLeft((int)(0));
 
views.get("btn_taeed").vw.setTop((int)(views.get("panel_sharaietrestoran").vw.getTop() + views.get("panel_sharaietrestoran").vw.getHeight() + 5d));
views.get("imageview_close").vw.setTop((int)(views.get("imageview_taed").vw.getTop()));
 
}
}
