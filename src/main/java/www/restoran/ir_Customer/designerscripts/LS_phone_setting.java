/*
 * Places a settings screen: a full-screen background, a list centred with 20 pixels each side
 * starting at top 40, and a back button centred under it.
 */
package www.restoran.ir_Customer.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_phone_setting{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, 

int width, int height, float scale) {

LayoutBuilder.setScaleRate(0.3);

views.get("imageview1").vw.setWidth((int)((100d / 100 * width)));
views.get("imageview1").vw.setLeft((int)(0));
views.get("imageview1").vw.setTop((int)(0));
views.get("imageview1").vw.setHeight((int)((100d / 100 * height)));
views.get("listview1").vw.setWidth((int)((views.get("imageview1").vw.getWidth())-(40d)));
views.get("listview1").vw.setLeft((int)(((views.get("imageview1").vw.getWidth())-(views.get("listview1").vw.getWidth()))/(2d)));
views.get("listview1").vw.setTop((int)(40));
// The list height uses btn_back's existing height before the button is moved. Height 800 and a
// 50-pixel button give 650, so the button's top becomes 40+650+30 = 720.
views.get("listview1").vw.setHeight((int)((views.get("imageview1").vw.getHeight())-(views.get("btn_back").vw.getHeight())*(3d)));
views.get("btn_back").vw.setLeft((int)(((views.get("imageview1").vw.getWidth())-(views.get("btn_back").vw.getWidth()))/(2d)));
views.get("btn_back").vw.setTop((int)((views.get("listview1").vw.getTop())+(views.get("listview1").vw.getHeight())+(30d)));
}
}
