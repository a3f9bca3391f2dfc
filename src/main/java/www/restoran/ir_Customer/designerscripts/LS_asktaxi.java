/*
 * Scales the layout's views and then positions them. panelsetting is centered at the top, and
 * panel_adres sits at top 2, with panel_nokhadamat and panel_sharh copying its top at left 0.
 * btn_taeed goes under panel_adres, and imageview_close is aligned to imageview_taed.
 */
package www.restoran.ir_Customer.designerscripts;

public class LS_asktaxi {
public static void LS_general (java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
  views.get("panelsetting").vw.setTop((int)(0));
views.get("panelsetting").vw.setLeft((int)((1d * width - views.get("panelsetting").vw.getWidth()) / 2d));
 
views.get("panel_adres").vw.setTop((int)(2));
views.get("panel_adres").vw.setLeft((int)(0));
 
views.get("panel_nokhadamat").vw.setTop((int)(views.get("panel_adres").vw.getTop()));
views.get("panel_nokhadamat").vw.setLeft((int)(0));
 
views.get("panel_sharh").vw.setTop((int)(views.get("panel_adres").vw.getTop()));
views.get("panel_sharh").vw.setLeft((int)(0));
 
views.get("btn_taeed").vw.setTop((int)(views.get("panel_adres").vw.getTop() + views.get("panel_adres").vw.getHeight() + 5d));
// imageview_taed is not moved in this method, so the top copied here is its scaled one.
views.get("imageview_close").vw.setTop((int)(views.get("imageview_taed").vw.getTop()));
 
}
}
