/*
 * Arranges views over imageview1, which is stretched to the given width and height. panelvorod,
 * panelcodefaalsazi and panelsabtename are 80% of the width, centered, at one top. panel1 sits on
 * the bottom edge with a checkbox row and a label just above it. Positions are chained, so a view
 * must be placed before later lines read its top, left or size; panel1's top, for example, uses
 * imageview1's height, which is set first.
 */
package www.restoran.ir_Customer.designerscripts;

public class LS_login {
public static void LS_general (java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
// Only the scale rate is set; scaleAll is not called, so the sizes read below are the ones the
// views already have.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
views.get("imageview1").vw.setWidth((int)(1d * width));
views.get("imageview1").vw.setLeft((int)(0));
views.get("imageview1").vw.setTop((int)(0));
views.get("imageview1").vw.setHeight((int)(1d * height));
// With width 720 the panel is 576 wide, and centering then gives left (720 - 576) / 2 = 72.
views.get("panelvorod").vw.setWidth((int)(.8d * width));
views.get("panelvorod").vw.setTop((int)(20));
// lbl_version is moved later in this method to 20 below btn_vorod: the height reaches that top.
views.get("panelvorod").vw.setHeight((int)(views.get("btn_vorod").vw.getTop() + views.get("btn_vorod").vw.getHeight() + 20d - views.get("panelvorod").vw.getTop()));
views.get("panelvorod").vw.setLeft((int)((views.get("imageview1").vw.getWidth() - views.get("panelvorod").vw.getWidth()) / 2d));
// Centers txt_namecarbar and lbl_namecarbar as one pair, with the label right after the field: a
// panel of 576 and widths of 300 and 100 give left 88 and label left 388.
views.get("txt_namecarbar").vw.setLeft((int)((views.get("panelvorod").vw.getWidth() - views.get("txt_namecarbar").vw.getWidth() - views.get("lbl_namecarbar").vw.getWidth()) / 2d));
views.get("lbl_namecarbar").vw.setLeft((int)(views.get("txt_namecarbar").vw.getLeft() + views.get("txt_namecarbar").vw.getWidth()));
// The second row reuses the first row's lefts, so it must come after them.
views.get("txt_calameobor").vw.setLeft((int)(views.get("txt_namecarbar").vw.getLeft()));
views.get("lbl_calameobor").vw.setLeft((int)(views.get("lbl_namecarbar").vw.getLeft()));
views.get("lbl_version").vw.setTop((int)(views.get("btn_vorod").vw.getTop() + views.get("btn_vorod").vw.getHeight() + 20d));
views.get("btn_vorod").vw.setLeft((int)((views.get("panelvorod").vw.getWidth()-views.get("btn_vorod").vw.getWidth())/2d));
views.get("lbl_version").vw.setLeft((int)((views.get("imageview1").vw.getWidth() - views.get("lbl_version").vw.getWidth()) / 2d));
// Pins panel1 to the bottom: a height of 1280 and a panel height of 100 give top 1180.
views.get("panel1").vw.setTop((int)(views.get("imageview1").vw.getHeight() - views.get("panel1").vw.getHeight()));
views.get("panel1").vw.setWidth((int)(views.get("imageview1").vw.getWidth()));
views.get("panel1").vw.setLeft((int)(0));
views.get("menuphone").vw.setLeft((int)((views.get("imageview1").vw.getWidth()-views.get("menuphone").vw.getWidth())/2d));
// Both neighbours step by menuphone's width plus 40: left 310 and width 100 give menuserver 170
// and menuexit 450.
views.get("menuserver").vw.setLeft((int)(views.get("menuphone").vw.getLeft() - views.get("menuphone").vw.getWidth() - 40d));
views.get("menuexit").vw.setLeft((int)(views.get("menuphone").vw.getLeft() + views.get("menuphone").vw.getWidth() + 40d));
// Centers the three checkboxes as one row with two gaps of 10, which is the 20: widths of 150 each
// give (720 - 450 - 20) / 2 = 125, then 285 and 445.
views.get("chk_gprs").vw.setLeft((int)((views.get("imageview1").vw.getWidth() - views.get("chk_gprs").vw.getWidth() - views.get("chk_gps").vw.getWidth() - views.get("chk_server").vw.getWidth() - 20d) / 2d));
// The row ends 10 above panel1, so panel1 must be placed first.
views.get("chk_gprs").vw.setTop((int)(views.get("panel1").vw.getTop() - views.get("chk_gprs").vw.getHeight() - 10d));
views.get("chk_gps").vw.setLeft((int)(views.get("chk_gprs").vw.getLeft() + views.get("chk_gprs").vw.getWidth() + 10d));
views.get("chk_gps").vw.setTop((int)(views.get("chk_gprs").vw.getTop()));
views.get("chk_server").vw.setTop((int)(views.get("chk_gprs").vw.getTop()));
views.get("chk_server").vw.setLeft((int)(views.get("chk_gps").vw.getLeft() + views.get("chk_gps").vw.getWidth() + 10d));
// menubtn is sized from the density scale, so it is 100 by 100 at scale 2, and it is set at the
// bottom, 2 from the right edge.
views.get("menubtn").vw.setWidth((int)(50d * scale));
views.get("menubtn").vw.setHeight((int)(50d * scale));
views.get("menubtn").vw.setLeft((int)(views.get("imageview1").vw.getWidth() - views.get("menubtn").vw.getWidth() - 2d));
views.get("menubtn").vw.setTop((int)(views.get("imageview1").vw.getHeight() - views.get("menubtn").vw.getHeight()));
views.get("panelcodefaalsazi").vw.setWidth((int)(.8d * width));
views.get("panelcodefaalsazi").vw.setTop((int)(views.get("panelvorod").vw.getTop()));
views.get("panelcodefaalsazi").vw.setLeft((int)((views.get("imageview1").vw.getWidth() - views.get("panelcodefaalsazi").vw.getWidth()) / 2d));
views.get("panelsabtename").vw.setWidth((int)(.8d * width));
views.get("panelsabtename").vw.setTop((int)(views.get("panelvorod").vw.getTop()));
// Reads the lbl_version top set above, so this line must stay after that one: a top of 380 and a
// panel top of 20 give height 360.
views.get("panelsabtename").vw.setHeight((int)(views.get("lbl_version").vw.getTop() - views.get("panelsabtename").vw.getTop()));
views.get("panelsabtename").vw.setLeft((int)((views.get("imageview1").vw.getWidth() - views.get("panelsabtename").vw.getWidth()) / 2d));
views.get("label2").vw.setLeft((int)((views.get("panelsabtename").vw.getWidth() - views.get("label2").vw.getWidth()) / 2d));
views.get("btn_sabtname").vw.setLeft((int)((views.get("panelsabtename").vw.getWidth() - views.get("btn_sabtname").vw.getWidth()) / 2d));
views.get("label_sharhcode").vw.setLeft((int)((views.get("panelcodefaalsazi").vw.getWidth() - views.get("label_sharhcode").vw.getWidth()) / 2d));
// buttonsendagainsms and btn_sabtcode are centered as a pair with a gap of 10, and the second is
// placed from the first's left.
views.get("buttonsendagainsms").vw.setLeft((int)((views.get("panelcodefaalsazi").vw.getWidth() - views.get("buttonsendagainsms").vw.getWidth() - views.get("btn_sabtcode").vw.getWidth() - 10d) / 2d));
views.get("btn_sabtcode").vw.setLeft((int)(views.get("buttonsendagainsms").vw.getLeft() + views.get("buttonsendagainsms").vw.getWidth() + 10d));
views.get("t_codefaalsazi").vw.setLeft((int)((views.get("panelcodefaalsazi").vw.getWidth() - views.get("t_codefaalsazi").vw.getWidth()) / 2d));
views.get("label_onvanmoshtari").vw.setTop((int)(views.get("panel1").vw.getTop() - views.get("label_onvanmoshtari").vw.getHeight() - 2d));
views.get("label_onvanmoshtari").vw.setLeft((int)((views.get("imageview1").vw.getWidth() - views.get("label_onvanmoshtari").vw.getWidth()) / 2d));
}
}
