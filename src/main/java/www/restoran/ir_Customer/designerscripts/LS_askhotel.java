/*
 * Scales a layout's views and then places them: panelsetting is centered at the top, three panels
 * share one spot at top 2 and left 0, and btn_taeed sits 5 below the first. Later lines read
 * panel_sharaietreserv's top and height, so it is placed first.
 */
package www.restoran.ir_Customer.designerscripts;

public class LS_askhotel {
public static void LS_general (java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
  views.get("panelsetting").vw.setTop((int)(0));
// Width 720 and a panel width of 600 give left (720 - 600) / 2 = 60.
views.get("panelsetting").vw.setLeft((int)((1d * width - views.get("panelsetting").vw.getWidth()) / 2d));
 
views.get("panel_sharaietreserv").vw.setTop((int)(2));
views.get("panel_sharaietreserv").vw.setLeft((int)(0));
 
views.get("panel_noevahed").vw.setTop((int)(views.get("panel_sharaietreserv").vw.getTop()));
views.get("panel_noevahed").vw.setLeft((int)(0));
 
views.get("panel_sharhvahed").vw.setTop((int)(views.get("panel_sharaietreserv").vw.getTop()));
views.get("panel_sharhvahed").vw.setLeft((int)(0));
 
// Top 2 and a panel height of 400 put the button at 2 + 400 + 5 = 407.
views.get("btn_taeed").vw.setTop((int)(views.get("panel_sharaietreserv").vw.getTop() + views.get("panel_sharaietreserv").vw.getHeight() + 5d));
views.get("imageview_close").vw.setTop((int)(views.get("imageview_taed").vw.getTop()));
 
}
}
