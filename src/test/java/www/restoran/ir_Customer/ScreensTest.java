/*
 * Drives the customer app through the Phone harness under Robolectric, the way a user reaches p1
 * and the settings screens. registered() seeds the server with user M and writes an activated
 * registration record, and onP1 then launches the app and logs in. Tests check view layout params
 * and visibility, server requests and files the app saved. put writes records with the app's own
 * RandomAccessFile so the app reads them as its own, and ServicesTest reuses dir, put, registered
 * and onP1.
 */
package www.restoran.ir_Customer;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import device.Phone;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.AppServer;

/** The operations screen p1, the server and phone settings, reached as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * M ties together the server user, the registration record and the polls filter. PW must be
     * the same for every encrypted write and read. WAITING is what lbl_aac shows right after
     * login.
     */
    static final String M = "09120000001", PW = "aac server encrypt", WAITING = "\u062f\u0631 \u0627\u0646\u062a\u0638\u0627\u0631";

    /**
     * Every record file of the app, and of both test classes, sits in this one folder.
     */
    static String dir() { return File.getDirRootExternal() + "/AAC_Customer"; }

    /** A file as an earlier run of the app left it, written with the app's RandomAccessFile. */
    static void put(String name, Object o, boolean encrypted) throws Exception {
        // The folder may not exist on a freshly started phone, so it is created before Initialize.
        // The old file is not deleted: the object is written at position 0.
        new java.io.File(dir()).mkdirs();
        RandomAccessFile r = new RandomAccessFile();
        r.Initialize(dir(), name, false);
        if (encrypted) r.WriteEncryptedObject(o, PW, 0); else r.WriteObject(o, true, 0);
        r.Close();
    }

    /** A new process on a phone whose registration is activated, the user known to the server. */
    static Phone registered() throws Exception {
        Phone p = Phone.start();
        // The code 123456 given to the server here is the one onP1 types into txt_calameobor.
        p.server().command("adduser " + M + " 123456");
        code_module._sabtname s = new code_module._sabtname();
        s.Initialize();
        s.Mobile = M;
        // Mobile must equal M and vaziat "1" is the state this helper writes for an activated
        // registration.
        s.vaziat = "1";
        put("SabtName.afr", s, false);
        return p;
    }

    /** Launches the app and logs in on the Login screen: the operations screen opens. */
    static Phone onP1(Phone p) {
        p.launch().type("txt_calameobor", "123456").tap("btn_vorod");
        assertTrue(p.front() instanceof p1);
        return p;
    }

    /**
     * The cast holds because the app lays its views out in BALayout; left and width feed the
     * layout equations below.
     */
    static BALayout.LayoutParams lp(Phone p, String tag) { return (BALayout.LayoutParams) p.view(tag).getLayoutParams(); }

    static void shows(Phone p, String on, String off) {
        assertTrue(on, p.view(on).isShown());
        assertFalse(off, p.view(off).isShown());
    }

    /** Status polls of aac_control (not autoupdate's AU reports) the server got from the user. */
    static long polls(Phone p) {
        // Counts only requests carrying DriverID0 equal to M with flag1 "wait", dropping those
        // whose flag2 starts with "AU", as autoupdate's reports do.
        return p.server().requests().stream().map(AppServer.Request::params)
                .filter(q -> M.equals(q.get("DriverID0")) && "wait".equals(q.get("flag1")) && !q.get("flag2").startsWith("AU")).count();
    }

    @Test public void loginOpensP1WithTheRequestPanelStartsGpsAndPolling() throws Exception {
        Phone p = onP1(registered());
        BALayout.LayoutParams gps = lp(p, "gps_off"), label = lp(p, "lbl_aac");
        int width = lp(p, "imageview1").width;
        // The label starts 5 px right of the GPS icon and runs up to the logo. For example, with
        // width 480, gps.left 10, gps.width 40 and a logo 60 wide, label.left is 55 and
        // label.width is 365.
        assertEquals(gps.left + gps.width + 5, label.left);
        assertEquals(width - gps.left - gps.width - 5 - lp(p, "aac_logo").width, label.width);
        BALayout.LayoutParams ask = lp(p, "panelsetting");
        assertTrue(p.view("panelsetting").isShown() && p.view("panel_sharaietrestoran") != null);
        // The request panel is centred horizontally.
        assertEquals((width - ask.width) / 2, ask.left);
        shows(p, "gprs_on", "gprs_off");
        shows(p, "server_on", "server_off");
        shows(p, "gps_off", "gps_on");
        assertEquals(WAITING, MainTest.text(p, "lbl_aac"));
        assertNotNull(p.service(aac_gps.class));
        long before = polls(p);
        // One status poll is expected per 10 s of simulated time.
        p.waitSeconds(10);
        assertEquals(before + 1, polls(p));
    }

    @Test public void requestPanelClosesAndHelpOpensLaidOutAndCloses() throws Exception {
        Phone p = onP1(registered());
        p.tap("imageview_close");
        assertFalse(p.view("panelsetting").isShown());
        assertFalse(p.view("scrollviewhelp").isShown());
        p.tap("imageview_help");
        assertTrue(p.view("imagehelp1").isShown());
        assertEquals(p.view("scrollviewhelp").getLayoutParams().width, lp(p, "panelhelp").width);
        assertEquals(p.view("scrollviewhelp").getLayoutParams().height, lp(p, "imagehelp9").height);
        p.tap("panelhelp");
        assertFalse(p.view("scrollviewhelp").isShown());
        p.tap("imageview_help");
        assertTrue(p.view("imagehelp1").isShown());
    }

    @Test public void statusIconsAndLabelFollowTheServiceOnTheTimer() throws Exception {
        Phone p = onP1(registered());
        p.server().command("trip " + M + " cidin");
        // The 11 s wait covers one poll, which carries the trip state, and the screen timer tick
        // that redraws icons and label from it.
        p.cell(35.7, 51.4).waitSeconds(11);
        shows(p, "gps_on", "gps_off");
        assertEquals("\u0648\u0631\u0648\u062f \u0645\u0633\u0627\u0641\u0631", MainTest.text(p, "lbl_aac"));
        // With the network off, the next tick turns both the GPRS and the server icon off.
        p.network(false).waitSeconds(11);
        shows(p, "gprs_off", "gprs_on");
        shows(p, "server_off", "server_on");
    }

    @Test public void p1LeftInTheBackgroundReopensOnTheNextStartButNotOnceClosed() throws Exception {
        Phone p = onP1(registered());
        // Going home leaves p1 in the background, and av.afr then holds "p1" encrypted, which the
        // next start reads to reopen p1.
        p.home();
        RandomAccessFile r = new RandomAccessFile();
        r.Initialize(dir(), "av.afr", true);
        assertEquals("p1", r.ReadEncryptedObject(PW, 0));
        r.Close();
        p = Phone.start().launch();
        assertTrue(p.front() instanceof p1);
        // Closing p1 with back clears that mark, so the next start opens main.
        p.key("back");
        assertTrue(Phone.start().launch().front() instanceof main);
    }

    @Test public void cancelledInvoiceNotificationOpensP1InANewProcessThatPollsAgain() throws Exception {
        Phone p = registered();
        code_module._r_factor f = new code_module._r_factor();
        f.Initialize();
        f.sh_factor = "5";
        put("Factor.afr", f, false);
        // Factor.afr holds order 5 and the encrypted status flag is VaziatFactor, so the service
        // asks the server about invoice 5.
        put("Log_status_Ghaza.afr", "VaziatFactor", true);
        p.server().command("invoice " + M + " 5 cancel");
        onP1(p).waitSeconds(10);
        assertTrue(p.notifications().toString(), p.notifications().get(0).startsWith("1: AAC TAXI"));
        long stopped = polls(p);
        p.waitSeconds(20);
        // After the cancel notification, polling has stopped: the count stays the same over 20 s.
        assertEquals(stopped, polls(p));
        p.home();
        // A new process opened from the notification lands on p1, which starts polling again.
        p = Phone.start();
        p.openNotification(1);
        assertTrue(p.front() instanceof p1);
        p.waitSeconds(12);
        assertTrue(polls(p) > 0);
        shows(p, "server_on", "server_off");
    }

    @Test public void serverSettingRefusesAnEmptyAddressSavesOneTheAppUsesAndTheNextStartReadsIt() throws Exception {
        Phone p = Phone.boot();
        p.tap("menubtn").tap("menuserver");
        assertTrue(p.front() instanceof server_setting);
        String old = code_module._url_str, a = "http://198.51.100.7:8080/customer_gps.aspx?";
        assertEquals(old, MainTest.text(p, "txt_server"));
        // Drains earlier toasts so the next assertion sees only the one from the save.
        p.toasts();
        // A blank address is refused with a toast, and code_module._url_str keeps its old value.
        p.type("txt_server", " ").tap("btn_save");
        assertEquals(List.of("\u0622\u062f\u0631\u0633 \u0633\u0631\u0648\u0631 \u0648\u0627\u0631\u062f \u0646\u0634\u062f\u0647 \u0627\u0633\u062a"), p.toasts());
        assertEquals(old, code_module._url_str);
        p.type("txt_server", a).tap("btn_save");
        assertEquals(a, code_module._url_str);
        // The registration request goes to the saved host, which shows the app uses the new
        // address.
        p.key("back").tap("btn_sabtname");
        List<AppServer.Request> got = p.server().requests();
        assertEquals("198.51.100.7:8080", got.get(got.size() - 1).host());
        // A new process shows the saved address, so it was persisted and is not just held in the
        // static.
        p = Phone.start().launch();
        p.tap("menubtn").tap("menuserver");
        assertEquals(a, MainTest.text(p, "txt_server"));
    }

    @Test public void phoneSettingListsThePhoneFactsAndBackCloses() throws Exception {
        Phone p = registered().launch().cell(35.7, 51.4);
        p.tap("menubtn").tap("menuphone");
        ListView l = (ListView) p.view("listview1");
        List<Object> items = new ArrayList<>();
        // Copies the adapter items in order. The expected list holds the IMEI, the WiFi IP given
        // twice, the location source and the version string.
        for (int k = 0; k < l.getAdapter().getCount(); k++) items.add(l.getAdapter().getItem(k));
        assertEquals(List.of("\u0634\u0646\u0627\u0633\u0647 \u06af\u0648\u0634\u064a: " + Phone.IMEI, "\u0627\u064a\u0646\u062a\u0631\u0646\u062a: WiFi_IP:" + Phone.WIFI_IP + " Network_IP:" + Phone.WIFI_IP,
                "\u0645\u0646\u0628\u0639 \u0645\u0648\u0642\u0639\u064a\u062a: " + code_module._noegps, "\u0646\u0633\u062e\u0647: 1394.05.30.1"), items);
        // The cell fix must have set a location source, or the third item would match trivially.
        assertFalse(code_module._noegps.isEmpty());
        p.tap("btn_back");
        assertTrue(p.front() instanceof main);
    }
}
