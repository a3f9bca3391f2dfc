/*
 * Runs the Login screen's flows end to end on a simulated phone with a fake app server. The flows
 * covered are the first-start layout, the registration form and its checks, the texted activation
 * code with its countdown and resend, login, the menu and exit, and saving status on pause.
 * Helpers look up views by tag, filter the requests the fake server received by their flag1
 * parameter, and read the app's .afr files back with the same encryption password the app writes
 * with. Booting a second time keeps saved files, and the restart tests rely on this.
 */
package www.restoran.ir_Customer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.*;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import device.Phone;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * M is the mobile number used throughout, and SEP joins fields inside a request's flag2
     * parameter; the other strings are expected on-screen texts compared exactly.
     */
    static final String M = "09120000001", SEP = "@_@", WAITING = "تا كنون کد فعال سازي براي شما پيامک نشده است لطفا شكيبا باشيد.",
            RESEND = "ارسال مجدد كد", ENTER_OPS = "ورود به عمليات", FAILED = "خطا در پاسخ اينترنت";

    static String text(Phone p, String tag) { return ((TextView) p.view(tag)).getText().toString(); }
    /**
     * A view that does not exist counts as not shown.
     */
    static boolean shown(Phone p, String tag) { View v = p.view(tag); return v != null && v.isShown(); }
    /** The custom toast's label on the Login screen. */
    static TextView toast(Phone p) { return ((main) p.front())._toast._toast.getObject(); }
    /**
     * Keeps the requests the fake server received, in arrival order, whose flag1 parameter names
     * the given operation.
     */
    static List<AppServer.Request> sent(Phone p, String flag1) { return p.server().requests().stream().filter(r -> flag1.equals(r.params().get("flag1"))).toList(); }
    /**
     * Opens the file read-only; SabtName.afr holds a plain object, and every other file is read as
     * an encrypted object at position 0.
     */
    static Object file(String name) throws Exception {
        RandomAccessFile f = new RandomAccessFile();
        f.Initialize(code_module._app_path, name, true);
        Object o = name.equals("SabtName.afr") ? f.ReadObject(0) : f.ReadEncryptedObject("aac server encrypt", 0);
        f.Close();
        return o;
    }
    static code_module._sabtname record() throws Exception { return (code_module._sabtname) file("SabtName.afr"); }

    /** Opens the form and fills name, family, national code, mobile, address, password and its repeat; the second state and city. */
    static Phone form(Phone p, String... v) {
        p.tap("btn_sabtname").type("t_pedar", "Reza");
        String[] t = {"t_name", "t_famil", "t_codemeli", "t_mobile", "t_adres", "t_codeobor", "t_codeobortekrar"};
        // Index 4, the address, is on the second page, so before typing it the page is turned and
        // item "1" is chosen in both the state and the city spinners.
        for (int k = 0; k < 7; k++) (k == 4 ? p.tap("button_panel1_next").choose("spinner1", "1").choose("spinner2", "1") : p).type(t[k], v[k]);
        return p;
    }
    /**
     * Fills every field with values that pass all the checks, then submits; tests that need a
     * registered user start from here.
     */
    static Phone registered(Phone p) { return form(p, "Ali Reza", "Ahmadi", "0012345678", M, "No 5 & 6", "123456", "123456").tap("buttontaeedsabtnam"); }

    @Test public void firstStartShowsLoginLaidOutWithTheRegistrationPanel() {
        Phone p = Phone.boot();
        assertTrue(p.front() instanceof main);
        int width = p.view("imageview1").getWidth();
        BALayout.LayoutParams lp = (BALayout.LayoutParams) p.view("panelvorod").getLayoutParams();
        // The login panel is 80% of imageview1's width and centred; for example, a width of 1000
        // gives a panel 800 wide at left 100.
        assertEquals((int) (0.8 * width), lp.width);
        assertEquals((width - lp.width) / 2, lp.left);
        assertEquals(View.VISIBLE, p.view("panelsabtename").getVisibility());
        assertNotEquals(View.VISIBLE, p.view("panelvorod").getVisibility());
        assertEquals("Version : 1394.05.30.1", text(p, "lbl_version"));
        assertFalse(shown(p, "panelcodefaalsazi") || shown(p, "menuexit"));
        // Both background services are already running after the first start.
        assertNotNull(p.service(aac_control.class));
        assertNotNull(p.service(autoupdate.class));
    }

    @Test public void registrationFormListsTheServersStatesAndCitiesAndTurnsPages() {
        Phone p = Phone.boot().tap("btn_sabtname");
        // Opening the form sends exactly one request for the list of states.
        assertEquals(1, sent(p, "GetState").size());
        assertTrue(shown(p, "scrollview1") && shown(p, "t_name") && !shown(p, "panelsabtename") && !shown(p, "spinner1"));
        assertItems(p, "spinner1", "تهران", "اصفهان", "فارس", "خراسان رضوی");
        assertItems(p, "spinner_sex", "مرد", "زن");
        p.tap("button_panel1_next");
        assertTrue(shown(p, "spinner1") && !shown(p, "t_name"));
        p.choose("spinner1", "فارس");
        // Choosing a state sends a request for its cities, with the state's name in flag2.
        assertEquals("فارس", sent(p, "GetCity").get(0).params().get("flag2"));
        assertItems(p, "spinner2", "شیراز", "مرودشت", "جهرم");
        p.tap("button_panel3_last");
        assertTrue(shown(p, "t_name") && !shown(p, "spinner1"));
        p.tap("closeregister");
        assertTrue(!shown(p, "scrollview1") && shown(p, "btn_sabtname"));
    }

    static void assertItems(Phone p, String tag, String... items) {
        Spinner s = (Spinner) p.view(tag);
        assertEquals(items.length, s.getCount());
        for (int k = 0; k < items.length; k++) assertEquals(items[k], s.getItemAtPosition(k));
    }

    @Test public void submitRefusesEachWrongFieldInTurnAndShowsTheServersRefusal() throws Exception {
        Phone p = form(Phone.boot(), "A", "B", "123", "0912", "Tehran", "12345", "1234");
        p.toasts();
        p.tap("buttontaeedsabtnam").type("t_codeobortekrar", "12345").tap("buttontaeedsabtnam");
        p.type("t_codeobor", "123456").type("t_codeobortekrar", "123456").tap("buttontaeedsabtnam");
        p.tap("button_panel3_last").type("t_famil", "Ahmadi").tap("button_panel1_next").tap("buttontaeedsabtnam");
        p.tap("button_panel3_last").type("t_mobile", M).tap("button_panel1_next").tap("buttontaeedsabtnam");
        // Each submit stops at the first bad field and fixing one field at a time yields these
        // toasts in order: password mismatch, password too short, family name, mobile, and finally
        // the one-letter name.
        assertEquals(List.of("کد عبور و تکرار آن با هم مطابقت ندارد", "کد عبور کمتر از شش رقم است", "نام خانوادگي صحيح نمي باشد",
                "شماره تلفن موبايل صحيح نمي باشد", "نام وارد نشده است"), p.toasts());
        assertTrue(sent(p, "Register").isEmpty());
        p.tap("button_panel3_last").type("t_name", "Ali").tap("button_panel1_next").tap("buttontaeedsabtnam");
        assertEquals(1, sent(p, "Register").size());
        // The fifth submit passes the local checks; the server then refuses the three-digit
        // national code, the refusal shows on the custom toast, and nothing is saved to the file.
        assertEquals("the national code must be 10 digits", toast(p).getText().toString());
        assertTrue(toast(p).isShown() && shown(p, "buttontaeedsabtnam"));
        assertFalse(new java.io.File(code_module._app_path, "SabtName.afr").exists());
    }

    @Test public void registrationSavesTheFormAndTheTextedCodeIsConfirmedOnce() throws Exception {
        Phone p = registered(Phone.boot());
        long t = Phone.now();
        AppServer.Request r = sent(p, "Register").get(0);
        // flag2 joins twelve fields with SEP: name, family, national code, the father's name typed
        // first, mobile, state, city, address, a fixed email placeholder, password, IMEI and sex.
        assertEquals(String.join(SEP, "Ali Reza", "Ahmadi", "0012345678", "Reza", M, "اصفهان", "کاشان", "No 5 & 6", " email ", "123456", Phone.IMEI, "مرد"),
                r.params().get("flag2"));
        code_module._sabtname s = record();
        // A vaziat of "0" means registered but not yet activated; a successful RegisterControl
        // changes it to "1".
        assertEquals(List.of("0", M, "Ali Reza", "Ahmadi", "کاشان", "No 5 & 6"), List.of(s.vaziat, s.Mobile, s.name, s.famil, s.City, s.Adres));
        assertEquals(t, s.dateSabtName, 1000);
        assertTrue(shown(p, "panelcodefaalsazi") && !shown(p, "scrollview1") && !shown(p, "panelvorod"));
        p.waitSeconds(1);
        // The countdown starts at ten minutes, so one second in the resend button reads 00:09:59
        // and stays disabled.
        assertEquals("00:09:59", text(p, "buttonsendagainsms"));
        assertFalse(p.view("buttonsendagainsms").isEnabled());
        // Within a few seconds the texted code is sent once with the IMEI; success stores vaziat
        // "1" and shows the login panel with the mobile number filled in.
        p.waitSeconds(6);
        List<AppServer.Request> c = sent(p, "RegisterControl");
        assertEquals(1, c.size());
        assertEquals(M, c.get(0).params().get("DriverID0"));
        assertTrue(c.get(0).params().get("flag2").endsWith(SEP + Phone.IMEI) && c.get(0).answer().startsWith("RegisterControlOk"));
        assertEquals("1", record().vaziat);
        assertTrue(shown(p, "panelvorod") && !shown(p, "panelcodefaalsazi"));
        assertEquals(M, text(p, "txt_namecarbar"));
        // Nine more seconds bring no second confirmation request.
        assertEquals(1, sent(p.waitSeconds(9), "RegisterControl").size());
    }

    @Test public void restartWhileWaitingTakesOnlyAFreshTextFromTheServer() throws Exception {
        registered(Phone.boot());
        Phone p = Phone.boot();
        assertTrue(shown(p, "panelcodefaalsazi") && !shown(p, "panelsabtename"));
        assertFalse(p.view("buttonsendagainsms").isEnabled());
        p.tap("btn_sabtcode");
        assertEquals(WAITING, toast(p).getText().toString());
        ContentValues old = new ContentValues();
        old.put("address", AppServer.SMS_SENDER);
        old.put("body", "code=99999");
        old.put("date", record().dateSabtName - 60000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), old);
        // Neither the inbox message dated before registration nor this one from another sender is
        // used; only a fresh text from the server's sender is.
        p.sms("+15550001234", "code=11111");
        p.waitSeconds(7);
        assertEquals("", text(p, "t_codefaalsazi"));
        assertTrue(sent(p, "RegisterControl").isEmpty());
        p.sms(AppServer.SMS_SENDER, "code=54321");
        p.waitSeconds(6);
        assertEquals("54321" + SEP + Phone.IMEI, sent(p, "RegisterControl").get(0).params().get("flag2"));
        assertEquals("this mobile number is not registered", toast(p).getText().toString());
        // The server's refusal leaves vaziat at "0".
        assertEquals("0", record().vaziat);
        // Once the countdown is over, a long tap sends SendAgainSMS with the mobile number, and
        // the server's failure text shows on the toast.
        p.waitSeconds(600).longTap("buttonsendagainsms");
        assertEquals(M, sent(p, "SendAgainSMS").get(0).params().get("DriverID0"));
        assertEquals("خطا در ارسال كد فعال سازي لطفا با مركز ExampleSoft تماس حاصل فرماييد.", toast(p).getText().toString());
    }

    @Test public void resendIsOpenAfterTheCountdownAndOnlyToALongTap() throws Exception {
        Phone p = registered(Phone.boot());
        // Waits up to four seconds for the code field to fill, then replaces its contents with a
        // wrong code.
        for (int k = 0; k < 4 && text(p, "t_codefaalsazi").isEmpty(); k++) p.waitSeconds(1);
        p.type("t_codefaalsazi", "00000").waitSeconds(3);
        assertEquals("00000" + SEP + Phone.IMEI, sent(p, "RegisterControl").get(0).params().get("flag2"));
        assertEquals("the activation code is wrong", toast(p).getText().toString());
        // Together with the earlier waits, this is about 590 seconds into the 600-second
        // countdown, so the button is still disabled; 20 seconds later it is open.
        p.waitSeconds(585);
        assertFalse(p.view("buttonsendagainsms").isEnabled());
        p.waitSeconds(20);
        assertTrue(p.view("buttonsendagainsms").isEnabled());
        assertEquals(RESEND, text(p, "buttonsendagainsms"));
        // A short tap only shows a hint toast and sends nothing.
        p.tap("buttonsendagainsms");
        assertEquals("جهت اجرا مدت بيشتري نگه داريد", toast(p).getText().toString());
        assertTrue(sent(p, "SendAgainSMS").isEmpty());
        p.longTap("buttonsendagainsms");
        // A successful answer starts with SendAgainSMSOk, followed by a TimeServer part; the
        // countdown restarts and the next texted code activates.
        assertEquals("SendAgainSMSOk", sent(p, "SendAgainSMS").get(0).answer().split("TimeServer")[0]);
        assertEquals("كد فعال سازي مجدد ارسال شد لطفا شكيبا باشيد", toast(p).getText().toString());
        assertFalse(p.view("buttonsendagainsms").isEnabled());
        assertEquals("00:09:59", text(p.waitSeconds(1), "buttonsendagainsms"));
        p.waitSeconds(6);
        assertTrue(sent(p, "RegisterControl").get(1).answer().startsWith("RegisterControlOk"));
        assertTrue(shown(p, "panelvorod"));
    }

    @Test public void loginFromTheRestartedLoginPanelAndItsRefusals() throws Exception {
        registered(Phone.boot()).waitSeconds(6);
        Phone p = Phone.boot();
        assertTrue(shown(p, "panelvorod") && !shown(p, "panelcodefaalsazi") && !shown(p, "panelsabtename"));
        assertEquals(M, text(p, "txt_namecarbar"));
        // From here on the fake server accepts this mobile number with password 123456.
        p.server().command("adduser " + M + " 123456");
        p.toasts();
        // Attempts in order: an empty user name is refused locally, a wrong password is refused by
        // the server, then no network and a server that is down; only the wrong-password attempt
        // reaches the server as a login request.
        p.type("txt_namecarbar", "").tap("btn_vorod");
        p.type("txt_namecarbar", M).type("txt_calameobor", "654321").tap("btn_vorod");
        // The login's flag2 is the mobile number, the password and the IMEI joined by underscores.
        assertEquals(M + "_654321_" + Phone.IMEI, sent(p, "login").get(0).params().get("flag2"));
        p.network(false).tap("btn_vorod").network(true);
        p.server().command("down");
        p.tap("btn_vorod").server().command("up");
        assertEquals(List.of("نام کاربر وارد نشده است", "user or password is wrong",
                " اشکال در برقراري اينترنت ", FAILED), p.toasts());
        assertEquals(1, sent(p, "login").size());
        main m = (main) p.front();
        // Pressing enter in the password field logs in, which finishes main, opens p1 and starts
        // aac_control's timer.
        p.type("txt_calameobor", "123456").enter("txt_calameobor");
        assertTrue(p.front() instanceof p1 && m.isFinishing());
        assertTrue(aac_control._timer1.getEnabled());
        // Launching again after a login shows the enter-operations button without the user and
        // password fields, and it leads straight to p1.
        p.launch();
        assertEquals(ENTER_OPS, text(p, "btn_vorod"));
        assertFalse(shown(p, "txt_calameobor") || shown(p, "txt_namecarbar"));
        p.tap("btn_vorod");
        assertTrue(p.front() instanceof p1);
    }

    @Test public void menuOpensTheSettingsAndExitStopsTheServicesOnlyOnYes() {
        Phone p = Phone.boot();
        // menubtn toggles the exit menu item, while the menu key toggles panel1.
        p.tap("menubtn");
        assertTrue(shown(p, "menuexit"));
        p.tap("menubtn");
        assertFalse(shown(p, "panel1"));
        p.key("menu");
        assertTrue(shown(p, "panel1"));
        p.key("menu");
        assertFalse(shown(p, "panel1"));
        p.key("menu").tap("menuserver");
        assertTrue(p.front() instanceof server_setting);
        p.key("back").key("menu").tap("menuphone");
        assertTrue(p.front() instanceof phone_setting);
        p.key("back").waitSeconds(1).dialog("ok").longTap("button2");
        assertEquals("ExampleSoft", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(code_module._mp.getObject()).getState());
        p.startService(aac_gps.class);
        assertTrue(scheduled("aac_gps"));
        // Answering no keeps main open; answering yes to the exit question and then pressing back
        // finishes main and stops both services and their alarms.
        p.dialog("no").key("menu").tap("menuexit");
        assertTrue(p.front() instanceof main && !p.front().isFinishing() && !shown(p, "panel1"));
        assertEquals("از برنامه خارج مي شويد ؟", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        main m = (main) p.front();
        p.dialog("yes").key("back");
        assertTrue(m.isFinishing());
        assertNull(p.service(aac_control.class));
        assertNull(p.service(aac_gps.class));
        assertFalse(scheduled("aac_gps") || scheduled("aac_control"));
    }

    /**
     * True if any pending alarm's intent targets a component whose class name contains the given
     * text.
     */
    static boolean scheduled(String service) {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        return shadowOf(am).getScheduledAlarms().stream().anyMatch(a -> a.operation != null
                && shadowOf(a.operation).getSavedIntent().getComponent().getClassName().contains(service));
    }

    @Test public void theStatusIsSavedWhenPausedAndRestoredAtTheNextStart() throws Exception {
        Phone p = Phone.boot();
        code_module._namecarbar = M;
        code_module._calameobor = "123456";
        code_module._user_ready = true;
        code_module._flag1 = "VaziatServic";
        code_module._flag1_ghaza = "ghaza";
        code_module._flagdriver = "cidin";
        // Leaving main for server_setting pauses main, which writes the layout name, flag1 and
        // flagdriver to their files.
        p.tap("menubtn").tap("menuserver");
        assertEquals(List.of("main", "VaziatServic", "cidin"), List.of(file("av.afr"), file("Log_status.afr"), file("FlagDriver_status.afr")));
        RandomAccessFile f = new RandomAccessFile();
        f.Initialize(code_module._app_path, "av_noe.afr", false);
        f.WriteEncryptedObject("taxi", "aac server encrypt", 0);
        f.Close();
        // The next start restores the user data and reads av_noe.afr, then leaves both av.afr and
        // av_noe.afr empty.
        p = Phone.boot();
        assertEquals(List.of(M, "123456", true, "ghaza", "taxi", "main"), List.of(code_module._namecarbar, code_module._calameobor,
                code_module._user_ready, code_module._flag1_ghaza, code_module._noedarkhast, code_module._layoutname));
        assertEquals(List.of("", ""), List.of(file("av.afr"), file("av_noe.afr")));
        p.tap("menubtn").tap("menuserver");
        assertEquals("main", file("av.afr"));
        // Confirming exit empties av.afr again.
        p.key("back").dialog("yes").key("back");
        assertEquals("", file("av.afr"));
    }
}
