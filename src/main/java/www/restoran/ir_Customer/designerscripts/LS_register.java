/*
 * Lays out a registration screen over a full-screen panel and background image. Three panels share
 * one centred position 50 pixels from the top, a description label goes below them, and a header
 * and a close button are aligned horizontally against the background's width.
 */
package www.restoran.ir_Customer.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_register{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, 

int width, int height, float scale) {

LayoutBuilder.setScaleRate(0.3);

views.get("panelregister").vw.setTop((int)(0));
views.get("panelregister").vw.setLeft((int)(0));
views.get("panelregister").vw.setHeight((int)((100d / 100 * height)));
views.get("panelregister").vw.setWidth((int)((100d / 100 * width)));
views.get("imageview2").vw.setTop((int)(0));
views.get("imageview2").vw.setLeft((int)(0));
views.get("imageview2").vw.setWidth((int)((100d / 100 * width)));
views.get("imageview2").vw.setHeight((int)((100d / 100 * height)));
views.get("panel1").vw.setTop((int)(50));
// panel2 and panel3 copy panel1's top and left, so panel1 must be placed first, and the three
// overlap exactly.
views.get("panel2").vw.setTop((int)((views.get("panel1").vw.getTop())));
views.get("panel3").vw.setTop((int)((views.get("panel1").vw.getTop())));
views.get("panel1").vw.setLeft((int)(((views.get("imageview2").vw.getWidth())-(views.get("panel1").vw.getWidth()))/(2d)));
views.get("panel2").vw.setLeft((int)((views.get("panel1").vw.getLeft())));
views.get("panel3").vw.setLeft((int)((views.get("panel1").vw.getLeft())));
views.get("label_description").vw.setTop((int)((views.get("panel1").vw.getTop())+(views.get("panel1").vw.getHeight())+(10d)));
// The description is 20 pixels narrower than the screen and centred, leaving 10 pixels each side.
// Its top is 10 pixels under panel1.
views.get("label_description").vw.setWidth((int)((100d / 100 * width)-(20d)));
views.get("label_description").vw.setLeft((int)(((views.get("imageview2").vw.getWidth())-(views.get("label_description").vw.getWidth()))/(2d)));
views.get("label_headerregister").vw.setLeft((int)(((views.get("imageview2").vw.getWidth())-(views.get("label_headerregister").vw.getWidth()))/(2d)));
// The close button's right edge sits 2 pixels inside the background's right edge.
views.get("closeregister").vw.setLeft((int)((views.get("imageview2").vw.getWidth())-(views.get("closeregister").vw.getWidth())-(2d)));
}
}
