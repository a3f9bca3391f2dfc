/*
 * Lays out a server settings screen with a full-screen background and panel1 centred horizontally
 * using its existing width.
 */
package www.restoran.ir_Customer.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_server_setting{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, 

int width, int height, float scale) {

LayoutBuilder.setScaleRate(0.3);

views.get("imageview1").vw.setWidth((int)((100d / 100 * width)));
views.get("imageview1").vw.setLeft((int)(0));
views.get("imageview1").vw.setTop((int)(0));
views.get("imageview1").vw.setHeight((int)((100d / 100 * height)));
views.get("panel1").vw.setLeft((int)(((views.get("imageview1").vw.getWidth())-(views.get("panel1").vw.getWidth()))/(2d)));
// panel1's top is 10 percent of the background height, for example 80 for 800. The cast truncates
// any fraction.
views.get("panel1").vw.setTop((int)((views.get("imageview1").vw.getHeight())*0.10));
}
}
