/*
 * Stretches panelhelp to the full width and height passed in and sizes the nine views imagehelp1
 * to imagehelp9 to match it. Each image is set to top 0 and left 0, so all nine occupy the same
 * position. The panel's size is set before the images read it; reversing that order would copy the
 * panel's scaled size instead of the full width and height.
 */
package www.restoran.ir_Customer.designerscripts;

public class LS_helptaxi {
public static void LS_general (java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// All views are scaled first, and the lines below then override the scaled size and position of
// panelhelp and the nine images.
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
  // Multiplying by 1d keeps the value a double before the int cast; width 720 gives 720.
  views.get("panelhelp").vw.setWidth((int)(1d * width));
views.get("panelhelp").vw.setHeight((int)(1d * height));
views.get("panelhelp").vw.setLeft((int)(0));
views.get("panelhelp").vw.setTop((int)(0));
 
// Each image reads panelhelp's width after it was set, so with 720 by 1280 every image becomes 720
// wide.
views.get("imagehelp1").vw.setWidth((int)(views.get("panelhelp").vw.getWidth()));
views.get("imagehelp2").vw.setWidth((int)(views.get("panelhelp").vw.getWidth()));
views.get("imagehelp3").vw.setWidth((int)(views.get("panelhelp").vw.getWidth()));
views.get("imagehelp4").vw.setWidth((int)(views.get("panelhelp").vw.getWidth()));
views.get("imagehelp5").vw.setWidth((int)(views.get("panelhelp").vw.getWidth()));
views.get("imagehelp6").vw.setWidth((int)(views.get("panelhelp").vw.getWidth()));
views.get("imagehelp7").vw.setWidth((int)(views.get("panelhelp").vw.getWidth()));
views.get("imagehelp8").vw.setWidth((int)(views.get("panelhelp").vw.getWidth()));
views.get("imagehelp9").vw.setWidth((int)(views.get("panelhelp").vw.getWidth()));
// Heights copy panelhelp in the same way, giving each image the full height, 1280 in that example.
views.get("imagehelp1").vw.setHeight((int)(views.get("panelhelp").vw.getHeight()));
views.get("imagehelp2").vw.setHeight((int)(views.get("panelhelp").vw.getHeight()));
views.get("imagehelp3").vw.setHeight((int)(views.get("panelhelp").vw.getHeight()));
views.get("imagehelp4").vw.setHeight((int)(views.get("panelhelp").vw.getHeight()));
views.get("imagehelp5").vw.setHeight((int)(views.get("panelhelp").vw.getHeight()));
views.get("imagehelp6").vw.setHeight((int)(views.get("panelhelp").vw.getHeight()));
views.get("imagehelp7").vw.setHeight((int)(views.get("panelhelp").vw.getHeight()));
views.get("imagehelp8").vw.setHeight((int)(views.get("panelhelp").vw.getHeight()));
views.get("imagehelp9").vw.setHeight((int)(views.get("panelhelp").vw.getHeight()));
views.get("imagehelp1").vw.setTop((int)(0));
views.get("imagehelp2").vw.setTop((int)(0));
views.get("imagehelp3").vw.setTop((int)(0));
views.get("imagehelp4").vw.setTop((int)(0));
views.get("imagehelp5").vw.setTop((int)(0));
views.get("imagehelp6").vw.setTop((int)(0));
views.get("imagehelp7").vw.setTop((int)(0));
views.get("imagehelp8").vw.setTop((int)(0));
views.get("imagehelp9").vw.setTop((int)(0));
views.get("imagehelp1").vw.setLeft((int)(0));
views.get("imagehelp2").vw.setLeft((int)(0));
views.get("imagehelp3").vw.setLeft((int)(0));
views.get("imagehelp4").vw.setLeft((int)(0));
views.get("imagehelp5").vw.setLeft((int)(0));
views.get("imagehelp6").vw.setLeft((int)(0));
views.get("imagehelp7").vw.setLeft((int)(0));
views.get("imagehelp8").vw.setLeft((int)(0));
views.get("imagehelp9").vw.setLeft((int)(0));
 
}
}
