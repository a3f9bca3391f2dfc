/*
 * Positions the views of one screen layout by setting left, top, width and height on entries
 * looked up by name in the views map, using the screen width and height in pixels and the density
 * scale. Statements run in order, and many read a size or position that an earlier statement just
 * set, so a view must be placed before anything that reads it. Sizes not set here keep the values
 * the map's views already had. Each lookup dereferences the map result, so a name missing from the
 * map throws a NullPointerException.
 */
package www.restoran.ir_Customer.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_p1{

/**
 * Each bound is computed as a double and cast to int, which truncates. The expression 100d / 100 *
 * width is just the full width, so 480 stays 480.
 */
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, 

int width, int height, float scale) {

// Sets LayoutBuilder's scale rate before any view is placed.
LayoutBuilder.setScaleRate(0.3);

views.get("panelmain").vw.setLeft((int)(0));
views.get("panelmain").vw.setWidth((int)((100d / 100 * width)));
views.get("panelmain").vw.setTop((int)(0));
// panelmain is twice the screen height, for example 1600 on an 800-pixel screen, so it extends
// below the visible area.
views.get("panelmain").vw.setHeight((int)((100d / 100 * height)*2));
views.get("scrollviewhelp").vw.setTop((int)(0));
views.get("scrollviewhelp").vw.setHeight((int)((100d / 100 * height)));
views.get("scrollviewhelp").vw.setLeft((int)(0));
views.get("scrollviewhelp").vw.setWidth((int)((100d / 100 * width)));
views.get("mappanel").vw.setWidth((int)((100d / 100 * width)));
views.get("mappanel").vw.setHeight((int)((100d / 100 * height)));
views.get("mappanel").vw.setTop((int)(0));
views.get("mappanel").vw.setLeft((int)(0));
views.get("panelmapbutton").vw.setLeft((int)(0));
// Anchors the button strip 2 pixels above the bottom using its existing height. With height 800
// and a 40-pixel strip, top is 758, and the width set next is 40*2+2 = 82, room for two square
// buttons.
views.get("panelmapbutton").vw.setTop((int)(((100d / 100 * height)-views.get("panelmapbutton").vw.getHeight())-(2d)));
views.get("panelmapbutton").vw.setWidth((int)((views.get("panelmapbutton").vw.getHeight()*2)+(2d)));
views.get("showmylocation").vw.setLeft((int)(1));
views.get("showmylocation").vw.setTop((int)(1));
// The location buttons copy the strip's height and are made square. showaaclocation starts 1 pixel
// right of showmylocation, at 1+40+1 = 42 in the example.
views.get("showmylocation").vw.setHeight((int)((views.get("panelmapbutton").vw.getHeight())));
views.get("showmylocation").vw.setWidth((int)((views.get("showmylocation").vw.getHeight())));
views.get("showaaclocation").vw.setLeft((int)((views.get("showmylocation").vw.getLeft())+(views.get("showmylocation").vw.getWidth())+(1d)));
views.get("showaaclocation").vw.setTop((int)(1));
views.get("showaaclocation").vw.setHeight((int)((views.get("panelmapbutton").vw.getHeight())));
views.get("showaaclocation").vw.setWidth((int)((views.get("showmylocation").vw.getHeight())));
views.get("imageview1").vw.setWidth((int)((100d / 100 * width)));
views.get("imageview1").vw.setLeft((int)(0));
views.get("imageview1").vw.setTop((int)(0));
views.get("imageview1").vw.setHeight((int)((100d / 100 * height)));
views.get("menuleft").vw.setLeft((int)((views.get("imageview1").vw.getWidth())-(views.get("menuleft").vw.getWidth())-(2d)));
views.get("menuleft").vw.setWidth((int)((50d * scale)));
views.get("menuleft").vw.setHeight((int)((50d * scale)));
// Computed after the resize so that the right edge sits 2 pixels inside imageview1's right edge at
// the new 50*scale width.
views.get("menuleft").vw.setLeft((int)((views.get("imageview1").vw.getWidth())-(views.get("menuleft").vw.getWidth())-(2d)));
views.get("menuleft").vw.setTop((int)((views.get("imageview1").vw.getHeight())-(views.get("menuleft").vw.getHeight())));
// Status icons form a row at top 1: gprs, server, gps and map each start 1 pixel right of the
// previous one. Every _on view takes its _off view's position, so each pair shares one slot.
views.get("gprs_off").vw.setLeft((int)(1));
views.get("gprs_off").vw.setTop((int)(1));
views.get("gprs_on").vw.setLeft((int)(1));
views.get("gprs_on").vw.setTop((int)(1));
views.get("server_off").vw.setLeft((int)((views.get("gprs_off").vw.getLeft())+(views.get("gprs_off").vw.getWidth())+(1d)));
views.get("server_on").vw.setLeft((int)((views.get("server_off").vw.getLeft())));
views.get("server_off").vw.setTop((int)(1));
views.get("server_on").vw.setTop((int)(1));
views.get("gps_off").vw.setLeft((int)((views.get("server_off").vw.getLeft())+(views.get("server_off").vw.getWidth())+(1d)));
views.get("gps_off").vw.setTop((int)(1));
views.get("gps_on").vw.setLeft((int)((views.get("gps_off").vw.getLeft())));
views.get("gps_on").vw.setTop((int)(1));
views.get("map_off").vw.setTop((int)(1));
views.get("map_off").vw.setLeft((int)((views.get("gps_on").vw.getLeft())+(views.get("gps_on").vw.getWidth())+(1d)));
// The map views and checkbox1 are twice as wide as gps_off and as tall, and they start after
// gps_on.
views.get("map_off").vw.setWidth((int)((views.get("gps_off").vw.getWidth())*(2d)));
views.get("map_off").vw.setHeight((int)((views.get("gps_off").vw.getHeight())));
views.get("map_on").vw.setTop((int)(1));
views.get("map_on").vw.setLeft((int)((views.get("gps_on").vw.getLeft())+(views.get("gps_on").vw.getWidth())+(1d)));
views.get("map_on").vw.setWidth((int)((views.get("gps_off").vw.getWidth())*(2d)));
views.get("map_on").vw.setHeight((int)((views.get("gps_off").vw.getHeight())));
// Moves mappanel to 2 pixels under the status row, which depends on map_off having been placed
// above.
views.get("mappanel").vw.setTop((int)((views.get("map_off").vw.getTop())+(views.get("map_off").vw.getHeight())+(2d)));
views.get("checkbox1").vw.setTop((int)(1));
views.get("checkbox1").vw.setLeft((int)((views.get("gps_on").vw.getLeft())+(views.get("gps_on").vw.getWidth())+(1d)));
views.get("checkbox1").vw.setWidth((int)((views.get("gps_off").vw.getWidth())*(2d)));
views.get("checkbox1").vw.setHeight((int)((views.get("gps_off").vw.getHeight())));
views.get("aac_logo").vw.setLeft((int)((views.get("imageview1").vw.getWidth())-(views.get("aac_logo").vw.getWidth())-(1d)));
views.get("aac_logo").vw.setTop((int)(1));
views.get("lbl_aac").vw.setTop((int)(1));
// lbl_aac starts 5 pixels right of gps_off. Its width puts its right edge at imageview1's width
// minus aac_logo's width, next to the logo, which is aligned 1 pixel from the right.
views.get("lbl_aac").vw.setWidth((int)((views.get("imageview1").vw.getWidth())-(views.get("gps_off").vw.getLeft())-(views.get("gps_off").vw.getWidth())-(5d)-(views.get("aac_logo").vw.getWidth())));
views.get("lbl_aac").vw.setLeft((int)((views.get("gps_off").vw.getLeft())+(views.get("gps_off").vw.getWidth())+(5d)));
views.get("lbl_aac").vw.setHeight((int)(30));
views.get("listviewstatus").vw.setWidth((int)((views.get("imageview1").vw.getWidth())));
views.get("listviewstatus").vw.setTop((int)((views.get("gprs_off").vw.getTop())+(views.get("gprs_off").vw.getHeight())+(2d)));
views.get("listviewstatus").vw.setLeft((int)(0));
// listviewstatus sits 2 pixels under the status row and takes 10 percent of the background height,
// 80 pixels for 800.
views.get("listviewstatus").vw.setHeight((int)((views.get("imageview1").vw.getHeight())*0.1));
views.get("listview1").vw.setWidth((int)((views.get("imageview1").vw.getWidth())*0.8));
// listview1 is 80 percent wide and right-aligned: a width of 480 gives width 384 and left 96.
views.get("listview1").vw.setLeft((int)((views.get("imageview1").vw.getWidth())-(views.get("listview1").vw.getWidth())));
views.get("listview1").vw.setTop((int)((views.get("gps_off").vw.getTop())+(views.get("gps_off").vw.getHeight())+(5d)));
// listview1's bottom lands 85 pixels above imageview1's bottom (80 plus 5).
views.get("listview1").vw.setHeight((int)((views.get("imageview1").vw.getHeight())-(80d)-(views.get("listview1").vw.getTop())-(5d)));
// panelbtn must be placed before listviewservic, because listviewservic's height reads panelbtn's
// top.
views.get("panelbtn").vw.setTop((int)((views.get("imageview1").vw.getHeight())-(views.get("panelbtn").vw.getHeight())-(10d)));
views.get("panelbtn").vw.setLeft((int)(((views.get("imageview1").vw.getWidth())-(views.get("panelbtn").vw.getWidth()))/(2d)));
views.get("listviewservic").vw.setWidth((int)((views.get("imageview1").vw.getWidth())-(40d)));
views.get("listviewservic").vw.setLeft((int)(((views.get("imageview1").vw.getWidth())-(views.get("listviewservic").vw.getWidth()))/(2d)));
views.get("listviewservic").vw.setTop((int)((views.get("listviewstatus").vw.getTop())+(views.get("listviewstatus").vw.getHeight())+(5d)));
// Simplifies to panelbtn's top minus listviewservic's top minus 30, so the list ends 30 pixels
// above the button panel. The list is 40 pixels narrower than the background and centred, with 20
// pixels each side.
views.get("listviewservic").vw.setHeight((int)((views.get("imageview1").vw.getHeight())-(views.get("listviewservic").vw.getTop())-((views.get("imageview1").vw.getHeight())-(views.get("panelbtn").vw.getTop()))-(30d)));
views.get("menuright").vw.setWidth((int)(80));
views.get("menuright").vw.setHeight((int)(80));
views.get("menuright").vw.setLeft((int)((views.get("imageview1").vw.getWidth())-(views.get("menuright").vw.getWidth())-(2d)));
views.get("menuright").vw.setTop((int)((views.get("imageview1").vw.getHeight())-(views.get("menuright").vw.getHeight())-(2d)));
views.get("imageview_help").vw.setTop((int)((views.get("map_off").vw.getTop())+(views.get("map_off").vw.getHeight())+(2d)));
views.get("imageview_help").vw.setLeft((int)(2));
// The wait image starts a quarter of the way down (200 for height 800) and is centred horizontally
// using its existing width.
views.get("imageview_wait").vw.setTop((int)(((100d / 100 * height)*1)/(4d)));
views.get("imageview_wait").vw.setLeft((int)((((100d / 100 * width)*1)-(views.get("imageview_wait").vw.getWidth()))/(2d)));
// The right margin and the gap below the status row are 3 dip, scaled by the density factor.
views.get("imageview_menu").vw.setLeft((int)((100d / 100 * width)*1-(views.get("imageview_menu").vw.getWidth())-(3d * scale)));
views.get("imageview_menu").vw.setTop((int)((views.get("gps_off").vw.getTop())+(views.get("gps_off").vw.getHeight())+(3d * scale)));
}
}
