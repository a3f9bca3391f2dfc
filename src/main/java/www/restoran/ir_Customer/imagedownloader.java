package www.restoran.ir_Customer;

public class imagedownloader
{
	private static imagedownloader mostCurrent = new imagedownloader();
	public anywheresoftware.b4a.keywords.Common __c = null;
	public b4a.example.dateutils _dateutils = null;
	public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
	public main _main = null;
	public code_module _code_module = null;
	public aac_control _aac_control = null;
	public autoupdate _autoupdate = null;
	public p1 _p1 = null;
	public aac_gps _aac_gps = null;
	public server_setting _server_setting = null;
	public phone_setting _phone_setting = null;
	public b_click _b_click = null;

public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
public static String  _process_globals() throws Exception{
return "";
}
}
