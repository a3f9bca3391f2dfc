/*
 * Holds the customer app's process-wide state as static fields, plus the helpers that load, save
 * and update it. _process_globals resets every field to its default. _set_aac_dir and
 * _getdefaultserver fix the storage folder under external storage and load saved values, and
 * _savelaststatus writes the six status values back. Each value sits alone in a small file and is
 * read or written at the file's start through RandomAccessFile's encrypted-object calls, so the
 * reader must use the same file name and key as the writer. _test_internet_connection updates the
 * connection flags through _internet_connected and rotates _url_str among three servers, while
 * _savenewpm parses an incoming message, appends it to a message file and raises a notification.
 */
package www.restoran.ir_Customer;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

import b4a.example.dateutils;

public class code_module
{
	/**
	 * Single instance of the module; all working state is in the static fields below, so nothing
	 * reads this instance's own fields here.
	 */
	private static code_module mostCurrent = new code_module();
	public static Phone.PhoneId _imei1 = null;
	public static NotificationWrapper _snotif = null;
	public static NotificationWrapper _snotif_pm = null;
	public static String _jobname = "";
	public static String _layoutname = "";
	/**
	 * Shared player that _playringer reloads on each call, so a new sound replaces the one loaded
	 * before.
	 */
	public static MediaPlayerWrapper _mp = null;
	public static String _imei = "";
	public static String _url_str = "";
	public static String _aac_var = "";
	public static String _servicstatus = "";
	public static String _factorstatus = "";
	/**
	 * Counts every transition reported to _internet_connected with false; nothing in this module
	 * resets it after _process_globals.
	 */
	public static int _server_disconnect_counter = 0;
	public static String _server1 = "";
	public static String _server2 = "";
	public static String _server3 = "";
	public static String _version = "";
	public static String _type_shakhs = "";
	public static boolean _internetconnected = false;
	public static String _internetstatus = "";
	/**
	 * Index of the server that _url_str points at: 0 before any rotation, then 1, 2 or 3 as set by
	 * _test_internet_connection.
	 */
	public static int _currnt_server = 0;
	/**
	 * Per-server counters, raised each time rotation moves onto that server.
	 */
	public static int _server1_disconnect = 0;
	public static int _server2_disconnect = 0;
	public static int _server3_disconnect = 0;
	/**
	 * While true, _test_internet_connection leaves _url_str and _currnt_server alone even when the
	 * network is up.
	 */
	public static boolean _serverselected = false;
	public static String _noegps = "";
	public static boolean _user_login = false;
	public static boolean _user_ready = false;
	public static int _driverinterval = 0;
	public static String _dateserver = "";
	public static String _timeserver = "";
	public static String _codeistgah = "";
	public static String _nameistgah = "";
	public static String _nesbatnobat = "";
	public static String _filenamegps_servic = "";
	public static String _filename_payam = "";
	public static String _zamanshoroservic = "";
	public static String _servicestartdate = "";
	public static double _servicemasafat = 0.0;
	public static String _servicezaman = "";
	public static double _durationtavaghof = 0.0;
	public static String _sorat = "";
	public static String _bbb = "";
	public static String _namecarbar = "";
	public static String _calameobor = "";
	public static String _flag1 = "";
	public static String _flag1_ghaza = "";
	public static String _flag2 = "";
	public static String _flagdriver = "";
	public static String _newservicdata = "";
	public static boolean _chk_gpsv = false;
	public static boolean _chk_gprsv = false;
	public static boolean _chk_serverv = false;
	/**
	 * Folder holding every .afr file used here; it stays empty until _set_aac_dir or
	 * _getdefaultserver assigns it, and file calls made before then resolve against that empty
	 * path.
	 */
	public static String _app_path = "";
	public static String _noedarkhast = "";
	/**
	 * Reused by _savenewpm for every parsed message, so its fields always hold the most recent
	 * message.
	 */
	public static _payamheader _record_payam_header = null;
	public static _drivergps _record_drivergpd = null;
	public static _sabtname _record_sabtname = null;
	public static _r_ezam _recordezam = null;
	public static _r_factor _recordfactor = null;
	/**
	 * Kept as a string; _getlastidpm sets it to "0" when the file is absent or unreadable.
	 */
	public static String _lastidpm = "";
	public static TypefaceWrapper _iransansmobile_medium = null;
	public static TypefaceWrapper _iransansmobile_ultralight = null;
	public static TypefaceWrapper _iransansmobile_bold = null;
	public static TypefaceWrapper _iransansmobile = null;
	public static TypefaceWrapper _iransansmobile_light = null;
	public static String _defaultcodetaxi = "";
	public static String _defaultcodehotel = "";
	public static String _defaultcoderestoran = "";
	public static String _onvanmoshtari = "";
	public Common __c = null;
	public dateutils _dateutils = null;
	public httputils2service _httputils2service = null;
	public main _main = null;
	public aac_control _aac_control = null;
	public autoupdate _autoupdate = null;
	public p1 _p1 = null;
	public aac_gps _aac_gps = null;
	public server_setting _server_setting = null;
	public phone_setting _phone_setting = null;
	public imagedownloader _imagedownloader = null;
	public b_click _b_click = null;

/**
 * Code modules have no instance object to hand out, so any call fails at once.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Formats the remaining part of the countdown as a clock string. Zone 0 makes the millisecond
 * count print as a plain duration; for example, 90 seconds gives (600 - 90) * 1000 = 510000 ms,
 * shown as 00:08:30. Both settings are process-wide DateTime state and remain in force for later
 * DateTime calls.
 */
public static String  _changemilisondttime(anywheresoftware.b4a.BA _ba,int _seconds) throws Exception{
DateTime.setTimeFormat("HH:mm:ss");
DateTime.SetTimeZone(0);
// time left of a 600 second countdown
return DateTime.Time((600 - _seconds)*1000);
}
/**
 * Loads the three default codes, each from its own file with its own key. A missing file leaves
 * the current field value untouched, and the first failure skips the remaining files and only logs
 * the error.
 */
public static String  _getdefaultcodekhedmat(anywheresoftware.b4a.BA _ba) throws Exception{
RandomAccessFile _r = null;
try { 
if (File.Exists(_app_path,"DefaultCodeTaxi.afr")) { 
_r = new RandomAccessFile();
_r.Initialize(_app_path,"DefaultCodeTaxi.afr",anywheresoftware.b4a.keywords.Common.False);
_defaultcodetaxi = BA.ObjectToString(_r.ReadEncryptedObject("aac DefaultCodeTaxi encrypt",_r.CurrentPosition));
_r.Close();
 };
if (File.Exists(_app_path,"DefaultCodeHotel.afr")) { 
_r = new RandomAccessFile();
_r.Initialize(_app_path,"DefaultCodeHotel.afr",anywheresoftware.b4a.keywords.Common.False);
_defaultcodehotel = BA.ObjectToString(_r.ReadEncryptedObject("aac DefaultCodeHotel encrypt",_r.CurrentPosition));
_r.Close();
 };
if (File.Exists(_app_path,"DefaultCodeRestoran.afr")) { 
_r = new RandomAccessFile();
_r.Initialize(_app_path,"DefaultCodeRestoran.afr",anywheresoftware.b4a.keywords.Common.False);
_defaultcoderestoran = BA.ObjectToString(_r.ReadEncryptedObject("aac DefaultCodeRestoran encrypt",_r.CurrentPosition));
_r.Close();
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);Common.Log(Common.LastException(_ba).getMessage()+" default server error");
 };
return "";
}
/**
 * Sets the built-in default codes and customer text, saves the codes, then loads the saved server
 * address with _server1 as the fallback.
 */
public static String  _getdefaultserver(anywheresoftware.b4a.BA _ba) throws Exception{
RandomAccessFile _r = null;
_defaultcodetaxi = "";
_defaultcodehotel = "";
_defaultcoderestoran = BA.NumberToString(1);
_onvanmoshtari = "\u062a\u0646\u0638\u064a\u0645\u0627\u062a \u0627\u064a\u0646 \u0646\u0633\u062e\u0647 \u0628\u0631\u0627\u064a \u062a\u0633\u062a \u0631\u0633\u062a\u0648\u0631\u0627\u0646 \u0646\u0645\u0648\u0646\u0647 \u0628\u0647 \u0634\u0645\u0627\u0631\u0647 \u062a\u0644\u0641\u0646 000-00000000 \u0627\u0646\u062c\u0627\u0645 \u0634\u062f\u0647 \u0627\u0633\u062a";
// With the restaurant code set to "1" just above, this test always passes.
// _writedefaultcodekhedmat then rewrites only those code files that already exist.
if (_defaultcodetaxi.equals("") == false || _defaultcodehotel.equals("") == false || _defaultcoderestoran.equals("") == false) { 
_writedefaultcodekhedmat(_ba);
 };
_url_str = _server1;
// the saved address lies in the app folder, which _set_aac_dir sets up only after this runs
_app_path = File.getDirRootExternal()+"/AAC_Customer";
// Any failure to open, read or decrypt default_server.afr ends in the catch, which puts _url_str
// back to _server1.
try { 
_r = new RandomAccessFile();
_r.Initialize(_app_path,"default_server.afr",anywheresoftware.b4a.keywords.Common.False);
_url_str = BA.ObjectToString(_r.ReadEncryptedObject("aac server encrypt",_r.CurrentPosition));
_r.Close();
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);Common.Log(Common.LastException(_ba).getMessage()+" default server error");
_r.Close();
_url_str = _server1;
 };
return "";
}
/**
 * Reads the id of the last received message that _savenewpm stored. _lastidpm is set to "0" before
 * the attempt and again on a missing file or a failed read, so it is never left empty by this
 * method.
 */
public static String  _getlastidpm(anywheresoftware.b4a.BA _ba) throws Exception{
RandomAccessFile _r = null;
try { 
_lastidpm = "0";
if (File.Exists(_app_path,"LastIdPm.afr")) { 
_r = new RandomAccessFile();
_r.Initialize(_app_path,"LastIdPm.afr",anywheresoftware.b4a.keywords.Common.False);
// Must use the same key that _savenewpm uses when it writes LastIdPm.afr.
_lastidpm = BA.ObjectToString(_r.ReadEncryptedObject("aac server encrypt",_r.CurrentPosition));
_r.Close();
 }else {
_lastidpm = "0";
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);Common.Log(Common.LastException(_ba).getMessage()+" GetLastIdPm");
_lastidpm = "0";
 };
return "";
}
/**
 * Records a connectivity change. A true state sets the internet and data flags but leaves
 * _chk_serverv and the disconnect counter alone; a false state clears all three flags and adds one
 * to _server_disconnect_counter.
 */
public static String  _internet_connected(anywheresoftware.b4a.BA _ba,boolean _state) throws Exception{
if (_state==Common.True) { 
_internetconnected = Common.True;
_chk_gprsv = Common.True;
 }else {
_internetconnected = Common.False;
_chk_gprsv = Common.False;
_chk_serverv = Common.False;
_server_disconnect_counter = (int) (_server_disconnect_counter+1);
 };
return "";
}
/**
 * Loads one of six bundled sounds into the shared player and plays it, returning false and showing
 * a toast if anything throws.
 */
public static boolean  _playringer(anywheresoftware.b4a.BA _ba,int _ring_index) throws Exception{
Reflection _r = null;
boolean _result = false;
_r = new Reflection();
_result = Common.True;
try { 
_r.Target = (Object)("ContentDir");
_r.Target = _r.RunMethod("intern");
// An index outside 1 to 6 loads nothing, so Play acts on whatever the player already holds.
if (_ring_index==1) { 
_mp.Load(File.getDirAssets(),"beep.wav");
 };
if (_ring_index==2) { 
_mp.Load(File.getDirAssets(),"busy.wav");
 };
if (_ring_index==3) { 
_mp.Load(File.getDirAssets(),"ding.wav");
 };
if (_ring_index==4) { 
_mp.Load(File.getDirAssets(),"disconnect.wav");
 };
if (_ring_index==5) { 
_mp.Load(File.getDirAssets(),"default_ring.wav");
 };
if (_ring_index==6) { 
_mp.Load(File.getDirAssets(),"notify.wav");
 };
_mp.Play();
 } 
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);_result = Common.False;
Common.ToastMessageShow("\u0641\u0627\u064a\u0644 \u0635\u0648\u062a\u064a \u067e\u064a\u062f\u0627 \u0646\u0634\u062f",Common.False);
 };
return _result;
}
/**
 * Resets every static field to its start value and creates the shared wrappers and records. Other
 * methods depend on the objects created here, so it must run before they do.
 */
public static String  _process_globals() throws Exception{
_imei1 = new Phone.PhoneId();
_snotif = new NotificationWrapper();
_snotif_pm = new NotificationWrapper();
_jobname = "";
_layoutname = "";
_mp = new MediaPlayerWrapper();
_imei = "";
_url_str = "";
_aac_var = "";
_servicstatus = "";
_factorstatus = "";
_server_disconnect_counter = 0;
_server1 = "http://203.0.113.10:83/customer_gps.aspx?";
_server2 = "http://www.server2.example:73/customer_gps.aspx?";
_server3 = "http://203.0.113.10:83/customer_gps.aspx?";
_version = "1394.05.30.1";
_type_shakhs = "\u0645\u0634\u062a\u0631\u064a";
_internetconnected = false;
_internetstatus = "";
// Starting at 0 makes the first rotation in _test_internet_connection pick server 1.
_currnt_server = (int) (0);
_server1_disconnect = (int) (0);
_server2_disconnect = (int) (0);
_server3_disconnect = (int) (0);
_serverselected = Common.False;
_noegps = "";
_user_login = Common.False;
_user_ready = Common.False;
_driverinterval = (int) (0);
_dateserver = "";
_timeserver = "";
_codeistgah = "";
_nameistgah = "";
_nesbatnobat = "";
_filenamegps_servic = "";
_filename_payam = "";
_zamanshoroservic = "";
_servicestartdate = "";
_servicemasafat = 0;
_servicezaman = "";
_durationtavaghof = 0;
_sorat = "";
_bbb = "";
_namecarbar = "";
_calameobor = "";
_flag1 = "";
_flag1_ghaza = "";
_flag2 = "";
_flagdriver = "";
_newservicdata = "";
_chk_gpsv = false;
_chk_gprsv = false;
_chk_serverv = false;
_app_path = "";
_noedarkhast = "";
_record_payam_header = new _payamheader();
_record_drivergpd = new _drivergps();
_record_sabtname = new _sabtname();
_recordezam = new _r_ezam();
_recordfactor = new _r_factor();
_lastidpm = "";
_iransansmobile_medium = new TypefaceWrapper();
_iransansmobile_ultralight = new TypefaceWrapper();
_iransansmobile_bold = new TypefaceWrapper();
_iransansmobile = new TypefaceWrapper();
_iransansmobile_light = new TypefaceWrapper();
_defaultcodetaxi = "";
_defaultcodehotel = "";
_defaultcoderestoran = "";
_onvanmoshtari = "";
return "";
}
/**
 * Saves the six status values, each at position 0 of its own file, under the same names and key
 * that _set_aac_dir reads back. No exception is caught here, so a failed write stops the remaining
 * writes and reaches the caller.
 */
public static String  _savelaststatus(anywheresoftware.b4a.BA _ba) throws Exception{
RandomAccessFile _writer1 = null;
RandomAccessFile _writer1_ghaza = null;
RandomAccessFile _writer2 = null;
RandomAccessFile _writer3 = null;
RandomAccessFile _writer4 = null;
RandomAccessFile _writer5 = null;
_writer1 = new RandomAccessFile();
_writer1.Initialize(_app_path,"Log_status.afr",Common.False);
_writer1.WriteEncryptedObject((Object)(_flag1),"aac server encrypt",_writer1.CurrentPosition);
_writer1.Close();
_writer1_ghaza = new RandomAccessFile();
_writer1_ghaza.Initialize(_app_path,"Log_status_Ghaza.afr",Common.False);
_writer1_ghaza.WriteEncryptedObject((Object)(_flag1_ghaza),"aac server encrypt",_writer1_ghaza.CurrentPosition);
_writer1_ghaza.Close();
_writer2 = new RandomAccessFile();
_writer2.Initialize(_app_path,"Name_status.afr",Common.False);
_writer2.WriteEncryptedObject((Object)(_namecarbar),"aac server encrypt",_writer2.CurrentPosition);
_writer2.Close();
_writer3 = new RandomAccessFile();
_writer3.Initialize(_app_path,"Calame_status.afr",Common.False);
_writer3.WriteEncryptedObject((Object)(_calameobor),"aac server encrypt",_writer3.CurrentPosition);
_writer3.Close();
_writer4 = new RandomAccessFile();
_writer4.Initialize(_app_path,"user_ready_status.afr",Common.False);
// Stored as a boxed boolean; _set_aac_dir converts it back with ObjectToBoolean.
_writer4.WriteEncryptedObject((Object)(_user_ready),"aac server encrypt",_writer4.CurrentPosition);
_writer4.Close();
_writer5 = new RandomAccessFile();
_writer5.Initialize(_app_path,"FlagDriver_status.afr",Common.False);
_writer5.WriteEncryptedObject((Object)(_flagdriver),"aac server encrypt",_writer5.CurrentPosition);
_writer5.Close();
return "";
}
/**
 * Parses one message record out of _data, stores it and notifies the user. Each field is the text
 * between its own marker and the next marker.
 */
public static String  _savenewpm(anywheresoftware.b4a.BA _ba,String _data) throws Exception{
RandomAccessFile _w = null;
RandomAccessFile _file = null;
try { 
// parse the "id=...id_e=...type_e=...text=...time=...date=...name_e=.../)" message
_record_payam_header.id = _data.substring(_data.indexOf("id=")+3,_data.indexOf("id_e="));
_record_payam_header.id_e = _data.substring(_data.indexOf("id_e=")+5,_data.indexOf("type_e"));
_record_payam_header.type_e = _data.substring(_data.indexOf("type_e=")+7,_data.indexOf("text="));
_record_payam_header.text = _data.substring(_data.indexOf("text=")+5,_data.indexOf("time="));
_record_payam_header.time = _data.substring(_data.indexOf("time=")+5,_data.indexOf("date="));
// Drops everything from the first dot, so a time of 10:20:30.5 is stored as 10:20:30.
if (_record_payam_header.time.contains(".")) { 
_record_payam_header.time = _record_payam_header.time.substring(0,_record_payam_header.time.indexOf("."));
 };
_record_payam_header.date = _data.substring(_data.indexOf("date=")+5,_data.indexOf("name_e="));
_record_payam_header.name_e = _data.substring(_data.indexOf("name_e=")+7,_data.indexOf("/)"));
// Each stored message starts as unread.
_record_payam_header.user_read = anywheresoftware.b4a.keywords.Common.False;
_filename_payam = "payam.afr";
_w = new RandomAccessFile();
_file = new RandomAccessFile();
// messages sent by the user himself with id 0 do not update the last id
if ((_record_payam_header.name_e.trim().equals("me") && _record_payam_header.id.trim().equals("0"))==anywheresoftware.b4a.keywords.Common.False) { 
_file.Initialize(_app_path,"LastIdPm.afr",anywheresoftware.b4a.keywords.Common.False);
// A freshly opened file's position is 0, so this overwrites the single stored id and does not
// append one.
_file.WriteEncryptedObject((Object)(_record_payam_header.id),"aac server encrypt",_file.CurrentPosition);
_file.Close();
 };
_w.Initialize(_app_path,_filename_payam,anywheresoftware.b4a.keywords.Common.False);
// Writing at the current size appends the record, so payam.afr grows by one serialized record per
// message; the True argument asks for compression.
_w.WriteObject((Object)(_record_payam_header),anywheresoftware.b4a.keywords.Common.True,_w.getSize());
_w.Close();
// Same test as above, so the notification fires exactly when the last id was updated.
if ((_record_payam_header.name_e.trim().equals("me") && _record_payam_header.id.trim().equals("0"))==anywheresoftware.b4a.keywords.Common.False) { 
_snotif_pm.Initialize();
_snotif_pm.setIcon("icon");
_snotif_pm.SetInfo(_ba.processBA == null ? _ba : _ba.processBA,"AAC TAXI","\u067e\u064a\u0627\u0645 \u062c\u062f\u064a\u062f :"+_record_payam_header.name_e+" "+_record_payam_header.text,(Object)(main.getObject()));
_snotif_pm.setSound(Common.True);
_snotif_pm.setAutoCancel(Common.True);
_snotif_pm.setLight(Common.True);
// Adds one to the count shown on the notification.
if (_snotif_pm.IsInitialized()) { 
_snotif_pm.setNumber((int) (_snotif_pm.getNumber()+1));};
// Always using id 1 makes each new message notification replace the previous one.
_snotif_pm.Notify((int) (1));
 };
 } 
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
Common.ToastMessageShow("\u062f\u0633\u062a\u0631\u0633\u064a \u0628\u0647 \u062d\u0627\u0641\u0638\u0647 \u0643\u0627\u0631\u062a \u0627\u0645\u0643\u0627\u0646 \u067e\u0630\u064a\u0631 \u0646\u064a\u0633\u062a",Common.True);
 };
return "";
}
/**
 * Reads the device id, creates the app folder if needed, and restores the saved state from the
 * files _savelaststatus writes. Any exception skips all remaining reads, leaving those fields at
 * their earlier values, and shows a toast.
 */
public static String  _set_aac_dir(anywheresoftware.b4a.BA _ba) throws Exception{
RandomAccessFile _av = null;
RandomAccessFile _av_out = null;
RandomAccessFile _r_log = null;
RandomAccessFile _r_logout_ghaza = null;
RandomAccessFile _r_name_status = null;
RandomAccessFile _r_calame_status = null;
RandomAccessFile _r_user_ready_status = null;
RandomAccessFile _r_flagdriver_status = null;
RandomAccessFile _av_out2 = null;
_imei = _imei1.GetDeviceId();
_app_path = File.getDirRootExternal()+"/AAC_Customer";
if (File.Exists(_app_path,"")==anywheresoftware.b4a.keywords.Common.False) { 
File.MakeDir(File.getDirRootExternal(),"/AAC_Customer");
 };
try { 
// Cleared first so that a missing or empty user_ready file leaves it false, not carried over.
_user_ready = Common.False;
// read the pending layout name once and clear it
_av = new RandomAccessFile();
_av.Initialize(_app_path,"av.afr",Common.False);
if (_av.getSize()>0) { 
_layoutname = BA.ObjectToString(_av.ReadEncryptedObject("aac server encrypt",_av.CurrentPosition));
 };
_av.Close();
_av_out = new RandomAccessFile();
_av_out.Initialize(_app_path,"av.afr",Common.False);
// After the empty string is written the file is no longer empty, so the next start reads "" and
// does not reuse the old layout name.
_av_out.WriteEncryptedObject((Object)(""),"aac server encrypt",_av_out.CurrentPosition);
_av_out.Close();
_r_log = new RandomAccessFile();
_r_log.Initialize(_app_path,"Log_status.afr",Common.False);
if (_r_log.getSize()>0) { 
// Each status file is read only when it has content; an empty file yields "".
_flag1 = BA.ObjectToString(_r_log.ReadEncryptedObject("aac server encrypt",_r_log.CurrentPosition));}else { 
_flag1 = "";};
_r_log.Close();
_r_logout_ghaza = new RandomAccessFile();
_r_logout_ghaza.Initialize(_app_path,"Log_status_Ghaza.afr",Common.False);
if (_r_logout_ghaza.getSize()>0) { 
_flag1_ghaza = BA.ObjectToString(_r_logout_ghaza.ReadEncryptedObject("aac server encrypt",_r_logout_ghaza.CurrentPosition));}else { 
_flag1_ghaza = "";};
_r_logout_ghaza.Close();
_r_name_status = new RandomAccessFile();
_r_name_status.Initialize(_app_path,"Name_status.afr",Common.False);
if (_r_name_status.getSize()>0) { 
_namecarbar = BA.ObjectToString(_r_name_status.ReadEncryptedObject("aac server encrypt",_r_name_status.CurrentPosition));}else { 
_namecarbar = "";};
_r_name_status.Close();
_r_calame_status = new RandomAccessFile();
_r_calame_status.Initialize(_app_path,"Calame_status.afr",Common.False);
if (_r_calame_status.getSize()>0) { 
_calameobor = BA.ObjectToString(_r_calame_status.ReadEncryptedObject("aac server encrypt",_r_calame_status.CurrentPosition));}else { 
_calameobor = "";};
_r_calame_status.Close();
_r_user_ready_status = new RandomAccessFile();
_r_user_ready_status.Initialize(_app_path,"user_ready_status.afr",Common.False);
if (_r_user_ready_status.getSize()>0) { 
_user_ready = BA.ObjectToBoolean(_r_user_ready_status.ReadEncryptedObject("aac server encrypt",_r_user_ready_status.CurrentPosition));};
_r_user_ready_status.Close();
_r_flagdriver_status = new RandomAccessFile();
_r_flagdriver_status.Initialize(_app_path,"FlagDriver_status.afr",Common.False);
// Cleared before the read for the same reason as _user_ready above.
_flagdriver = "";
if (_r_flagdriver_status.getSize()>0) { 
_flagdriver = BA.ObjectToString(_r_flagdriver_status.ReadEncryptedObject("aac server encrypt",_r_flagdriver_status.CurrentPosition));};
_r_flagdriver_status.Close();
// read the pending request type once and clear it
_av.Initialize(_app_path,"av_noe.afr",Common.False);
if (_av.getSize()>0) { 
_noedarkhast = BA.ObjectToString(_av.ReadEncryptedObject("aac server encrypt",_av.CurrentPosition));
 };
_av.Close();
_av_out2 = new RandomAccessFile();
_av_out2.Initialize(_app_path,"av_noe.afr",Common.False);
_av_out2.WriteEncryptedObject((Object)(""),"aac server encrypt",_av_out2.CurrentPosition);
_av_out2.Close();
 } 
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
Common.ToastMessageShow("\u062f\u0633\u062a\u0631\u0633\u064a \u0628\u0647 \u062d\u0627\u0641\u0638\u0647 \u0643\u0627\u0631\u062a \u0627\u0645\u0643\u0627\u0646 \u067e\u0630\u064a\u0631 \u0646\u064a\u0633\u062a",Common.True);
 };
return "";
}
/**
 * Maps the five known status codes to their display text. Any other code, and the empty string, is
 * returned unchanged.
 */
public static String  _statustranslate(anywheresoftware.b4a.BA _ba,String _statuse) throws Exception{
if ((_statuse).equals("wait")) { 
_statuse = "\u062f\u0631 \u0627\u0646\u062a\u0638\u0627\u0631";
 }else if((_statuse).equals("ranadeh_nobat")) { 
_statuse = "\u0646\u0648\u0628\u062a \u0631\u0627\u0646\u0646\u062f\u0647";
 }else if((_statuse).equals("fuel")) { 
_statuse = "\u0633\u0648\u062e\u062a \u06af\u064a\u0631\u064a";
 }else if((_statuse).equals("cidin")) { 
_statuse = "\u0648\u0631\u0648\u062f \u0645\u0633\u0627\u0641\u0631";
 }else if((_statuse).equals("throwcid")) { 
_statuse = "\u062f\u0631 \u0645\u0633\u064a\u0631";
 }else if((_statuse).equals("")) { 
_statuse = "";
 };
return _statuse;
}
/**
 * Decides whether the device is online from its local addresses, records the result and, when
 * online with no fixed server, advances to the next server. Any exception, such as a failure to
 * open the socket, is only logged, and all flags and the server choice stay as they were.
 */
public static String  _test_internet_connection(anywheresoftware.b4a.BA _ba) throws Exception{
SocketWrapper.ServerSocketWrapper _server = null;
String _myip = "";
String _mywifiip = "";
boolean _up = false;
try { 
_server = new SocketWrapper.ServerSocketWrapper();
// The listening socket is opened only to query the local addresses and is closed again before any
// decision is made.
_server.Initialize(_ba.processBA == null ? _ba : _ba.processBA,(int) (21341),"Net");
_myip = _server.GetMyIP();
_mywifiip = _server.GetMyWifiIP();
_server.Close();
_up = Common.False;
// connected when either interface has an address other than loopback
if ((_mywifiip.equals("127.0.0.1")==Common.False || _myip.equals("127.0.0.1")==Common.False)) { 
_up = Common.True;
 };
// Keeps both addresses as text for display or logging elsewhere.
_internetstatus = "WiFi_IP:"+_mywifiip+" Network_IP:"+_myip;
if (_up==Common.True) { 
_internet_connected(_ba,Common.True);
_bbb = "";
if (_serverselected==Common.False) { 
// switch to the next server in turn
if (_currnt_server==1) { 
_url_str = _server2;
_currnt_server = (int) (2);
_jobname = "Server2";
}else if(_currnt_server==2) { 
_url_str = _server3;
_currnt_server = (int) (3);
_jobname = "Server3";
}else if(_currnt_server==3) { 
_url_str = _server1;
_currnt_server = (int) (1);
_jobname = "Server1";
 }else {
_url_str = _server1;
_currnt_server = (int) (1);
_jobname = "Server1";
 };
// Counts a switch onto the server just chosen, not a failure seen on it.
if (_currnt_server==1) { 
_server1_disconnect = (int) (_server1_disconnect+1);};
if (_currnt_server==2) { 
_server2_disconnect = (int) (_server2_disconnect+1);};
if (_currnt_server==3) { 
_server3_disconnect = (int) (_server3_disconnect+1);};
 };
 }else {
_internet_connected(_ba,Common.False);
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()+" default server error");
 };
return "";
}
/**
 * Writes the three default codes back at the start of their files with the same keys
 * _getdefaultcodekhedmat uses. A code whose file does not exist yet is skipped, never created.
 */
public static String  _writedefaultcodekhedmat(anywheresoftware.b4a.BA _ba) throws Exception{
RandomAccessFile _w = null;
try { 
if (File.Exists(_app_path,"DefaultCodeTaxi.afr")) { 
_w = new RandomAccessFile();
_w.Initialize(_app_path,"DefaultCodeTaxi.afr",anywheresoftware.b4a.keywords.Common.False);
_w.WriteEncryptedObject((Object)(_defaultcodetaxi),"aac DefaultCodeTaxi encrypt",_w.CurrentPosition);
_w.Close();
 };
if (File.Exists(_app_path,"DefaultCodeHotel.afr")) { 
_w = new RandomAccessFile();
_w.Initialize(_app_path,"DefaultCodeHotel.afr",anywheresoftware.b4a.keywords.Common.False);
_w.WriteEncryptedObject((Object)(_defaultcodehotel),"aac DefaultCodeHotel encrypt",_w.CurrentPosition);
_w.Close();
 };
if (File.Exists(_app_path,"DefaultCodeRestoran.afr")) { 
_w = new RandomAccessFile();
_w.Initialize(_app_path,"DefaultCodeRestoran.afr",anywheresoftware.b4a.keywords.Common.False);
_w.WriteEncryptedObject((Object)(_defaultcoderestoran),"aac DefaultCodeRestoran encrypt",_w.CurrentPosition);
_w.Close();
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()+" default server error");
 };
return "";
}
/**
 * Plain record types used as storage and transfer shapes. Initialize marks a record as initialized
 * and sets every string to "", every boolean to false and every long to 0, and toString lists the
 * fields through BA.TypeToString.
 */
public static class _r_cala{
public boolean IsInitialized;
public String id;
public String type_foroshandeh;
public String sh_factor;
public String Name_Groh;
public String Code_Groh;
public String Name_Cala;
public String Code_Cala;
public String Meghias;
public String Tedad;
public String Gheimat;
public String Tozih;
public boolean Delr;
public void Initialize() {
IsInitialized = true;
id = "";
type_foroshandeh = "";
sh_factor = "";
Name_Groh = "";
Code_Groh = "";
Name_Cala = "";
Code_Cala = "";
Meghias = "";
Tedad = "";
Gheimat = "";
Tozih = "";
Delr = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _payamcontact{
public boolean IsInitialized;
public String id;
public String String1;
public String Tag1;
public void Initialize() {
IsInitialized = true;
id = "";
String1 = "";
Tag1 = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Carries the same fields as _r_ezam plus the seller and payment fields; its two long fields start
 * at 0.
 */
public static class _r_factor{
public boolean IsInitialized;
public String id;
public String type_foroshandeh;
public String Code_foroshandeh;
public String Name_Foroshandeh;
public String sh_factor;
public String peik;
public String adres;
public String adres_MAGHSAD;
public String Tozihat;
public String Mablagh;
public String vaziat;
public long dateSabt;
public long dateEnd;
public String RaveshPardakht;
public String VaziatPardakht;
public String Sh_Peigiry;
public void Initialize() {
IsInitialized = true;
id = "";
type_foroshandeh = "";
Code_foroshandeh = "";
Name_Foroshandeh = "";
sh_factor = "";
peik = "";
adres = "";
adres_MAGHSAD = "";
Tozihat = "";
Mablagh = "";
vaziat = "";
dateSabt = 0L;
dateEnd = 0L;
RaveshPardakht = "";
VaziatPardakht = "";
Sh_Peigiry = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _drivergps{
public boolean IsInitialized;
public String id;
public String name;
public String khodro;
public String lat;
public String Lng;
public String moaref;
public String Tag1;
public String vaziat;
public void Initialize() {
IsInitialized = true;
id = "";
name = "";
khodro = "";
lat = "";
Lng = "";
moaref = "";
Tag1 = "";
vaziat = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _sabtname{
public boolean IsInitialized;
public String id;
public String name;
public String famil;
public String CodeMeli;
public String Pedar;
public String Mobile;
public String State;
public String City;
public String Adres;
public String EmailAdres;
public String vaziat;
public long dateSabtName;
public void Initialize() {
IsInitialized = true;
id = "";
name = "";
famil = "";
CodeMeli = "";
Pedar = "";
Mobile = "";
State = "";
City = "";
Adres = "";
EmailAdres = "";
vaziat = "";
dateSabtName = 0L;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _payamhome{
public boolean IsInitialized;
public String id;
public String String1;
public String String2;
public String Tag1;
public String Tedad;
public boolean user_read;
public void Initialize() {
IsInitialized = true;
id = "";
String1 = "";
String2 = "";
Tag1 = "";
Tedad = "";
user_read = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _r_ezam{
public boolean IsInitialized;
public String id;
public String sh_factor;
public String peik;
public String adres;
public String adres_MAGHSAD;
public String Tozihat;
public String Mablagh;
public String vaziat;
public long dateSabt;
public long dateEnd;
public void Initialize() {
IsInitialized = true;
id = "";
sh_factor = "";
peik = "";
adres = "";
adres_MAGHSAD = "";
Tozihat = "";
Mablagh = "";
vaziat = "";
dateSabt = 0L;
dateEnd = 0L;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Shape of each message that _savenewpm parses and appends to payam.afr; user_read is always
 * stored as false.
 */
public static class _payamheader{
public boolean IsInitialized;
public String id;
public String id_e;
public String type_e;
public String text;
public String time;
public String date;
public String name_e;
public boolean user_read;
public void Initialize() {
IsInitialized = true;
id = "";
id_e = "";
type_e = "";
text = "";
time = "";
date = "";
name_e = "";
user_read = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
