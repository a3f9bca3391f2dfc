/*
 * A GPS-tracking Android service: onCreate builds the shared process BA once, onStartCommand
 * passes the start intent to handleStart, and that raises the service_start sub, which reschedules
 * the service two minutes ahead and starts GPS updates. Each fix reaches _gps_locationchanged,
 * which sorts it by accuracy, publishes coordinates and speed text, and adds the distance from the
 * previous accurate fix to code_module's running total. All state lives in static fields, reached
 * from the static subs through mostCurrent, so only one instance's values exist per process.
 */
package www.restoran.ir_Customer;

import android.app.Notification;
import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

import b4a.example.dateutils;

public class aac_gps extends Service {
    /**
     * Set in onCreate and cleared in onDestroy; the static subs read _service and the module
     * references through it, so they need a live instance.
     */
    static aac_gps mostCurrent;
    public static BA processBA;
	private ServiceHelper _service;

    public static Class<?> getObject() {
        return aac_gps.class;
    }

    @Override
    public void onCreate() {
		super.onCreate();
		mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "www.restoran.ir_Customer", "www.restoran.ir_Customer.aac_gps");
		    
		    if (BA.isShellModeRuntimeCheck(processBA))
                processBA.raiseEvent2(null, true, "SHELL", false);
		    
            try {
                // Process globals are initialized by reflection on the package's main class; any
                // failure is rethrown, which aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA))
            processBA.raiseEvent2(null, true, "CREATE", true, "www.restoran.ir_Customer.aac_gps", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		// When the starter helper is not ready, the create event is skipped here and raised later
		// by the runnable built in onStartCommand.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
		    processBA.setActivityPaused(false);
            BA.LogInfo("** Service (aac_gps) Create **");
		    processBA.raiseEvent(null, "service_create");
		}
        processBA.runHook("oncreate", this, null);
		
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback passes zero flags and start id to the same path.
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
	    	handleStart(intent);
		} else {
			// Deferred start: the runnable raises service_create and then handleStart, so create
			// still comes before start once the helper is ready.
			ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
		            BA.LogInfo("** Service (aac_gps) Create **");
				    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
				}
			};
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // The system will not recreate the service after it is killed; the StartServiceAt call in
        // _service_start keeps it coming back instead.
        return android.app.Service.START_NOT_STICKY;
    }
    
    @Override
    public void onTaskRemoved(android.content.Intent intent) {
        super.onTaskRemoved(intent);
    }
    private void handleStart(android.content.Intent intent) {
    	
	    BA.LogInfo("** Service (aac_gps) Start **");
	    java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
	    if (startEvent != null) {
	    	// The intent is wrapped only if the service_start sub declares a parameter; a null
	    	// intent leaves the wrapper uninitialized.
	    	if (startEvent.getParameterTypes().length > 0) {
	    		anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
	    		if (intent != null) {
	    			// aac_gps_BR stores the received broadcast under this key, so the sub gets the
	    			// original intent, not the one that started the service.
	    			if (intent.hasExtra("b4a_internal_intent"))
	    				iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
	    			else
	    				iw.setObject(intent);
	    		}
		        processBA.raiseEvent(null, "service_start", (Object)iw);
	    	}
	    	else {
	    		processBA.raiseEvent(null, "service_start");
	    	}
	    }
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (aac_gps) Destroy **");
		// The destroy event is raised before processBA.service and mostCurrent are cleared, so the
		// handler still sees a live service.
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
public static anywheresoftware.b4a.gps.GPS _gps1 = null;
public static int _count = 0;
public static int _intervalsavefile = 0;
public static String _latitudegps = "";
public static String _longitudegps = "";
public static anywheresoftware.b4a.gps.LocationWrapper _loc1 = null;
public static anywheresoftware.b4a.gps.LocationWrapper _loc2 = null;
public static double _duration = 0;
public static double _earthradius = 0;
public static double _angle = 0;
public static double _distance = 0;
public static boolean _location_gps = false;
public static int _bts_accurecy = 0;
public dateutils _dateutils = null;
public httputils2service _httputils2service = null;
public www.restoran.ir_Customer.main _main = null;
public www.restoran.ir_Customer.code_module _code_module = null;
public www.restoran.ir_Customer.aac_control _aac_control = null;
public www.restoran.ir_Customer.autoupdate _autoupdate = null;
public www.restoran.ir_Customer.p1 _p1 = null;
public www.restoran.ir_Customer.server_setting _server_setting = null;
public www.restoran.ir_Customer.phone_setting _phone_setting = null;
public www.restoran.ir_Customer.imagedownloader _imagedownloader = null;
public www.restoran.ir_Customer.b_click _b_click = null;
/**
 * Plain record of string fields; Initialize sets the flag and empties every field.
 */
public static class _serviceheader{
public boolean IsInitialized;
public String Shomareh;
public String tarikh;
public String saat;
public String moshtarak;
public String Address;
public String masafat;
public String modat;
public String tavaghof;
public String mablagh;
public String Tarikh_Payan;
public String Saat_Payan;
public String tozih;
public void Initialize() {
IsInitialized = true;
Shomareh = "";
tarikh = "";
saat = "";
moshtarak = "";
Address = "";
masafat = "";
modat = "";
tavaghof = "";
mablagh = "";
Tarikh_Payan = "";
Saat_Payan = "";
tozih = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Location record with zeroed numbers and empty strings after Initialize.
 */
public static class _gpslocation{
public boolean IsInitialized;
public double Latitude;
public double Longitude;
public double Distance;
public String Time;
public String Speed;
public void Initialize() {
IsInitialized = true;
Latitude = 0;
Longitude = 0;
Distance = 0;
Time = "";
Speed = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static _gpslocation _gpsrecord = null;
/**
 * Every fix adds 1 to _count and each accurate one resets it, so six inaccurate fixes in a row
 * push it to 6 and zero the published coordinates.
 */
public static String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
_count = (int) (_count+1);
// a fix within 100 m counts as a satellite fix
if (_location1.getAccuracy()<=100) { 
_location_gps = Common.True;
mostCurrent._code_module._noegps /*String*/  = "Satelit";
_count = (int) (0);
mostCurrent._code_module._chk_gpsv /*boolean*/  = Common.True;
mostCurrent._aac_control._gps_disconnect_counter = (int) (0);
if (_location1.getSpeedValid()) { 
// m/s to km/h
mostCurrent._code_module._sorat = BA.NumberToString(Common.Round2(_location1.getSpeed()*3.6,(int) (4)))+"  ";
 };
// _loc1 has time 0 until the first accurate fix is copied into it, so the first fix only seeds the
// previous position.
if (_loc1.getTime()!=0) { 
_loc2.Initialize2(BA.NumberToString(_location1.getLatitude()),BA.NumberToString(_location1.getLongitude()));
_loc2.setTime(_location1.getTime());
_loc2.setSpeed(_location1.getSpeed());
// in km
_earthradius = 6378.167;
double _lat1 = _loc1.getLatitude();
double _lat2 = _loc2.getLatitude();
double _lon1 = _loc1.getLongitude();
double _lon2 = _loc2.getLongitude();
// Distance is added only when all four coordinates and both speeds are positive, so fixes
// reporting zero speed add nothing.
if (_lat1>0 && _lat2>0 && _lon1>0 && _lon2>0 && _loc2.getSpeed()>0 && _loc1.getSpeed()>0) { 
// great-circle distance between the previous and the current fix (spherical law of cosines)
_angle = Common.ACos(Common.SinD(_lat1)*Common.SinD(_lat2)+Common.CosD(_lat1)*Common.CosD(_lat2)*Common.CosD(_lon2-_lon1));
_distance = Common.Round2(_earthradius*_angle,(int) (4));
// in seconds
_duration = (_loc2.getTime()-_loc1.getTime())/(double)1000;
mostCurrent._code_module._servicemasafat /*double*/  = mostCurrent._code_module._servicemasafat /*double*/ +_distance;
mostCurrent._code_module._servicemasafat /*double*/  = Common.Round2(mostCurrent._code_module._servicemasafat /*double*/ ,(int) (4));
 };
 };
// The current accurate fix becomes the previous one for the next call, including its time and
// speed.
_loc1.Initialize2(BA.NumberToString(_location1.getLatitude()),BA.NumberToString(_location1.getLongitude()));
_loc1.setTime(_location1.getTime());
_loc1.setSpeed(_location1.getSpeed());
 }else {
_location_gps = Common.False;
mostCurrent._code_module._noegps /*String*/  = "None";
 };
// Coordinates are published even for an inaccurate fix, unless the counter check below resets them
// to "0".
_latitudegps = BA.NumberToString(_location1.getLatitude());
_longitudegps = BA.NumberToString(_location1.getLongitude());
// more than 5 inaccurate fixes in a row: the position is no longer trusted
if (_count>5) { 
_latitudegps = "0";
_longitudegps = "0";
mostCurrent._code_module._chk_gpsv /*boolean*/  = Common.False;
_count = (int) (0);
 };
return "";
}
/**
 * Resets every process-wide field and creates fresh GPS and location objects, clearing any
 * distance state kept in _loc1.
 */
public static String  _process_globals() throws Exception{
_gps1 = new anywheresoftware.b4a.gps.GPS();
_count = (int) (0);
_intervalsavefile = (int) (0);
_latitudegps = "";
_longitudegps = "";
_loc1 = new anywheresoftware.b4a.gps.LocationWrapper();
_loc2 = new anywheresoftware.b4a.gps.LocationWrapper();
_gpsrecord = new _gpslocation();
_duration = 0;
_earthradius = 0;
_angle = 0;
_distance = 0;
_location_gps = false;
_bts_accurecy = 0;
return "";
}
public static String  _service_create() throws Exception{
// Puts the service in the foreground with id 0 and no notification object.
mostCurrent._service.StartForeground((int) (0),(Notification) Common.Null);
_latitudegps = "0";
_longitudegps = "0";
mostCurrent._code_module._noegps /*String*/  = "None";
// With the event name GPS, location changes are raised to _gps_locationchanged.
_gps1.Initialize("GPS");
// Initialize leaves both locations without a time, which _gps_locationchanged reads as having no
// previous fix.
_loc1.Initialize();
_loc2.Initialize();
_location_gps = Common.False;
if (Common.Not(_gps1.getGPSEnabled())){ 
 };
return "";
}
public static String  _service_destroy() throws Exception{
_gps1.Stop();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// restart this service in two minutes
Common.StartServiceAt(processBA,"",DateTime.getNow()+2*DateTime.TicksPerMinute,Common.False);
// A minimum time of 0 and distance of 0 request every fix the provider produces.
_gps1.Start(processBA,(long) (0),0.0f);
_count = (int) (0);
// An empty app path means the shared settings were never set up in this process, so the server, mp
// and directory are initialized here.
if ((mostCurrent._code_module._app_path).equals("")) { 
Common.Log("inittialize needed from aac_gps");
mostCurrent._code_module._getdefaultserver(processBA);
mostCurrent._code_module._mp.Initialize();
mostCurrent._code_module._set_aac_dir(processBA);
if (mostCurrent._code_module._user_ready /*boolean*/ ) { 
 };
Common.Log("inittialize finished from aac_gps");
 };
return "";
}
public static class aac_gps_BR extends android.content.BroadcastReceiver{

@Override
public void onReceive(android.content.Context context, android.content.Intent intent) {
		// The received broadcast travels as an extra of an explicit intent for this service and is
		// unwrapped in handleStart.
		android.content.Intent in = new android.content.Intent(context, aac_gps.class);
		if (intent != null)
			in.putExtra("b4a_internal_intent", intent);
		context.startService(in);
}

}
}
