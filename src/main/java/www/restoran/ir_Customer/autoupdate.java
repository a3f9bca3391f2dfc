/*
 * Runs as an Android service that, each time it is started, schedules its own next start 30
 * minutes ahead, asks for a mobile location fix and reports the driver's id, coordinates, app
 * version and date and time to the selected server through an HTTP job. The nested receiver hands
 * any broadcast to the service, and handleStart unwraps that intent before raising service_start.
 * All lifecycle callbacks share one static BA per process, which dispatches events by name to the
 * underscore-named static subs. jobdone parses the server reply for time, date, messages and a
 * service status, and keeps per-server failure counters in code_module.
 */
package www.restoran.ir_Customer;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import anywheresoftware.b4a.samples.httputils2.httpjob;

import java.lang.reflect.Method;

public class autoupdate extends Service {
	/**
	 * Forwards every broadcast it receives to the service, nesting the received intent under
	 * "b4a_internal_intent" so handleStart can pass the original on to service_start.
	 */
	public static class autoupdate_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Intent in = new Intent(context, autoupdate.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}

    /**
     * Set in onCreate and cleared in onDestroy; the static subs reach the other modules through
     * it, so they depend on the service instance being alive.
     */
    static autoupdate mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;

    public static Class<?> getObject() {
        return autoupdate.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in the process builds the BA, loads the subs and initializes
        // process globals; later recreations of the service reuse it.
        if (processBA == null) {
            processBA = new BA(this, null, null, "www.restoran.ir_Customer", "www.restoran.ir_Customer.autoupdate");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // process globals are initialized through the main activity class
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                        .invoke(null, null);
            } catch (Exception e) {
                // If the main class or its initializeProcessGlobals method can't be invoked,
                // service creation fails with an unchecked exception.
                throw new RuntimeException(e);
            }
            // Registers this class's methods by name so raiseEvent calls such as "service_start"
            // and "service_destroy" can find them.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "www.restoran.ir_Customer.autoupdate", processBA,
                    _service, Common.Density);
        }
        // service_create is raised here only when the starter helper allows it; otherwise the
        // deferred runnable in onStartCommand raises it.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("** Service (autoupdate) Create **");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // The legacy start callback goes through the same path as onStartCommand, passing zero
        // flags and id.
        onStartCommand(intent, 0, 0);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // When the starter isn't ready, create and start are deferred to a runnable stored in a
        // static field, so a second early start overwrites the first pending one.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
            handleStart(intent);
        } else {
            // the starter service is not ready yet; run create and start once it is
            ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
                @Override
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (autoupdate) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                }
            };
        }
        processBA.runHook("onstartcommand", this, new Object[]{intent, flags, startId});
        // The system will not recreate the service after killing it; further runs come from the
        // StartServiceAt schedule.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);
    }

    private void handleStart(Intent intent) {
        BA.LogInfo("** Service (autoupdate) Start **");
        // service_start may declare an IntentWrapper parameter; a null intent leaves the wrapper
        // without an object, and an intent from the receiver is replaced by the nested original.
        Method startSub = processBA.htSubs.get("service_start");
        if (startSub != null) {
            if (startSub.getParameterTypes().length > 0) {
                IntentWrapper startingIntent = new IntentWrapper();
                if (intent != null) {
                    if (intent.hasExtra("b4a_internal_intent")) {
                        startingIntent.setObject((Intent) intent.getParcelableExtra("b4a_internal_intent"));
                    } else {
                        startingIntent.setObject(intent);
                    }
                }
                processBA.raiseEvent(null, "service_start", startingIntent);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (autoupdate) Destroy **");
        // The destroy event runs while processBA.service and mostCurrent are still set, so its
        // handler can use them before they are cleared.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
	 
public static String _resultcheck = "";
public static String _aac_var = "";
public static anywheresoftware.b4a.gps.LocationWrapper _location1 = null;
public Common __c = null;
public b4a.example.dateutils _dateutils = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public static com.rootsoft.locationmanager.LocationManager1 _lm = null;
public www.restoran.ir_Customer.main _main = null;
public www.restoran.ir_Customer.code_module _code_module = null;
public www.restoran.ir_Customer.aac_control _aac_control = null;
public www.restoran.ir_Customer.p1 _p1 = null;
public www.restoran.ir_Customer.aac_gps _aac_gps = null;
/**
 * Ensures that only the first location update after each service_start sends a report;
 * service_start resets it and the location handler sets it.
 */
public static boolean _sendlocationcontrol = false;
public www.restoran.ir_Customer.server_setting _server_setting = null;
public www.restoran.ir_Customer.phone_setting _phone_setting = null;
public www.restoran.ir_Customer.imagedownloader _imagedownloader = null;
public www.restoran.ir_Customer.b_click _b_click = null;
/**
 * A reply counts only if the job succeeded and its text contains "TimeServer". Both markers are 10
 * characters long, hence the offset of 10. For example, the reply "okTimeServer12:30DateServerX"
 * gives time "12:30", date "X" and message part "ok".
 */
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
String _jobname = "";
String _res = "";
String _str_out = "";
_jobname = _job._jobname;
if (_job._success) { 
_res = _job._getstring();
mostCurrent._code_module._internet_connected(processBA,Common.True);
mostCurrent._code_module._nesbatnobat = "";
if (_res.contains("TimeServer")) { 
mostCurrent._code_module._server_disconnect_counter = 0;
mostCurrent._code_module._serverselected = Common.True;
// Job names must be "Server1" to "Server3" for the counters to change; any other name only updates
// the shared flags.
if (_jobname.equals("Server1")) { 
mostCurrent._code_module._server1_disconnect = 0;
 };
if (_jobname.equals("Server2")) { 
mostCurrent._code_module._server2_disconnect = 0;
 };
if (_jobname.equals("Server3")) { 
mostCurrent._code_module._server3_disconnect = 0;
 };
mostCurrent._code_module._chk_serverv = Common.True;
if (_res.contains("TimeServer")) { 
mostCurrent._code_module._timeserver = _res.substring(_res.indexOf("TimeServer")+10,_res.indexOf("DateServer"));
 };
if (_res.contains("DateServer")) { 
mostCurrent._code_module._dateserver = _res.substring(_res.indexOf("DateServer")+10);
 };
_str_out = _res.substring(0,_res.indexOf("TimeServer"));
mostCurrent._code_module._chk_serverv = Common.True;
if (_str_out.contains("PAYAM(/id")) { 
// Takes the text from just after "PAYAM(/" to the next "/)", then appends "/)" again. For
// "aPAYAM(/id5/)b" this gives indexes 8 to 11, so the saved message is "id5/)".
mostCurrent._code_module._savenewpm(processBA,_str_out.substring(_str_out.indexOf("PAYAM(/")+7,_str_out.indexOf("/)",_str_out.indexOf("PAYAM(/")))+"/)");
 };
if (_str_out.contains("newservicErr")) { 
mostCurrent._code_module._newservicdata = _str_out;
 }else if(!_str_out.contains("ok newservice(\\") && _str_out.contains("error wait")) { 
mostCurrent._code_module._playringer(processBA,1);
mostCurrent._code_module._newservicdata = "";
// Keeps only the text before the first "error", so "Wait 5 min error wait" becomes "Wait 5 min ".
_str_out = _str_out.substring(0,_str_out.indexOf("error"));
_str_out = _str_out.replace("error wait","");
mostCurrent._code_module._snotif.Initialize();
mostCurrent._code_module._snotif.setIcon("icon");
mostCurrent._code_module._snotif.SetInfo(processBA,"AAC TAXI",_str_out,main.getObject());
mostCurrent._code_module._snotif.setSound(Common.True);
mostCurrent._code_module._snotif.setAutoCancel(Common.True);
mostCurrent._code_module._snotif.setLight(Common.True);
mostCurrent._code_module._snotif.Notify(1);
 };
 }else {
// A successful HTTP reply without "TimeServer" is scored like a failed request.
mostCurrent._code_module._chk_serverv = Common.False;
if (_jobname.equals("Server1")) { 
mostCurrent._code_module._server1_disconnect = mostCurrent._code_module._server1_disconnect + 2;
 };
if (_jobname.equals("Server2")) { 
mostCurrent._code_module._server2_disconnect = mostCurrent._code_module._server2_disconnect + 2;
 };
if (_jobname.equals("Server3")) { 
mostCurrent._code_module._server3_disconnect = mostCurrent._code_module._server3_disconnect + 2;
 };
mostCurrent._code_module._serverselected = Common.False;
 };
 }else {
// Each failed request adds 2 to that server's disconnect counter, while a good reply resets it to
// 0.
if (_jobname.equals("Server1")) { 
mostCurrent._code_module._server1_disconnect = mostCurrent._code_module._server1_disconnect + 2;
 };
if (_jobname.equals("Server2")) { 
mostCurrent._code_module._server2_disconnect = mostCurrent._code_module._server2_disconnect + 2;
 };
if (_jobname.equals("Server3")) { 
mostCurrent._code_module._server3_disconnect = mostCurrent._code_module._server3_disconnect + 2;
 };
mostCurrent._code_module._serverselected = Common.False;
mostCurrent._code_module._chk_serverv = Common.False;
 };
// Releases the job once its result has been read, on every path.
_job._release();
return "";
}
/**
 * Does nothing once a report has been sent since the last start. When aac_gps already holds a GPS
 * fix, only the provider and accuracy label is updated and the stored coordinates are kept.
 */
public static String  _location_locationchanged(double _longitude,double _latitude,double _altitude,float _accuracy,float _bearing,String _provider,float _speed,long _time) throws Exception{
Common.Log("Location_LocationChanged");
try { 
if (_sendlocationcontrol==Common.False) { 
if (mostCurrent._aac_gps._location_gps==Common.True) { 
_lm.stopMobileListening();
mostCurrent._code_module._noegps = _provider+" A:"+BA.NumberToString(_accuracy);
 }else {
mostCurrent._aac_gps._latitudegps = BA.NumberToString(_latitude);
mostCurrent._aac_gps._longitudegps = BA.NumberToString(_longitude);
_location1.Initialize2(BA.NumberToString(_latitude),BA.NumberToString(_longitude));
_location1.setTime(_time);
mostCurrent._code_module._noegps = _provider+" A:"+BA.NumberToString(_accuracy);
_lm.stopMobileListening();
 };
// The formats are set before DateTime.Date and DateTime.Time build the query, so it carries
// "yyyy/MM/dd" and "HH:mm" values.
DateTime.setTimeFormat("HH:mm");
DateTime.setDateFormat("yyyy/MM/dd");
if (mostCurrent._code_module._namecarbar.equals("")==Common.False) { 
mostCurrent._code_module._getlastidpm(processBA);
// Same query as the one sent from service_start but tagged "AU2". The altitude0 field carries the
// app version, not the altitude.
mostCurrent._code_module._aac_var = "DriverID0="+mostCurrent._code_module._namecarbar+"&longitude0="+mostCurrent._aac_gps._longitudegps+"&latitude0="+mostCurrent._aac_gps._latitudegps+"&altitude0="+mostCurrent._code_module._version+"&Date0="+DateTime.Date(DateTime.getNow())+"&Time0="+DateTime.Time(DateTime.getNow())+"&flag1=wait&flag2=AU2 : "+mostCurrent._code_module._noegps+"&LastIdPm="+mostCurrent._code_module._lastidpm.trim();
_sendurl(mostCurrent._code_module._aac_var);
 };
// Set even when no driver id is known, so later fixes are ignored until the next start.
_sendlocationcontrol = Common.True;
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);Common.Log(Common.LastException(processBA).getMessage() + " default server error");
 };
return "";
}
/**
 * Clears the coordinates, so the next report sends empty values with the label "None".
 */
public static String  _location_providerdisabled(String provider) throws Exception{
mostCurrent._aac_gps._latitudegps = "";
mostCurrent._aac_gps._longitudegps = "";
mostCurrent._code_module._noegps = "None";
return "";
}
public static String  _location_providerenabled(String provider) throws Exception{
return "";
}
public static String  _location_statuschanged(String provider,int status) throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
_resultcheck = "";
_aac_var = "";
// Creates the location objects that service_create initializes later.
_location1 = new anywheresoftware.b4a.gps.LocationWrapper();
_lm = new com.rootsoft.locationmanager.LocationManager1();
_sendlocationcontrol = Common.False;
return "";
}
/**
 * Prepends the server base URL and downloads only when the connection test reports a connection.
 * Results come back to this service's jobdone under code_module's current job name.
 */
public static String  _sendurl(String _url) throws Exception{
try { 
_resultcheck = "Ask Internet Checking ... ";
Common.Log("autoupdate");
mostCurrent._code_module._internetstatus = _resultcheck;
if (mostCurrent._code_module._url_str.equals("")) { 
mostCurrent._code_module._serverselected = Common.False;
 };
mostCurrent._code_module._test_internet_connection(processBA);
if (mostCurrent._code_module._internetconnected==Common.True) { 
_aac_var = mostCurrent._code_module._url_str+_url;
httpjob _j = new httpjob();
_j._initialize(processBA,mostCurrent._code_module._jobname,autoupdate.getObject());
_aac_var = _aac_var.trim();
// Each run of two spaces is collapsed once before spaces are encoded, so "a  b c" becomes
// "a%20b%20c".
_aac_var = _aac_var.replace("  "," ");
_aac_var = _aac_var.replace(" ","%20");
_j._download(_aac_var);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);Common.Log(Common.LastException(processBA).getMessage() + " default server error");
 };
return "";
}
public static String  _service_create() throws Exception{
_location1.Initialize();
// The "Location" prefix routes the manager's callbacks to the _location_* subs above.
_lm.Initialize(processBA,"Location");
// An empty app path shows code_module hasn't been set up in this process yet, so the default
// server, media player and app folder are set up here.
if (mostCurrent._code_module._app_path.equals("")==Common.True) { 
Common.Log("inittialize needed");
mostCurrent._code_module._getdefaultserver(processBA);
mostCurrent._code_module._mp.Initialize();
mostCurrent._code_module._set_aac_dir(processBA);
Common.Log("inittialize finished");
 };
return "";
}
public static String  _service_destroy() throws Exception{
_lm.stopMobileListening();
Common.StopService(processBA,"");
Common.CancelScheduledService(processBA,"");
// run this service again in 30 minutes
Common.StartServiceAt(processBA,"",DateTime.getNow()+30*DateTime.TicksPerMinute,Common.True);
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
String _filename = "";
// run this service again in 30 minutes
Common.StartServiceAt(processBA,"",DateTime.getNow()+30*DateTime.TicksPerMinute,Common.True);
try { 
_sendlocationcontrol = Common.False;
// The fix arrives later through _location_locationchanged, so the report below goes out at once
// with the coordinates stored from an earlier fix.
_lm.requestMobileLocation();
DateTime.setTimeFormat("HH:mm");
DateTime.setDateFormat("yyyy/MM/dd");
// without a driver name, load it from the saved registration record
if (mostCurrent._code_module._namecarbar.equals("")==Common.True || mostCurrent._code_module._namecarbar.equals("1000")==Common.True) { 
RandomAccessFile _r = new RandomAccessFile();
_filename = "SabtName.afr";
if (File.Exists(mostCurrent._code_module._app_path,_filename)==Common.True && _filename.equals("")==Common.False) { 
_r.Initialize(mostCurrent._code_module._app_path,_filename,Common.True);
// Only the first stored record is read; if the file is empty, the previously held record's Mobile
// value is used.
if (_r.getSize()>0) { 
mostCurrent._code_module._record_sabtname = (code_module._sabtname)(_r.ReadObject(_r.CurrentPosition));
 };
_r.Close();
mostCurrent._code_module._namecarbar = mostCurrent._code_module._record_sabtname.Mobile;
 };
 };
if (mostCurrent._code_module._namecarbar.equals("")==Common.False) { 
mostCurrent._code_module._getlastidpm(processBA);
// Tagged "AU1" to tell this immediate report apart from the "AU2" one sent after the location fix.
mostCurrent._code_module._aac_var = "DriverID0="+mostCurrent._code_module._namecarbar+"&longitude0="+mostCurrent._aac_gps._longitudegps+"&latitude0="+mostCurrent._aac_gps._latitudegps+"&altitude0="+mostCurrent._code_module._version+"&Date0="+DateTime.Date(DateTime.getNow())+"&Time0="+DateTime.Time(DateTime.getNow())+"&flag1=wait&flag2=AU1 : "+mostCurrent._code_module._noegps+"&LastIdPm="+mostCurrent._code_module._lastidpm.trim();
_sendurl(mostCurrent._code_module._aac_var);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);Common.Log(Common.LastException(processBA).getMessage() + " default server error");
 };
return "";
}
}
