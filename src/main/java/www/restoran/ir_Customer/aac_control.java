/*
 * Runs as an Android service that keeps a customer app polling a server and tracks the device's
 * position while a service trip is under way. Android lifecycle callbacks are routed through the
 * shared BA object, which calls the underscore-prefixed subs by name. service_create prepares a
 * five-second timer and the location listener, service_start builds the server-polling timer, and
 * the tick handlers build query strings that _sendurl sends as HTTP jobs. Replies arrive in
 * _jobdone, which parses markers in the response text and updates flags and counters held here and
 * in code_module and aac_gps, and the next tick reads them. The current invoice is kept as the
 * record at position 0 of Factor.afr, and finished invoices are appended to FactorList.afr.
 */
package www.restoran.ir_Customer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;

import com.rootsoft.locationmanager.LocationManager1;

/**
 * onCreate stores the live instance in mostCurrent, and the static subs reach the other modules
 * through it, so a sub that runs after onDestroy has cleared it finds a null reference.
 */
public class aac_control extends Service {
	/**
	 * Turns a broadcast into a start of this service and nests the received intent as an extra, so
	 * handleStart can pass that intent to service_start in place of the wrapper intent.
	 */
	public static class aac_control_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Intent in = new Intent(context, aac_control.class);
			// With a null broadcast intent the service still starts, and handleStart then wraps
			// the start intent itself.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; each static sub that touches code_module, aac_gps
     * or another module goes through this reference.
     */
    static aac_control mostCurrent;
	/**
	 * Created only once per process because of the null check in onCreate, so later service
	 * instances reuse the same event dispatcher and subs table.
	 */
	public static BA processBA;
    /**
     * Status text that _sendurl also copies into code_module._internetstatus.
     */
    public static String _resultcheck = "";
    /**
     * Raises Timer1 ticks every 5000 ms while enabled; service_create initializes it but leaves it
     * disabled.
     */
    public static Timer _timer1 = null;
    /**
     * Raises TimerServerConnect ticks; service_start sets its period, and _del_factor disables it
     * after a cancellation.
     */
    public static Timer _timerserverconnect = null;
    public static String _aac_var = "";
    public static LocationWrapper _location1 = null;
    /**
     * Coordinates from the previous pass, compared against the current ones to detect a position
     * that has not changed.
     */
    public static double _lastlong = 0;
    public static double _lastlat = 0;
    /**
     * Counts passes with unchanged or missing coordinates; a value above 10 triggers the fall back
     * to cell location, and _location_providerdisabled sets it to 11 so the next check trips at
     * once.
     */
    public static int _gps_disconnect_counter = 0;
    /**
     * Raises the Location_* events handled below; initialized in service_create with the event
     * prefix "Location".
     */
    public static LocationManager1 _lm = null;
    private ServiceHelper _service;

    /**
     * Returned as the event target for HTTP jobs in _sendurl, which is how finished downloads
     * reach _jobdone in this class.
     */
    public static Class<?> getObject() {
        return aac_control.class;
    }
     
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // First creation in the process only: build the dispatcher, run main's process globals,
        // load the subs table and init the helper; later creations skip all of it.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "www.restoran.ir_Customer", "www.restoran.ir_Customer.aac_control");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }		    
			try {
                // The main class is found by name from the package; if it or its
                // initializeProcessGlobals method is missing, the RuntimeException stops the
                // service from being created.
                Class<?> jo = Class.forName(BA.applicationContext.getPackageName() + ".main");
				jo.getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// Builds the name-to-method table that handleStart searches for "service_start".
			processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "www.restoran.ir_Customer.aac_control", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter helper allows it, service_create runs here; otherwise onStartCommand
        // raises it later from its deferred runnable.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("** Service (aac_control) Create **");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		
	@Override
	public void onStart(Intent intent, int startId) {
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // If the helper is not ready, the start is queued in waitForLayout, and that runnable
        // raises service_create before handleStart, so create still comes before start.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA)) { 
          handleStart(intent);
        }
        else {
			ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
				@Override
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (aac_control) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
				}
			};
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means the system does not recreate the service on its own after killing
		// it; another start call is needed.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
    	super.onTaskRemoved(rootIntent);
    }

    /**
     * Looks up service_start in the subs table and does nothing if it is absent; a sub with a
     * parameter gets the intent wrapped, taking the nested broadcast intent first, and a null
     * intent leaves the wrapper uninitialized.
     */
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (aac_control) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				if (intent.hasExtra("b4a_internal_intent"))
    					iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
    				else
    					iw.setObject(intent);
    			}
    			processBA.raiseEvent(null, "service_start", iw);			
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    /**
     * service_destroy is raised while processBA.service still points here; only after that are the
     * references cleared and the dispatcher marked paused.
     */
    @Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (aac_control) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public www.restoran.ir_Customer.main _main = null;
public www.restoran.ir_Customer.code_module _code_module = null;
public www.restoran.ir_Customer.autoupdate _autoupdate = null;
public www.restoran.ir_Customer.p1 _p1 = null;
public www.restoran.ir_Customer.aac_gps _aac_gps = null;
public www.restoran.ir_Customer.server_setting _server_setting = null;
public www.restoran.ir_Customer.phone_setting _phone_setting = null;
public www.restoran.ir_Customer.imagedownloader _imagedownloader = null;
public www.restoran.ir_Customer.b_click _b_click = null;
/**
 * Marks the stored invoice as removed when the server reports a cancellation, then stops server
 * polling and posts a notification with _sn as its text. The number is the text between "(\" and
 * the next "#": for "...(\123#..." it parses 123, and NumberToString gives "123" to compare with
 * sh_factor. Missing markers or a non-numeric number throw, and the exception goes back to the
 * caller.
 */
public static String  _del_factor(String _str,String _sn) throws Exception{
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _rac_one = null;
long _factor_no = 0L;
_rac_one = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
// the invoice number sits between "(\" and the following "#"
_factor_no = (long) (Double.parseDouble(_str.substring((int) (_str.indexOf("(\\")+2),_str.indexOf("#",_str.indexOf("(\\")))));
// The empty branch means a missing Factor.afr writes nothing, but the timer is still stopped and
// the notification still shown.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._code_module._app_path,"Factor.afr")==anywheresoftware.b4a.keywords.Common.False) { 
 }else {
_rac_one.Initialize(mostCurrent._code_module._app_path,"Factor.afr",anywheresoftware.b4a.keywords.Common.False);
// With an empty file no record is read, so the comparison below uses whatever record code_module
// already held.
if (_rac_one.getSize()>0) { 
mostCurrent._code_module._recordfactor = (www.restoran.ir_Customer.code_module._r_factor)(_rac_one.ReadObject((long) (0)));
 };
if (mostCurrent._code_module._recordfactor.sh_factor.equals(BA.NumberToString(_factor_no))) { 
mostCurrent._code_module._recordfactor = (www.restoran.ir_Customer.code_module._r_factor)(_rac_one.ReadObject((long) (0)));
mostCurrent._code_module._recordfactor.vaziat = "AACDel";
mostCurrent._code_module._recordfactor.Tozihat = _sn;
// Writes at position 0 with compression on, replacing the first record; the file holds a single
// current invoice.
_rac_one.WriteObject((Object)(mostCurrent._code_module._recordfactor),anywheresoftware.b4a.keywords.Common.True,(long) (0));
 };
_rac_one.Close();
 };
// Server polling stays off after a cancellation until the timer is enabled again.
_timerserverconnect.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._code_module._snotif.Initialize();
mostCurrent._code_module._snotif.setIcon("icon");
mostCurrent._code_module._snotif.SetInfo(processBA,"AAC TAXI",_sn,(Object)(mostCurrent._p1.getObject()));
mostCurrent._code_module._snotif.setSound(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._code_module._snotif.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._code_module._snotif.setLight(anywheresoftware.b4a.keywords.Common.True);
// Initialize has just run above, so the badge count normally goes up by one for each cancellation.
if (mostCurrent._code_module._snotif.IsInitialized()) { 
mostCurrent._code_module._snotif.setNumber(mostCurrent._code_module._snotif.getNumber()+(int) (1));
 };
// Notification id 1 replaces any earlier one with the same id.
mostCurrent._code_module._snotif.Notify((int) (1));
return "";
}
/**
 * Closes the invoice when the server reports the end of the order. It gives record 0 the same
 * "AACDel" status, stores the full reply text in Mablagh, and puts a fixed message plus the parsed
 * number in Tozihat. It sets factorstatus to "end", rewrites record 0 and then appends the record
 * to FactorList.afr. The number is parsed from "(\" to "#" as in _del_factor.
 */
public static String  _end_factor(String _mablagh) throws Exception{
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _rac_one = null;
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _rac_two = null;
long _factor_no = 0L;
_rac_one = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_factor_no = (long) (Double.parseDouble(_mablagh.substring((int) (_mablagh.indexOf("(\\")+2),_mablagh.indexOf("#",_mablagh.indexOf("(\\")))));
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._code_module._app_path,"Factor.afr")==anywheresoftware.b4a.keywords.Common.False) { 
 }else {
_rac_one.Initialize(mostCurrent._code_module._app_path,"Factor.afr",anywheresoftware.b4a.keywords.Common.False);
// Unlike _del_factor, record 0 is read without checking the file size first.
mostCurrent._code_module._recordfactor = (www.restoran.ir_Customer.code_module._r_factor)(_rac_one.ReadObject((long) (0)));
mostCurrent._code_module._recordfactor.vaziat = "AACDel";
mostCurrent._code_module._recordfactor.Mablagh = _mablagh;
mostCurrent._code_module._recordfactor.Tozihat = "\u067e\u0627\u064a\u0627\u0646 \u0641\u0627\u0643\u062a\u0648\u0631 _ \u0634\u0645\u0627\u0631\u0647 \u0641\u0627\u0643\u062a\u0648\u0631 : "+BA.NumberToString(_factor_no);
mostCurrent._code_module._factorstatus = "end";
_rac_one.WriteObject((Object)(mostCurrent._code_module._recordfactor),anywheresoftware.b4a.keywords.Common.True,(long) (0));
_rac_one.Close();
 };
// FactorList.afr is opened and appended to even when Factor.afr was missing, in which case the
// record code_module already held is written.
_rac_two = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_rac_two.Initialize(mostCurrent._code_module._app_path,"FactorList.afr",anywheresoftware.b4a.keywords.Common.False);
// append the closed invoice to the end of the list file
_rac_two.WriteObject((Object)(mostCurrent._code_module._recordfactor),anywheresoftware.b4a.keywords.Common.True,_rac_two.getSize());
_rac_two.Close();
// Clearing flagdriver takes the poll out of the "wait" and "cidin" states that
// _timerserverconnect_tick checks.
mostCurrent._code_module._flag1_ghaza = "endok";
mostCurrent._code_module._flagdriver = "";
return "";
}
/**
 * Handles each finished HTTP job started by _sendurl. A valid reply has a payload, then
 * "TimeServer" and the time, then "DateServer" and the date. It resets the disconnect counters,
 * stores the server time and acts on the first matching payload marker. A failed job, or a reply
 * without "TimeServer", adds two to the disconnect count of the server named by the job.
 */
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
String _n = "";
String _respose_string = "";
String _str = "";
String _erro = "";
String _tmp = "";
_n = _job._jobname;
if (_job._success) { 
_respose_string = _job._getstring();
mostCurrent._code_module._internet_connected(processBA,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._code_module._nesbatnobat = "";
// A reply without the TimeServer marker counts as a server failure, exactly like a failed request.
if (_respose_string.contains("TimeServer")) { 
// Reset here and raised by one for each poll in _timerserverconnect_tick, so it counts polls sent
// since the last valid reply.
mostCurrent._code_module._server_disconnect_counter = (int) (0);
mostCurrent._code_module._serverselected = anywheresoftware.b4a.keywords.Common.True;
// The job name identifies the server; jobs take their name from code_module._jobname.
if ((_n).equals("Server1")) { 
mostCurrent._code_module._server1_disconnect = (int) (0);};
if ((_n).equals("Server2")) { 
mostCurrent._code_module._server2_disconnect = (int) (0);};
if ((_n).equals("Server3")) { 
mostCurrent._code_module._server3_disconnect = (int) (0);};
mostCurrent._code_module._chk_serverv = anywheresoftware.b4a.keywords.Common.True;
if (_respose_string.contains("TimeServer")) { 
// 10 is the length of both "TimeServer" and "DateServer": for "PTimeServerT1DateServerD1" this
// gives time "T1", the next step gives date "D1", and the payload is "P". DateServer must follow
// TimeServer, or substring throws.
mostCurrent._code_module._timeserver = _respose_string.substring(_respose_string.indexOf("TimeServer")+10,_respose_string.indexOf("DateServer"));
 };
if (_respose_string.contains("DateServer")) { 
mostCurrent._code_module._dateserver = _respose_string.substring(_respose_string.indexOf("DateServer")+10);
 };
// Everything before TimeServer is the payload that the branches below inspect.
_str = _respose_string.substring((int) (0),_respose_string.indexOf("TimeServer"));
mostCurrent._code_module._chk_serverv = anywheresoftware.b4a.keywords.Common.True;
if (_str.contains("PAYAM(/id")) { 
// 7 skips "PAYAM(/"; the text runs up to the first "/)" after it, and "/)" is added back, so
// "PAYAM(/id5/)" passes "id5/)" to savenewpm.
mostCurrent._code_module._savenewpm(processBA,_str.substring(_str.indexOf("PAYAM(/")+7,_str.indexOf("/)",_str.indexOf("PAYAM(/")))+"/)");
 };
// The markers are tested in this order and only the first match is handled, so a payload with both
// newservicErr and cancelservice is treated as newservicErr.
if (_str.contains("newservicErr")) { 
mostCurrent._code_module._newservicdata = _str;
 }else if(_str.contains("ok newservice(\\")) { 
 // an accepted new service needs no further handling here
 }else if(_str.contains("cancelservice")) { 
mostCurrent._code_module._filenamegps_servic = "";
mostCurrent._code_module._playringer(processBA,(int) (2));
mostCurrent._code_module._newservicdata = "cancelservice";
// 14 skips the 13 characters of "cancelservice" plus one separator; the message runs up to
// "error", so "cancelservice:No car error" shows "No car ".
_erro = _str.substring(_str.indexOf("cancelservice")+14,_str.indexOf("error"));
mostCurrent._code_module._playringer(processBA,(int) (2));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(_erro,anywheresoftware.b4a.keywords.Common.True);
 }else if(_str.contains("Vaziatservic")) { 
_tmp = "";
if (_str.contains("waitranand")) { 
mostCurrent._code_module._flagdriver = "wait";
_tmp = "\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0634\u0645\u0627 \u062f\u0631 \u0627\u0646\u062a\u0638\u0627\u0631 \u062a\u0627\u064a\u064a\u062f \u0631\u0627\u0646\u0646\u062f\u0647 \u0627\u0633\u062a. \u0644\u0637\u0641\u0627 \u0634\u06a9\u064a\u0628\u0627 \u0628\u0627\u0634\u064a\u062f";
 }else if(_str.contains("cidin")) { 
mostCurrent._code_module._flagdriver = "cidin";
_tmp = "\u0634\u0645\u0627 \u0647\u0645 \u0627\u06a9\u0646\u0648\u0646 \u0627\u0632 \u0633\u0631\u0648\u064a\u0633 \u062f\u0631\u062e\u0648\u0627\u0633\u062a\u064a \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0645\u064a \u06a9\u0646\u064a\u062f. \u0645\u062a\u0634\u06a9\u0631\u064a\u0645.";
 };
mostCurrent._code_module._servicstatus = _tmp;
 }else if(_str.contains("Vaziatfactor")) { 
if (_str.contains("\u06a9\u0646\u0633\u0644 \u0641\u0631\u0648\u0634\u0646\u062f\u0647")) { 
mostCurrent._code_module._flag1_ghaza = "cancel1";
_del_factor(_str,"\u0633\u0641\u0627\u0631\u0634 \u0634\u0645\u0627 \u062a\u0648\u0633\u0637 \u0643\u0627\u0631\u0628\u0631 \u0641\u0631\u0648\u0634\u0646\u062f\u0647 \u0643\u0646\u0633\u0644 \u0634\u062f\u0647 \u0627\u0633\u062a");
 }else if(_str.contains("\u062a\u0627\u06cc\u06cc\u062f \u06a9\u0627\u0631\u0628\u0631")) { 
mostCurrent._code_module._flag1_ghaza = "carbarok";
 }else if(_str.contains("\u062a\u0627\u06cc\u06cc\u062f \u0641\u0631\u0648\u0634\u0646\u062f\u0647")) { 
mostCurrent._code_module._flag1_ghaza = "foroshandehok";
 }else if(_str.contains("\u067e\u0627\u06cc\u0627\u0646 \u0633\u0641\u0627\u0631\u0634")) { 
mostCurrent._code_module._flag1_ghaza = "endok";
_end_factor(_str);
 }else if(_str.contains("\u062c\u062f\u06cc\u062f")) { 
}else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(_str,anywheresoftware.b4a.keywords.Common.True);
 };
 }else if(_str.contains("error wait")) { 
mostCurrent._code_module._playringer(processBA,(int) (1));
mostCurrent._code_module._newservicdata = "";
_erro = _str.substring((int) (0),_str.indexOf("error"));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(_erro,anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
// Each failure adds two, so a server at 2 goes to 4 and already exceeds the >3 limit used by the
// tick handlers.
if ((_n).equals("Server1")) { 
mostCurrent._code_module._server1_disconnect = (int) (mostCurrent._code_module._server1_disconnect+1+1);};
if ((_n).equals("Server2")) { 
mostCurrent._code_module._server2_disconnect = (int) (mostCurrent._code_module._server2_disconnect+1+1);};
if ((_n).equals("Server3")) { 
mostCurrent._code_module._server3_disconnect = (int) (mostCurrent._code_module._server3_disconnect+1+1);};
mostCurrent._code_module._chk_serverv = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._code_module._serverselected = anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
// A failed HTTP job is counted the same way as a reply without TimeServer.
if ((_n).equals("Server1")) { 
mostCurrent._code_module._server1_disconnect = (int) (mostCurrent._code_module._server1_disconnect+1+1);};
if ((_n).equals("Server2")) { 
mostCurrent._code_module._server2_disconnect = (int) (mostCurrent._code_module._server2_disconnect+1+1);};
if ((_n).equals("Server3")) { 
mostCurrent._code_module._server3_disconnect = (int) (mostCurrent._code_module._server3_disconnect+1+1);};
mostCurrent._code_module._serverselected = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._code_module._chk_serverv = anywheresoftware.b4a.keywords.Common.False;
 };
// Reached only if no exception was thrown above.
_job._release();
return "";
}
/**
 * Handles a location fix from the cell-based listener. While aac_gps._location_gps is true, it
 * stops listening and drops the fix. Otherwise it stores the coordinates as text for the server
 * queries and records speed. It adds the distance from the previous fix to
 * code_module._servicemasafat, then makes this fix the previous one for next time.
 */
public static String  _location_locationchanged(double _longitude,double _latitude,double _altitude,float _accuracy,float _bearing,String _provider,float _speed,long _time) throws Exception{
try { 
if (mostCurrent._aac_gps._location_gps==anywheresoftware.b4a.keywords.Common.True) { 
_lm.stopMobileListening();
 }else {
mostCurrent._aac_gps._latitudegps = BA.NumberToString(_latitude);
mostCurrent._aac_gps._longitudegps = BA.NumberToString(_longitude);
_location1.Initialize2(BA.NumberToString(_latitude),BA.NumberToString(_longitude));
_location1.setTime(_time);
_location1.setSpeed(_speed);
mostCurrent._code_module._chk_gpsv = anywheresoftware.b4a.keywords.Common.True;
_gps_disconnect_counter = (int) (0);
// Speed is in metres per second, so 10 m/s becomes 36.0, rounded to four decimals, with two
// trailing spaces.
if (_location1.getSpeedValid()) { 
// m/s to km/h
mostCurrent._code_module._sorat = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_location1.getSpeed()*3.6,(int) (4)))+"  ";
 };
if (mostCurrent._aac_gps._loc1.IsInitialized()) { 
// A previous fix with time 0 has no real timestamp, so no distance is added on the first fix.
if (mostCurrent._aac_gps._loc1.getTime()!=0) { 
mostCurrent._aac_gps._loc2.Initialize2(BA.NumberToString(_location1.getLatitude()),BA.NumberToString(_location1.getLongitude()));
mostCurrent._aac_gps._loc2.setTime(_location1.getTime());
mostCurrent._aac_gps._loc2.setSpeed(_location1.getSpeed());
mostCurrent._aac_gps._earthradius = 6378.167;
// Distance is added only when both fixes have positive latitude and longitude and positive speed,
// so fixes while standing add nothing.
if ((mostCurrent._aac_gps._loc1.getLatitude()>0 && mostCurrent._aac_gps._loc2.getLatitude()>0 && mostCurrent._aac_gps._loc1.getLongitude()>0 && mostCurrent._aac_gps._loc2.getLongitude()>0) && (mostCurrent._aac_gps._loc2.getSpeed()>0 && mostCurrent._aac_gps._loc1.getSpeed()>0)) { 
// Spherical law of cosines, with SinD and CosD taking degrees and giving the central angle in
// radians. Two fixes 0.01 degrees of latitude apart on one meridian give about 0.0001745, and
// times 6378.167 that is 1.1132, in the radius's units.
mostCurrent._aac_gps._angle = anywheresoftware.b4a.keywords.Common.ACos(anywheresoftware.b4a.keywords.Common.SinD(mostCurrent._aac_gps._loc1.getLatitude())*anywheresoftware.b4a.keywords.Common.SinD(mostCurrent._aac_gps._loc2.getLatitude())+anywheresoftware.b4a.keywords.Common.CosD(mostCurrent._aac_gps._loc1.getLatitude())*anywheresoftware.b4a.keywords.Common.CosD(mostCurrent._aac_gps._loc2.getLatitude())*anywheresoftware.b4a.keywords.Common.CosD(mostCurrent._aac_gps._loc2.getLongitude()-mostCurrent._aac_gps._loc1.getLongitude()));
mostCurrent._aac_gps._distance = anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._aac_gps._earthradius*mostCurrent._aac_gps._angle,(int) (4));
// The timestamps are milliseconds, so dividing by 1000 gives seconds.
mostCurrent._aac_gps._duration = ((mostCurrent._aac_gps._loc2.getTime()-mostCurrent._aac_gps._loc1.getTime())/(double)1000);
mostCurrent._code_module._servicemasafat = mostCurrent._code_module._servicemasafat+mostCurrent._aac_gps._distance;
mostCurrent._code_module._servicemasafat = anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._code_module._servicemasafat,(int) (4));
 };
 };
mostCurrent._aac_gps._loc1.Initialize2(BA.NumberToString(_location1.getLatitude()),BA.NumberToString(_location1.getLongitude()));
mostCurrent._aac_gps._loc1.setTime(_location1.getTime());
mostCurrent._aac_gps._loc1.setSpeed(_location1.getSpeed());
 };
// Accuracy is cut to whole units, and noegps "BTS" marks the position source, which the server
// poll sends as flag2.
mostCurrent._aac_gps._bts_accurecy = (int) (_accuracy);
_gps_disconnect_counter = (int) (0);
mostCurrent._code_module._noegps = "BTS";
 };
 } 
       catch (Exception e) {
			// Errors are logged and not rethrown, so a bad fix only skips this update.
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()+" default server error");
 };
return "";
}
/**
 * Clears the coordinates and sets the counter to 11, so the next tick's >10 test switches to cell
 * location at once; noegps "None" is then sent as flag2.
 */
public static String  _location_providerdisabled(String _provider) throws Exception{
mostCurrent._aac_gps._latitudegps = "";
mostCurrent._aac_gps._longitudegps = "";
_gps_disconnect_counter = (int) (11);
mostCurrent._code_module._noegps = "None";
return "";
}
public static String  _location_providerenabled(String _provider) throws Exception{
// Position updates are expected again, so the missed-fix count starts over.
_gps_disconnect_counter = (int) (0);
return "";
}
public static String  _location_statuschanged(String _provider,int _newstatus) throws Exception{
return "";
}
/**
 * Creates the timer, location and manager objects that service_create later initializes, so this
 * must run before it.
 */
public static String  _process_globals() throws Exception{
_resultcheck = "";
_timer1 = new anywheresoftware.b4a.objects.Timer();
_timerserverconnect = new anywheresoftware.b4a.objects.Timer();
_aac_var = "";
_location1 = new anywheresoftware.b4a.gps.LocationWrapper();
_lastlong = 0;
_lastlat = 0;
_gps_disconnect_counter = (int) (0);
_lm = new com.rootsoft.locationmanager.LocationManager1();
return "";
}
/**
 * Checks the internet through code_module and, only when it reports a connection, appends the
 * query to code_module._url_str and starts a download job. The job's result returns to _jobdone in
 * this class. An exception shows a fixed toast, and no request is made while the connection check
 * fails.
 */
public static String  _sendurl(String _aac_string) throws Exception{
anywheresoftware.b4a.samples.httputils2.httpjob _urljob = null;
try { 
_resultcheck = "Ask Internet Checking ... ";
mostCurrent._code_module._internetstatus = _resultcheck;
mostCurrent._code_module._test_internet_connection(processBA);
if (mostCurrent._code_module._internetconnected) { 
_aac_var = mostCurrent._code_module._url_str+_aac_string;
_urljob = new anywheresoftware.b4a.samples.httputils2.httpjob();
// Every job takes its name from code_module._jobname, which _jobdone matches against "Server1" to
// "Server3".
_urljob._initialize(processBA,mostCurrent._code_module._jobname,aac_control.getObject());
_urljob._download(_aac_var);
anywheresoftware.b4a.keywords.Common.Log(mostCurrent._code_module._namecarbar);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0627\u064a\u0646\u062a\u0631\u0646\u062a",anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Prepares Timer1, disabled, and the location manager, then runs one pass of the same position and
 * timing checks as _timer1_tick and ends by asking for a cell location. It differs from the tick
 * in two ways: on GPS loss it also warns and marks the server unchecked, and the server warning
 * needs more than 10 missed polls instead of 3.
 */
public static String  _service_create() throws Exception{
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _rac_one = null;
b4a.example.dateutils._period _interval = null;
String _t1 = "";
String _t2 = "";
String _stept = "";
String _filename = "";
String[] _parts1 = null;
String[] _parts2 = null;
long _time1 = 0L;
long _time2 = 0L;
_timer1.Initialize(processBA,"Timer1",(long) (5000));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_location1.Initialize();
_lm.Initialize(processBA,"Location");
try { 
_stept = "ERROR TIMER AAC_CONTROL";
anywheresoftware.b4a.keywords.Common.Log("Timer");
// An empty app_path means code_module has not been set up in this process, so the default server,
// media player and app folder are set up first.
if (mostCurrent._code_module._app_path.equals("")) { 
anywheresoftware.b4a.keywords.Common.Log("inittialize needed");
mostCurrent._code_module._getdefaultserver(processBA);
mostCurrent._code_module._mp.Initialize();
mostCurrent._code_module._set_aac_dir(processBA);
anywheresoftware.b4a.keywords.Common.Log("inittialize finished");
 };
// Without a confirmed GPS fix, the coordinates are forced to "0", so the missing-fix branch below
// is taken.
if (mostCurrent._code_module._chk_gpsv==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._aac_gps._latitudegps = "0";
mostCurrent._aac_gps._longitudegps = "0";
 };
if (mostCurrent._aac_gps._latitudegps.equals("") || mostCurrent._aac_gps._latitudegps.equals("0")) { 
// After more than 10 passes with no position, the ringer plays, a toast shows the counter, and
// location switches to cell towers.
if (_gps_disconnect_counter>10) { 
mostCurrent._code_module._playringer(processBA,(int) (2));
anywheresoftware.b4a.keywords.Common.ToastMessageShow("\u0627\u0631\u062a\u0628\u0627\u0637 GPS \u0642\u0637\u0639 \u0627\u0633\u062a"+BA.NumberToString(_gps_disconnect_counter),anywheresoftware.b4a.keywords.Common.False);
// fall back to the cell-tower location
mostCurrent._aac_gps._location_gps = anywheresoftware.b4a.keywords.Common.False;
_lm.requestMobileLocation();
mostCurrent._code_module._chk_serverv = anywheresoftware.b4a.keywords.Common.False;
 }else {
_gps_disconnect_counter = (int) (0);
 };
 }else {
_gps_disconnect_counter = (int) (0);
 };
// Equal latitude or equal longitude counts as no movement; since the last values start at 0 and
// missing coordinates are "0", a missing fix also raises the count.
if (_lastlat==Double.parseDouble(mostCurrent._aac_gps._latitudegps) || _lastlong==Double.parseDouble(mostCurrent._aac_gps._longitudegps)) { 
_gps_disconnect_counter = (int) (_gps_disconnect_counter+1);
 }else {
_gps_disconnect_counter = (int) (0);
 };
if (mostCurrent._code_module._server_disconnect_counter>10) { 
mostCurrent._code_module._playringer(processBA,(int) (2));
anywheresoftware.b4a.keywords.Common.ToastMessageShow("\u0627\u0631\u062a\u0628\u0627\u0637 \u0633\u0631\u0648\u0631 \u0642\u0637\u0639 \u0627\u0633\u062a"+BA.NumberToString(mostCurrent._code_module._server_disconnect_counter),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._code_module._chk_serverv = anywheresoftware.b4a.keywords.Common.False;
 };
// The long cast keeps whole degrees only, so 35.7 is stored as 35.0, while _timer1_tick stores the
// full value.
_lastlat = (long)(Double.parseDouble(mostCurrent._aac_gps._latitudegps));
_lastlong = (long)(Double.parseDouble(mostCurrent._aac_gps._longitudegps));
// elapsed service time since the service started
if (mostCurrent._code_module._servicestartdate.equals("") == false) { 
// Start date and start time are set against the server date and time. Slashes in the server date
// become dashes to match yyyy-MM-dd, and the formats set here are shared by every DateTime call
// after them. A period of 1 hour 5 minutes 9 seconds is stored as "1:5:9", without padding.
_t1 = mostCurrent._code_module._servicestartdate.trim()+" "+mostCurrent._code_module._zamanshoroservic.trim();
_parts1 = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_t1);
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_time1 = anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_parts1[(int) (0)],_parts1[(int) (1)]);
_t2 = mostCurrent._code_module._dateserver.replace("/","-").trim()+" "+mostCurrent._code_module._timeserver.trim();
_parts2 = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_t2);
_time2 = anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_parts2[(int) (0)],_parts2[(int) (1)]);
_interval = mostCurrent._dateutils._periodbetweenindays(processBA,_time1,_time2);
mostCurrent._code_module._servicezaman = BA.NumberToString(_interval.Hours)+":"+BA.NumberToString(_interval.Minutes)+":"+BA.NumberToString(_interval.Seconds);
 };
// The counter goes back to 0 after each write, so from a non-negative start each pass with flag1
// "cidin" writes one GPS record.
mostCurrent._aac_gps._intervalsavefile = (int) (mostCurrent._aac_gps._intervalsavefile+1);
if ((mostCurrent._code_module._flag1).equals("cidin")) { 
if (mostCurrent._aac_gps._intervalsavefile>0) { 
mostCurrent._aac_gps._intervalsavefile = (int) (0);
_rac_one = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_filename = mostCurrent._code_module._filenamegps_servic;
// Setting _stept before the file work lets the catch toast the storage message only for failures
// from here on.
_stept = "\u062f\u0633\u062a\u0631\u0633\u064a \u0628\u0647 \u062d\u0627\u0641\u0638\u0647 \u062f\u0633\u062a\u06af\u0627\u0647 \u063a\u064a\u0631 \u0641\u0639\u0627\u0644 \u0627\u0633\u062a";
// A zero speed is turned into an empty string, so "standing" is always tested as empty speed.
if (mostCurrent._code_module._sorat.equals("") == false) { 
if (mostCurrent._code_module._sorat.trim().equals(BA.NumberToString(0)) || mostCurrent._code_module._sorat.contains(" 0 ")) { 
mostCurrent._code_module._sorat = "";
 };
 }else {
mostCurrent._code_module._sorat = "";
 };
if (mostCurrent._aac_gps._gpsrecord.Speed== null) { 
mostCurrent._aac_gps._gpsrecord.Speed = " 0 ";};
// If the last written record was standing and the current speed is still empty, the seconds
// between that record's time and the current server time are added to the waiting total; 0 h 1 min
// 5 s adds 65.
if (mostCurrent._aac_gps._gpsrecord.Speed.equals("") || mostCurrent._aac_gps._gpsrecord.Speed.trim().equals(BA.NumberToString(0)) || mostCurrent._aac_gps._gpsrecord.Speed.contains(" 0 ")) { 
// still standing: add the stop time to the waiting duration
if (mostCurrent._code_module._sorat.equals("")) { 
// With no start date yet, the server date becomes the start date, so the time parse below has a
// date part.
if ((mostCurrent._code_module._servicestartdate.equals(""))) { 
mostCurrent._code_module._servicestartdate = mostCurrent._code_module._dateserver.replace("/","-");
 };
_t1 = mostCurrent._code_module._servicestartdate.trim()+" "+mostCurrent._code_module._timeserver.trim();
_t1 = _t1.replace("  "," ");
_parts1 = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_t1);
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_time1 = anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_parts1[(int) (0)],_parts1[(int) (1)]);
_t2 = mostCurrent._aac_gps._gpsrecord.Time.trim().replace("  "," ");
_parts2 = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_t2);
_time2 = anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_parts2[(int) (0)],_parts2[(int) (1)]);
_interval = mostCurrent._dateutils._periodbetweenindays(processBA,_time2,_time1);
mostCurrent._code_module._durationtavaghof = mostCurrent._code_module._durationtavaghof+(_interval.Hours*3600+_interval.Minutes*60+_interval.Seconds);
 };
 };
mostCurrent._aac_gps._gpsrecord.Distance = mostCurrent._code_module._servicemasafat;
mostCurrent._aac_gps._gpsrecord.Latitude = mostCurrent._aac_gps._loc1.getLatitude();
mostCurrent._aac_gps._gpsrecord.Longitude = mostCurrent._aac_gps._loc1.getLongitude();
mostCurrent._aac_gps._gpsrecord.Speed = mostCurrent._code_module._sorat;
// The record time uses the server date and time, which the next pass compares against for the
// waiting time.
mostCurrent._aac_gps._gpsrecord.Time = mostCurrent._code_module._dateserver.replace("/","-").trim()+" "+mostCurrent._code_module._timeserver;
_rac_one.Initialize(mostCurrent._code_module._app_path,_filename,anywheresoftware.b4a.keywords.Common.False);
// Written at the current end of the file, so records build up in order.
_rac_one.WriteObject((Object)(mostCurrent._aac_gps._gpsrecord),anywheresoftware.b4a.keywords.Common.True,_rac_one.getSize());
_rac_one.Close();
 };
 };
// Asks for a cell location on each pass, whatever branch was taken above.
_lm.requestMobileLocation();
 } 
       catch (Exception e) {
			// Only a failure after the storage step is shown to the user; other failures are only
			// logged.
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(_stept);
if ((_stept).equals("\u062f\u0633\u062a\u0631\u0633\u064a \u0628\u0647 \u062d\u0627\u0641\u0638\u0647 \u062f\u0633\u062a\u06af\u0627\u0647 \u063a\u064a\u0631 \u0641\u0639\u0627\u0644 \u0627\u0633\u062a")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(_stept,anywheresoftware.b4a.keywords.Common.True);
 };
 };
return "";
}
/**
 * Stops location updates, then calls StopService and CancelScheduledService.
 */
public static String  _service_destroy() throws Exception{
_lm.stopMobileListening();
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,"");
return "";
}
/**
 * Sets the poll period from driverinterval in seconds, so 7 gives 7000 ms and zero or less gives
 * 10000 ms, and puts the flags into the waiting state. The timer is left disabled, so polling
 * starts only once it is enabled.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
if (mostCurrent._code_module._driverinterval>0) { 
_timerserverconnect.Initialize(processBA,"TimerServerConnect",(long) (mostCurrent._code_module._driverinterval*1000));
 }else {
_timerserverconnect.Initialize(processBA,"TimerServerConnect",(long) (10000));
 };
mostCurrent._code_module._flagdriver = "wait";
mostCurrent._code_module._flag1 = "wait";
mostCurrent._code_module._flag2 = "";
_timerserverconnect.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Runs the same per-tick checks as service_create's pass. On GPS loss it resets the counter
 * without warning. It marks the server unchecked after more than 3 missed polls, and it asks for a
 * cell location only in the fall-back branch.
 */
public static String  _timer1_tick() throws Exception{
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _rac_one = null;
b4a.example.dateutils._period _interval = null;
String _t1 = "";
String _t2 = "";
String _stept = "";
String _filename = "";
String[] _parts1 = null;
String[] _parts2 = null;
long _time1 = 0L;
long _time2 = 0L;
try { 
_stept = "ERROR TIMER AAC_CONTROL";
anywheresoftware.b4a.keywords.Common.Log("Timer1");
if (mostCurrent._code_module._chk_gpsv==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._aac_gps._latitudegps = "0";
mostCurrent._aac_gps._longitudegps = "0";
 };
if (mostCurrent._aac_gps._latitudegps.equals("") || mostCurrent._aac_gps._latitudegps.equals("0")) { 
// Here the counter is reset after switching to cell location, so the fall back fires again only
// after another 11 unchanged passes.
if (_gps_disconnect_counter>10) { 
mostCurrent._aac_gps._latitudegps = "0";
mostCurrent._aac_gps._longitudegps = "0";
_gps_disconnect_counter = (int) (0);
// fall back to the cell-tower location
mostCurrent._aac_gps._location_gps = anywheresoftware.b4a.keywords.Common.False;
_lm.requestMobileLocation();
 };
 };
if (_lastlat==Double.parseDouble(mostCurrent._aac_gps._latitudegps) || _lastlong==Double.parseDouble(mostCurrent._aac_gps._longitudegps)) { 
_gps_disconnect_counter = (int) (_gps_disconnect_counter+1);
// After more than 10 unchanged passes, latitude becomes "0", so the next tick takes the
// missing-fix branch.
if (_gps_disconnect_counter>10) { 
mostCurrent._aac_gps._latitudegps = "0";
 };
 }else {
_gps_disconnect_counter = (int) (0);
 };
// More than 3 polls without a valid reply mark the server connection as unchecked.
if (mostCurrent._code_module._server_disconnect_counter>3) { 
mostCurrent._code_module._chk_serverv = anywheresoftware.b4a.keywords.Common.False;
 };
// The ringer plays only when all three servers have more than 3 counted failures.
if (mostCurrent._code_module._server1_disconnect>3 && mostCurrent._code_module._server2_disconnect>3 && mostCurrent._code_module._server3_disconnect>3) { 
mostCurrent._code_module._playringer(processBA,(int) (2));
 };
if (mostCurrent._code_module._server1_disconnect>3) { 
 };
if (mostCurrent._code_module._server2_disconnect>3) { 
 };
if (mostCurrent._code_module._server3_disconnect>3) { 
 };
// Unlike service_create, the full fractional coordinates are kept for the next comparison.
_lastlat = Double.parseDouble(mostCurrent._aac_gps._latitudegps);
_lastlong = Double.parseDouble(mostCurrent._aac_gps._longitudegps);
// elapsed service time since the service started
if (mostCurrent._code_module._servicestartdate.equals("") == false) { 
_t1 = mostCurrent._code_module._servicestartdate.trim()+" "+mostCurrent._code_module._zamanshoroservic.trim();
_parts1 = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_t1);
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_time1 = anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_parts1[(int) (0)],_parts1[(int) (1)]);
_t2 = mostCurrent._code_module._dateserver.replace("/","-").trim()+" "+mostCurrent._code_module._timeserver.trim();
_parts2 = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_t2);
_time2 = anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_parts2[(int) (0)],_parts2[(int) (1)]);
_interval = mostCurrent._dateutils._periodbetweenindays(processBA,_time1,_time2);
mostCurrent._code_module._servicezaman = BA.NumberToString(_interval.Hours)+":"+BA.NumberToString(_interval.Minutes)+":"+BA.NumberToString(_interval.Seconds);
 };
mostCurrent._aac_gps._intervalsavefile = (int) (mostCurrent._aac_gps._intervalsavefile+1);
if ((mostCurrent._code_module._flag1).equals("cidin")) { 
if (mostCurrent._aac_gps._intervalsavefile>0) { 
mostCurrent._aac_gps._intervalsavefile = (int) (0);
_rac_one = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_filename = mostCurrent._code_module._filenamegps_servic;
_stept = "\u062f\u0633\u062a\u0631\u0633\u064a \u0628\u0647 \u062d\u0627\u0641\u0638\u0647 \u062f\u0633\u062a\u06af\u0627\u0647 \u063a\u064a\u0631 \u0641\u0639\u0627\u0644 \u0627\u0633\u062a";
if (mostCurrent._code_module._sorat.equals("") == false) { 
if (mostCurrent._code_module._sorat.trim().equals(BA.NumberToString(0)) || mostCurrent._code_module._sorat.contains(" 0 ")) { 
mostCurrent._code_module._sorat = "";
 };
 }else {
mostCurrent._code_module._sorat = "";
 };
if (mostCurrent._aac_gps._gpsrecord.Speed== null) { 
mostCurrent._aac_gps._gpsrecord.Speed = " 0 ";
// a record never written has no time yet: the trip's first standing tick counts from the server's time
mostCurrent._aac_gps._gpsrecord.Time = mostCurrent._code_module._dateserver.replace("/","-").trim()+" "+mostCurrent._code_module._timeserver;};
if (mostCurrent._aac_gps._gpsrecord.Speed.equals("") || mostCurrent._aac_gps._gpsrecord.Speed.trim().equals(BA.NumberToString(0)) || mostCurrent._aac_gps._gpsrecord.Speed.contains(" 0 ")) { 
// still standing: add the stop time to the waiting duration
if (mostCurrent._code_module._sorat.equals("")) { 
// Uses the stored start date with the current server time as "now" for the standing-time
// difference.
_t1 = mostCurrent._code_module._servicestartdate.trim()+" "+mostCurrent._code_module._timeserver.trim();
_t1 = _t1.replace("  "," ");
_parts1 = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_t1);
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_time1 = anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_parts1[(int) (0)],_parts1[(int) (1)]);
_t2 = mostCurrent._aac_gps._gpsrecord.Time.trim().replace("  "," ");
_parts2 = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_t2);
_time2 = anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_parts2[(int) (0)],_parts2[(int) (1)]);
// The earlier record time comes first, so the period runs forward to now.
_interval = mostCurrent._dateutils._periodbetweenindays(processBA,_time2,_time1);
mostCurrent._code_module._durationtavaghof = mostCurrent._code_module._durationtavaghof+(_interval.Hours*3600+_interval.Minutes*60+_interval.Seconds);
 };
 };
mostCurrent._aac_gps._gpsrecord.Distance = mostCurrent._code_module._servicemasafat;
mostCurrent._aac_gps._gpsrecord.Latitude = mostCurrent._aac_gps._loc1.getLatitude();
mostCurrent._aac_gps._gpsrecord.Longitude = mostCurrent._aac_gps._loc1.getLongitude();
mostCurrent._aac_gps._gpsrecord.Speed = mostCurrent._code_module._sorat;
mostCurrent._aac_gps._gpsrecord.Time = mostCurrent._code_module._dateserver.replace("/","-").trim()+" "+mostCurrent._code_module._timeserver;
_rac_one.Initialize(mostCurrent._code_module._app_path,_filename,anywheresoftware.b4a.keywords.Common.False);
_rac_one.WriteObject((Object)(mostCurrent._aac_gps._gpsrecord),anywheresoftware.b4a.keywords.Common.True,_rac_one.getSize());
_rac_one.Close();
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(_stept);
if ((_stept).equals("\u062f\u0633\u062a\u0631\u0633\u064a \u0628\u0647 \u062d\u0627\u0641\u0638\u0647 \u062f\u0633\u062a\u06af\u0627\u0647 \u063a\u064a\u0631 \u0641\u0639\u0627\u0644 \u0627\u0633\u062a")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(_stept,anywheresoftware.b4a.keywords.Common.True);
 };
 };
return "";
}
/**
 * Polls the server with the driver ID, position, app version, local date and time, and the current
 * state flags. A second request asks for the stored invoice's status while an order is waiting on
 * approval. Each request adds one to server_disconnect_counter before it is sent, and _jobdone
 * resets it on a valid reply. The date and time formats set here change the shared DateTime
 * formats that the other subs also set.
 */
public static String  _timerserverconnect_tick() throws Exception{
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _rac_one = null;
String _cid = "";
try { 
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy/MM/dd");
if (mostCurrent._code_module._server1_disconnect>3 && mostCurrent._code_module._server2_disconnect>3 && mostCurrent._code_module._server3_disconnect>3) { 
mostCurrent._code_module._playringer(processBA,(int) (2));
 };
// A poll goes out only in the listed flag1 or flagdriver states; in any other state only the
// invoice check below may send.
if ((mostCurrent._code_module._flag1).equals("endservic") || (mostCurrent._code_module._flag1).equals("estelam") || (mostCurrent._code_module._flag1).equals("cancelservic") || (mostCurrent._code_module._flag1).equals("outofservic") || (mostCurrent._code_module._flag1).equals("GetState") || (mostCurrent._code_module._flagdriver.equals("wait") || (mostCurrent._code_module._flag1).equals("VaziatServic") || mostCurrent._code_module._flagdriver.equals("cidin") || mostCurrent._code_module._flagdriver.equals("throwcid") || mostCurrent._code_module._flagdriver.equals("fuel"))) { 
// flag2 is "0" for a service status query and the position source ("BTS" or "None") otherwise.
if ((mostCurrent._code_module._flag1).equals("VaziatServic")) { 
mostCurrent._code_module._flag2 = "0";}
else {
mostCurrent._code_module._flag2 = mostCurrent._code_module._noegps;};
mostCurrent._code_module._server_disconnect_counter = (int) (mostCurrent._code_module._server_disconnect_counter+1);
mostCurrent._code_module._getlastidpm(processBA);
// altitude0 carries the app version, and Date0 and Time0 use the "yyyy/MM/dd" and "HH:mm" formats
// set above.
mostCurrent._code_module._aac_var = "DriverID0="+mostCurrent._code_module._namecarbar+"&longitude0="+mostCurrent._aac_gps._longitudegps+"&latitude0="+mostCurrent._aac_gps._latitudegps+"&altitude0="+mostCurrent._code_module._version+"&Date0="+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"&Time0="+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"&flag1="+mostCurrent._code_module._flag1+"&flag2="+mostCurrent._code_module._flag2+"&LastIdPm="+mostCurrent._code_module._lastidpm.trim();
_sendurl(mostCurrent._code_module._aac_var);
 };
// Invoice polling sends flag1=VaziatFactor with the invoice number from record 0 as flag2, or an
// empty flag2 if Factor.afr is missing; if both checks match, one tick sends two requests and adds
// two to the counter.
if (mostCurrent._code_module._flag1_ghaza.equals("VaziatFactor") || mostCurrent._code_module._flag1_ghaza.equals("carbarok") || mostCurrent._code_module._flag1_ghaza.equals("foroshandehok")) { 
_rac_one = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_cid = "";
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._code_module._app_path,"Factor.afr")==anywheresoftware.b4a.keywords.Common.False) { 
 }else {
_rac_one.Initialize(mostCurrent._code_module._app_path,"Factor.afr",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._code_module._recordfactor = (www.restoran.ir_Customer.code_module._r_factor)(_rac_one.ReadObject((long) (0)));
_cid = mostCurrent._code_module._recordfactor.sh_factor;
_rac_one.Close();
 };
mostCurrent._code_module._server_disconnect_counter = (int) (mostCurrent._code_module._server_disconnect_counter+1);
mostCurrent._code_module._getlastidpm(processBA);
mostCurrent._code_module._aac_var = "DriverID0="+mostCurrent._code_module._namecarbar+"&longitude0="+mostCurrent._aac_gps._longitudegps+"&latitude0="+mostCurrent._aac_gps._latitudegps+"&altitude0="+mostCurrent._code_module._version+"&Date0="+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"&Time0="+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"&flag1=VaziatFactor&flag2="+_cid+"&LastIdPm="+mostCurrent._code_module._lastidpm.trim();
_sendurl(mostCurrent._code_module._aac_var);
 };
 } 
       catch (Exception e) {
			// Failures are only logged, so the timer keeps ticking and retries on the next period.
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()+" default server error");
 };
return "";
}
}
