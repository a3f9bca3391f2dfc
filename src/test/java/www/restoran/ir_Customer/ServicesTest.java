/*
 * Exercises the services aac_control, aac_gps and autoupdate on the Phone harness while simulated
 * time runs. start() reuses ScreensTest's registered phone and makes asset data sources
 * comparable, and login() adds the p1 login. Tests then advance time with waitSeconds and gps/cell
 * fixes, and check server requests, code_module statics, records read back with read(), the sound
 * the player holds and scheduled alarms. n, since and polls index the server's request list, so a
 * test stores k = n() before waiting and inspects only the requests made after it.
 */
package www.restoran.ir_Customer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.location.LocationManager;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import device.Phone;
import java.time.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.util.DataSource;
import server.AppServer.Request;

/** The background services aac_control, aac_gps and autoupdate as the phone runs them. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * CANCEL is the text the server's answer ends with when the seller cancels an order.
     */
    static final String M = "09120000001", CANCEL = "\u06a9\u0646\u0633\u0644 \u0641\u0631\u0648\u0634\u0646\u062f\u0647";
    /**
     * start() sets p, so n, since, last, lastParam and shown act on the current phone.
     */
    Phone p;

    /** A record written as the app's screens write it (registration, order). */
    static void put(String file, Object o) throws Exception {
        new java.io.File(ScreensTest.dir()).mkdirs();
        // The file is deleted first, so the new record replaces the old one instead of being
        // written over the start of a longer file.
        new java.io.File(ScreensTest.dir(), file).delete();
        RandomAccessFile r = new RandomAccessFile();
        r.Initialize(ScreensTest.dir(), file, false);
        r.WriteObject(o, true, 0);
        r.Close();
    }

    static List<Object> read(String file) throws Exception {
        List<Object> l = new ArrayList<>();
        RandomAccessFile r = new RandomAccessFile();
        r.Initialize(ScreensTest.dir(), file, true);
        while (r.CurrentPosition < r.getSize()) l.add(r.ReadObject(r.CurrentPosition));
        r.Close();
        return l;
    }

    static void order(String number) throws Exception {
        code_module._r_factor f = new code_module._r_factor();
        f.Initialize();
        f.sh_factor = number;
        f.vaziat = "new";
        put("Factor.afr", f);
        // The static is set directly, with the value the order screen leaves there.
        code_module._flag1_ghaza = "VaziatFactor"; // as the order screen leaves it
    }

    /** A registered, activated user on a phone switched on (app not launched). */
    Phone start() throws Exception {
        p = ScreensTest.registered();
        // Each asset's data source then compares equal to one built from the same offset, so
        // sound() can tell the wav files apart.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        return p;
    }

    Phone login() throws Exception { return ScreensTest.onP1(start()); }

    int n() { return p.server().requests().size(); }
    List<Request> since(int k) { List<Request> l = p.server().requests(); return l.subList(k, l.size()); }
    Request last() { List<Request> l = p.server().requests(); return l.get(l.size() - 1); }
    String lastParam(String key) { return last().params().get(key); }
    boolean shown(String tag) { return p.view(tag).isShown(); }
    List<String> polls(int k, String key) { return since(k).stream().map(r -> r.params().get(key)).toList(); }

    /** The sound file the app's player holds last. */
    static String sound() throws Exception {
        // Compares the player's current data source with each of the four wav assets and returns
        // the first match, or "" when none matches.
        for (String name : new String[] {"beep", "busy", "ding", "disconnect"})
            try (AssetFileDescriptor fd = RuntimeEnvironment.getApplication().getAssets().openFd(name + ".wav")) {
                if (shadowOf(code_module._mp.getObject()).getDataSource().equals(DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength())))
                    return name;
            }
        return "";
    }

    /** Milliseconds until the service's alarm, or -1 when none is set. */
    static long alarm(Class<?> service) {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Takes the first scheduled alarm whose intent targets a nested class of the service (name
        // plus "$"), and gives its trigger time relative to the harness clock.
        for (ScheduledAlarm a : shadowOf(am).getScheduledAlarms())
            if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().startsWith(service.getName() + "$"))
                return a.triggerAtTime - Phone.now();
        return -1;
    }

    // ---- one test a job ----

    @Test public void p1PollsTheServerWithThePositionAndKeepsTheServersTime() throws Exception {
        login().gps(35.7, 51.4, 5, 10f);
        int k = n();
        p.waitSeconds(10);
        // Exactly one poll in 10 s.
        assertEquals(k + 1, n());
        Map<String, String> q = last().params();
        assertEquals(List.of(M, "wait", "Satelit", "35.7", "51.4", "0"),
                List.of(q.get("DriverID0"), q.get("flag1"), q.get("flag2"), q.get("latitude0"), q.get("longitude0"), q.get("LastIdPm")));
        String a = last().answer();
        // "TimeServer" and "DateServer" are 10 characters long, so the time is the text between
        // the two labels and the date is everything after the second.
        assertEquals(a.substring(a.indexOf("TimeServer") + 10, a.indexOf("DateServer")), code_module._timeserver);
        assertEquals(a.substring(a.indexOf("DateServer") + 10), code_module._dateserver);
        p.waitSeconds(1);
        // The extra second lets the p1 timer redraw the icons from the poll's result.
        assertTrue(shown("gprs_on") && shown("server_on") && shown("gps_on"));
    }

    @Test public void aMessageIsSavedCountedAndNotifiedTheUsersOwnIsNotCounted() throws Exception {
        login();
        p.server().command("msg " + M + " op hello");
        p.waitSeconds(10);
        code_module._payamheader m = (code_module._payamheader) read("payam.afr").get(0);
        // The first message is saved with id "1", together with sender and text.
        assertEquals(List.of("1", "op", "hello"), List.of(m.id, m.name_e, m.text));
        assertEquals(1, p.notifications().size());
        assertTrue(p.notifications().get(0).endsWith(":op hello"));
        // A message from "me" is saved, but LastIdPm stays "1" and the notification still shows
        // op's message.
        p.server().command("msg " + M + " me mine");
        p.waitSeconds(20);
        assertEquals("1", lastParam("LastIdPm"));
        assertEquals(2, read("payam.afr").size());
        assertTrue(p.notifications().get(0).endsWith(":op hello"));
        p.openNotification(1);
        assertTrue(p.front() instanceof main);
    }

    @Test public void withNoServerAnsweringEachPollTriesTheNextServerAndCountsIt() throws Exception {
        login();
        assertEquals("Server2", code_module._jobname);
        p.server().command("down");
        p.waitSeconds(35);
        // Each failed poll moves to the next server and adds to that server's counter. Starting
        // from Server2, 35 s of outage leave the counters at 3, 2 and 3, and the ding sound plays.
        assertArrayEquals(new int[] {3, 2, 3}, new int[] {code_module._server1_disconnect, code_module._server2_disconnect, code_module._server3_disconnect});
        assertEquals("ding", sound());
        assertTrue(shown("server_off"));
        p.waitSeconds(40);
        assertEquals("busy", sound()); // all three servers past 3
        p.server().command("up");
        p.waitSeconds(10);
        // Once a server answers, the job is Server3 and both its counter and the overall counter
        // are back to 0.
        assertEquals(List.of("Server3", 0, 0), List.of(code_module._jobname, code_module._server3_disconnect, code_module._server_disconnect_counter));
        // indexOf finds the first equal request, so this shows that no earlier request equals the
        // last one.
        assertEquals(n() - 1, p.server().requests().indexOf(last()));
        // An answer without the server's time counts as a failure: Server3's counter rises to 2
        // and no other server is tried.
        p.server().command("down closed for repairs"); // an answer without the server's time
        p.waitSeconds(10);
        assertEquals(List.of("Server3", 2), List.of(code_module._jobname, code_module._server3_disconnect));
        p.server().command("up");
        // With the network off no request is sent at all, yet the overall disconnect counter
        // reaches 5 and both icons go off.
        p.network(false);
        int k = n();
        p.waitSeconds(20);
        assertEquals(k, n());
        assertEquals(5, code_module._server_disconnect_counter);
        assertTrue(shown("gprs_off") && shown("server_off"));
    }

    @Test public void gpsLostAfterMoreThanTenUnchangedTicksAsksForTheCellLocation() throws Exception {
        // While GPS is the source the cell fix is ignored, so the latitude stays at the GPS value.
        login().gps(35.7, 51.4, 5, 10f).cell(35.6, 51.3, 500); // GPS is the source: the cell fix is not taken, listening stops
        assertEquals("35.7", aac_gps._latitudegps);
        // 70 s gives 14 ticks of 5 s, more than ten without a new fix, so the next cell fix is
        // taken and the source becomes BTS.
        p.waitSeconds(70).cell(35.6, 51.3, 400); // no fix for 14 ticks of 5 s
        assertEquals(List.of("35.6", "BTS"), List.of(aac_gps._latitudegps, code_module._noegps));
    }

    @Test public void cellFixesGiveThePositionSpeedAndAccuracyUnlessGpsIsTheSource() throws Exception {
        login().cell(35.6, 51.3, 500, 10f).cell(35.61, 51.3, 400, 10f);
        // The values come from the second cell fix. A speed of 10 m/s times 3.6 gives "36  "
        // (padded), the accuracy is 400, and the 0.01° latitude step adds 1.1132 km.
        assertEquals(List.of("35.61", "BTS", "36  ", 400, 1.1132), List.of(aac_gps._latitudegps, code_module._noegps, code_module._sorat, aac_gps._bts_accurecy, code_module._servicemasafat));
        int k = n();
        p.waitSeconds(10);
        assertEquals(List.of("BTS"), polls(k, "flag2"));
        // Without any fix, polls send flag2 "None" and an empty latitude.
        p.cellOff();
        k = n();
        p.waitSeconds(10);
        assertEquals(List.of("None"), polls(k, "flag2"));
        assertEquals(List.of(""), polls(k, "latitude0"));
        // A GPS fix takes over again, so the later cell fix changes neither the speed nor the
        // stored BTS accuracy.
        p.gps(35.7, 51.4, 5, 10f).cell(35.62, 51.3, 300, 20f);
        assertEquals(List.of("35.7", "Satelit", "36  ", 400), List.of(aac_gps._latitudegps, code_module._noegps, code_module._sorat, aac_gps._bts_accurecy));
    }

    @Test public void gpsStartedByP1AddsTheDistanceBetweenMovingFixesAndRestartsEveryTwoMinutes() throws Exception {
        login();
        assertNotNull(p.service(aac_gps.class));
        // The GPS service schedules its own restart two minutes ahead, checked to within 1 s.
        assertEquals(120000, alarm(aac_gps.class), 1000);
        p.gps(35.7, 51.4, 5, 10f);
        assertEquals(List.of("Satelit", 0.0), List.of(code_module._noegps, code_module._servicemasafat));
        // After these four fixes the total is a single 0.01° step of 1.1132; the fifth fix doubles
        // it to 2.2264.
        p.gps(35.71, 51.4, 5, 10f).gps(35.72, 51.4, 5, 0f).gps(35.73, 51.4, 5, 10f); // the standing fix adds nothing
        assertEquals(1.1132, code_module._servicemasafat, 0);
        p.gps(35.74, 51.4, 5, 10f);
        assertEquals(2.2264, code_module._servicemasafat, 0);
        // Five fixes with accuracy 500 turn the source to None and set _chk_gpsv, while the
        // latitude keeps the last value.
        for (int i = 0; i < 5; i++) p.gps(35.8, 51.5, 500, 10f);
        assertEquals(List.of("35.8", "None", true), List.of(aac_gps._latitudegps, code_module._noegps, code_module._chk_gpsv));
        // After the alarm restarts the service, five more inaccurate fixes reset the latitude to
        // "0", clear _chk_gpsv and turn the GPS icon off.
        p.waitSeconds(120).gps(35.8, 51.5, 500, 10f); // restarted by its alarm: the inaccurate fixes are counted anew
        assertEquals("35.8", aac_gps._latitudegps);
        for (int i = 0; i < 5; i++) p.gps(35.8, 51.5, 500, 10f);
        assertEquals(List.of("0", false), List.of(aac_gps._latitudegps, code_module._chk_gpsv));
        p.waitSeconds(1);
        assertTrue(shown("gps_off"));
    }

    @Test public void autoupdateReportsOnEachStartAndAfterTheFirstFixAndIsRescheduled() throws Exception {
        start().server().command("waitmsg " + M + " please wait");
        // The service is started directly, in a process where the app was never launched.
        p.startService(autoupdate.class); // as its alarm starts it in a new process
        // Each start sends an "AU1 : " report, and the server's wait message becomes a
        // notification.
        assertEquals(List.of(M, "AU1 : "), List.of(lastParam("DriverID0"), lastParam("flag2")));
        assertEquals(List.of("1: AAC TAXI | please wait "), p.notifications());
        // The service reschedules itself 30 minutes ahead.
        assertEquals(1800000, alarm(autoupdate.class), 1000);
        int k = n();
        p.cell(35.6, 51.3, 500).cell(35.61, 51.3, 500);
        // Only the first cell fix after the start sends an AU2 report, with provider and accuracy
        // and that fix's latitude; the second fix sends nothing.
        assertEquals(List.of("AU2 : network A:500"), polls(k, "flag2"));
        assertEquals(List.of("35.6"), polls(k, "latitude0"));
        p.waitSeconds(60);
        // Stopping the service leaves its 30-minute alarm in place.
        RuntimeEnvironment.getApplication().stopService(new Intent(RuntimeEnvironment.getApplication(), autoupdate.class));
        p.settle();
        assertNull(p.service(autoupdate.class));
        assertEquals(1800000, alarm(autoupdate.class), 1000);
    }

    @Test public void exitFromMainStopsTheGpsAndControlServicesAndTheirAlarms() throws Exception {
        // Back from p1 returns to main, and the exit menu item is confirmed through the dialog.
        login().key("back").launch().tap("menubtn").dialog("yes").tap("menuexit");
        assertNull(p.service(aac_gps.class));
        assertNull(p.service(aac_control.class));
        assertEquals(-1, alarm(aac_gps.class));
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // No GPS listeners remain registered.
        assertEquals(List.of(), shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER)); // no GPS fix reaches the stopped service
        // The 130 s span goes past the two-minute restart, so the service staying down shows its
        // alarm was cancelled.
        p.waitSeconds(130);
        assertNull(p.service(aac_gps.class));
    }

    // ---- rules and branches ----

    @Test public void aServiceQueryPollSendsZeroAndAnOrderAddsAnInvoicePollWithItsNumber() throws Exception {
        login();
        // A service query poll sends flag2 "0".
        code_module._flag1 = "VaziatServic";
        int k = n();
        p.waitSeconds(10);
        assertEquals(List.of("0"), polls(k, "flag2"));
        code_module._flag1 = "wait";
        // With an open order, every tick adds a VaziatFactor poll carrying the invoice number next
        // to the wait poll. A carrier answer sets _flag1_ghaza to "carbarok" and a seller answer
        // sets "foroshandehok".
        order("12");
        p.server().command("invoice " + M + " 12 carrier");
        k = n();
        p.waitSeconds(10);
        assertEquals(Set.of("wait", "VaziatFactor"), new HashSet<>(polls(k, "flag1")));
        assertTrue(polls(k, "flag2").contains("12"));
        assertEquals("carbarok", code_module._flag1_ghaza);
        p.server().command("invoice " + M + " 12 seller");
        k = n();
        p.waitSeconds(10);
        assertEquals(2, n() - k);
        assertEquals("foroshandehok", code_module._flag1_ghaza);
    }

    @Test public void tripStatusCancelWaitAndNewServiceErrorReplies() throws Exception {
        login();
        p.server().command("trip " + M + " cidin");
        p.waitSeconds(11);
        assertEquals("cidin", code_module._flagdriver);
        assertEquals("\u0648\u0631\u0648\u062f \u0645\u0633\u0627\u0641\u0631", ((android.widget.TextView) p.view("lbl_aac")).getText().toString());
        assertTrue(code_module._servicstatus.startsWith("\u0634\u0645\u0627 \u0647\u0645"));
        p.server().command("trip " + M + " waitranand");
        p.waitSeconds(10);
        assertEquals("wait", code_module._flagdriver);
        assertTrue(code_module._servicstatus.startsWith("\u062f\u0631\u062e\u0648\u0627\u0633\u062a"));
        p.server().command("trip " + M + " none");
        p.server().command("cancel " + M + " no car");
        p.toasts();
        p.waitSeconds(10);
        assertEquals(List.of("no car "), p.toasts());
        assertEquals(List.of("busy", "cancelservice"), List.of(sound(), code_module._newservicdata));
        p.server().command("waitmsg " + M + " hold on");
        p.waitSeconds(10);
        assertEquals(List.of("hold on "), p.toasts());
        assertEquals(List.of("beep", ""), List.of(sound(), code_module._newservicdata));
        p.server().command("answer " + M + " newservicErr full");
        p.waitSeconds(10);
        assertEquals("newservicErr full", code_module._newservicdata);
    }

    @Test public void orderEndClosesTheOrderAndSellerCancelMarksOnlyTheMatchingOne() throws Exception {
        login();
        order("12");
        p.server().command("invoice " + M + " 12 end");
        p.waitSeconds(10);
        // An end answer marks the saved order AACDel, keeps the raw answer in Mablagh, ends
        // Tozihat with the number and appends the order to FactorList.afr.
        code_module._r_factor f = (code_module._r_factor) read("Factor.afr").get(0);
        assertEquals("AACDel", f.vaziat);
        assertTrue(f.Tozihat.endsWith(": 12"));
        assertTrue(f.Mablagh.startsWith("Vaziatfactor(\\12#"));
        assertEquals(List.of("12"), read("FactorList.afr").stream().map(o -> ((code_module._r_factor) o).sh_factor).toList());
        int k = n();
        p.waitSeconds(20);
        assertEquals(k, n()); // nothing left to ask
        order("13");
        // A seller cancel for invoice 99 leaves order 13 as "new", and polling stops after one
        // more request.
        p.server().command("answer " + M + " Vaziatfactor(\\99#" + CANCEL);
        p.waitSeconds(20);
        assertEquals("new", ((code_module._r_factor) read("Factor.afr").get(0)).vaziat);
        assertEquals(k + 1, n()); // polling stopped
        // Logging in to p1 again restarts polling.
        p.key("back").launch().tap("btn_vorod"); // p1 again: polling again
        order("13");
        // A cancel for the matching number 13 marks that order AACDel and puts its Tozihat at the
        // end of the notification, which opens p1.
        p.server().command("invoice " + M + " 13 cancel");
        p.waitSeconds(10);
        f = (code_module._r_factor) read("Factor.afr").get(0);
        assertEquals("AACDel", f.vaziat);
        assertTrue(f.Tozihat.startsWith("\u0633\u0641\u0627\u0631\u0634"));
        assertTrue(p.notifications().get(0).endsWith(f.Tozihat));
        p.key("back").openNotification(1);
        assertTrue(p.front() instanceof p1);
    }

    @Test public void aTripGetsARecordEachTickWithStandingTimeAndTheServiceTime() throws Exception {
        // Trip times come from the server's fixed clock, so they can be checked exactly.
        start().server().setClock(Clock.fixed(Instant.parse("2024-03-01T10:00:00Z"), ZoneOffset.UTC));
        p.launch().type("txt_calameobor", "123456").tap("btn_vorod");
        code_module._servicestartdate = "2024-03-01"; // as the trip screen sets them
        // The trip started 09:00:00 while the server clock reads 10:00:00, which gives the service
        // time 1:0:0.
        code_module._zamanshoroservic = "09:00:00";
        code_module._flag1 = "cidin";
        code_module._filenamegps_servic = "trip.afr";
        p.toasts();
        p.waitSeconds(10);
        List<Object> t = read("trip.afr");
        // Two records after 10 s: one per 5 s tick.
        assertEquals(2, t.size());
        aac_gps._gpslocation r = (aac_gps._gpslocation) t.get(0);
        // Before any fix, a record carries the server time and an empty speed.
        assertEquals(List.of("2024-03-01 10:00:00", ""), List.of(r.Time, r.Speed));
        assertEquals("1:0:0", code_module._servicezaman);
        p.gps(35.7, 51.4, 5, 10f).gps(35.71, 51.4, 5, 10f).waitSeconds(5);
        t = read("trip.afr");
        r = (aac_gps._gpslocation) t.get(t.size() - 1);
        // The record holds the last fix, the 1.1132 km step between the two fixes and the padded
        // speed.
        assertEquals(List.of(35.71, 51.4, 1.1132, "36  "), List.of(r.Latitude, r.Longitude, r.Distance, r.Speed));
        p.gps(35.71, 51.4, 5, 0f).waitSeconds(5);
        assertEquals(0.0, code_module._durationtavaghof, 0);
        p.server().setClock(Clock.fixed(Instant.parse("2024-03-01T10:00:30Z"), ZoneOffset.UTC));
        p.waitSeconds(15);
        // Standing time stays 0 until the server clock moves 30 s. Then it reads 30, and the
        // service time becomes 1:0:30.
        assertEquals(30.0, code_module._durationtavaghof, 0);
        assertEquals("1:0:30", code_module._servicezaman);
        assertEquals(List.of(), p.toasts());
    }
}
