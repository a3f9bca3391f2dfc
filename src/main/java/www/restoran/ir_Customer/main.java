/*
 * Runs the login and registration screen of the app on top of the BA event framework. The Android
 * lifecycle callbacks forward to the static `_activity_*` subs through `processBA`.
 * `activity_create` is only raised once `WaitForLayout` sees a measured layout. Registration and
 * login send query strings through `_sendurl` as HTTP jobs, and `_jobdone` dispatches each reply
 * by marker text. `_timer1` polls incoming SMS for an activation code. State is shared through
 * static fields, through `mostCurrent` (the foreground instance) and through fields of
 * `code_module`, so most subs assume `mostCurrent` is non-null.
 */
package www.restoran.ir_Customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * Instance currently in the foreground. `onCreate` and `onResume` set it and `onPause` clears
	 * it. Every static event sub reaches its views through it, so those subs must only run while
	 * an instance is active.
	 */
	public static main mostCurrent;
	/**
	 * Makes sure `afterFirstLayout` runs at most once per `onCreate`. `onCreate` resets it to
	 * false and `WaitForLayout` sets it to true just before the call.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first `activity_create` of the process has been raised. It selects
	 * between building `processBA` and finishing a stale instance in `onCreate`, and it is passed
	 * to `activity_create` as its FirstTime argument.
	 */
	static boolean isFirst = true;
    /**
     * Guards `initializeProcessGlobals` so the process-wide `_process_globals` subs run once per
     * process, even across several activity creations.
     */
    private static boolean processGlobalsRun = false;
	/**
	 * Activity-level BA. It stays null from `onCreate` until the layout has been measured, and
	 * `onResume` relies on that null to skip raising resume during creation.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by `addMenuItem`; `onCreateOptionsMenu` treats a null list as having no
     * items.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing. The next `onCreate`
     * finishes that instance if it is still alive and is not the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide BA shared by all instances. It is built on the first `onCreate` only, so every
     * later callback depends on that first creation having run.
     */
    public static BA processBA;
    BALayout layout;
	/**
	 * Tri-state cache: null means `subExists` has not been asked yet. After the first key press it
	 * holds the answer, so the lookup is done once per instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Only the first creation in the process builds `processBA`, loads the event subs of this
        // class and records the display density for scaling. Later creations reuse all three.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "www.restoran.ir_Customer", "www.restoran.ir_Customer.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// A non-finishing instance left over from an earlier `onPause` is finished here, so
			// only one copy of this screen stays alive.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
		// Hooks run before the window setup below, so a hook can still act before content is set.
		processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	// `requestFeature` has to come before `setContentView`, because Android rejects window
        	// features once content has been added.
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		mostCurrent = this;
        // Clears the shared activity BA so that nothing routes to the previous activity until
        // `afterFirstLayout` stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here, 5 ms later, only when `startFromActivity` returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls on the main handler every 5 ms until the root layout has a nonzero width. It then runs
	 * `afterFirstLayout` once on the current instance. It stops silently if layout already ran or
	 * if no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout params, so the root layout
			// keeps the size it had at its first measurement.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // While the poll was waiting, another instance may have become current; in that case this
        // one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "www.restoran.ir_Customer", "www.restoran.ir_Customer.main");
        
        // From here on, events that use `sharedProcessBA` reach this instance's BA through a weak
        // reference.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so the views created for this instance are numbered from zero
        // again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "www.restoran.ir_Customer.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are initialised at most once. Activity globals come next, because
        // `_globals` creates the view wrappers that `activity_create` and the layout loading fill
        // in.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after `activity_create` has been raised, so that sub sees true exactly once
		// per process.
		isFirst = false;
		// `activity_create` can start another activity. If this instance is no longer current
		// afterwards, resume is not raised for it.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the options menu is rebuilt through reflection, so menu items added
        // during `activity_create` become visible.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
        }
    }
	/**
	 * Collects menu items in call order; `onCreateOptionsMenu` adds them to the Android menu in
	 * the same order.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an `activity_actionbarhomeclick` sub
            // exists. Reflection errors are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } 
        // A hook returning true replaces the default menu building entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false when no items were added means no options menu is shown.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        java.lang.reflect.Method m = MenuItem.class.getMethod("setShowAsAction", int.class);
				        // 1 is `MenuItem.SHOW_AS_ACTION_IF_ROOM`, which puts the item on the
				        // action bar when space allows.
				        m.invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lower-cased with `BA.cul`, so an item named `MenuExit` raises
			// `menuexit_click`.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises the event and consumes the selection; every other item goes to the
    // default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Always returns true, so the menu is always shown once it exists, whatever the hook does.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Checked each time, so the focus event is only raised when the sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Passes the menu item title as the sender and raises `<eventName>_click`. It always consumes
	 * the click.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class object that `StartActivity`, services and `httpjob` use to address this
     * activity. `_sendurl` passes it so that replies reach `_jobdone`.
     */
    public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above, Back is posted to the handler and consumed at once. The sub's
			// return value then arrives later and can only lead to `finish()`, not to unconsuming
			// the event.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// All other keys run the sub synchronously, and its result decides whether the
				// default handling still runs.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result consumes the key. A false result on Back finishes the activity;
		 * for any other key it lets the default handling run.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Follows the same order as `onKeyDown`: hook first, then the `activity_keyup` sub if it
        // exists, whose null or true result consumes the key.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later `getIntent` calls return it instead of the launching one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that arrives before `afterFirstLayout` raises nothing, because no activity-level
        // state exists yet.
        if (_activity == null)
            return;
		// Open message boxes are dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // `UserClosed` is `isFinishing()`, so it is true when the activity is finishing (for
        // example after `Finish`) and false for a plain pause.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// The stale-instance reference is dropped on destroy so the next `onCreate` skips
		// finishing.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Becomes current before resume is posted, because `ResumeMessage` compares against
        // `mostCurrent` when it runs.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises `activity_resume` on a later handler turn. The weak reference lets it drop the event
     * if another instance, or none, is current by then.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);		
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
        // Results go to `processBA` first, then to hooks, which receive only the request and
        // result codes, not the data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raised synchronously through `processBA` so the `_globals` sub creates this instance's
		// view wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // only the first permission of the request is reported
    Object[] o;
    // A zero-length permissions array is reported as an empty name and false. A `grantResults[0]`
    // of 0 is `PERMISSION_GRANTED`, which becomes true.
    if (permissions.length > 0)
        o = new Object[] {permissions[0], grantResults[0] == 0};
    else
        o = new Object[] {"", false};
    // Raised through the thread-aware path with the name and granted flag as arguments.
    processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    
}
/**
 * True if any of the listed activities currently has a non-null `mostCurrent`, meaning one of them
 * is between resume and pause.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (p1.mostCurrent != null);
vis = vis | (server_setting.mostCurrent != null);
vis = vis | (phone_setting.mostCurrent != null);
vis = vis | (b_click.mostCurrent != null);
return vis;}
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.phone.Phone.PhoneWakeState _phoneawake = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chk_gps = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chk_gprs = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chk_server = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_vorod = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_calameobor = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_calameobor = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_namecarbar = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_namecarbar = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_version = null;
public customtoast _toast = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_sabtname = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spinner1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _closeregister = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spinner2 = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _t_name = null;
public anywheresoftware.b4a.objects.EditTextWrapper _t_famil = null;
public anywheresoftware.b4a.objects.EditTextWrapper _t_codemeli = null;
public anywheresoftware.b4a.objects.EditTextWrapper _t_pedar = null;
public anywheresoftware.b4a.objects.EditTextWrapper _t_mobile = null;
public anywheresoftware.b4a.objects.EditTextWrapper _t_adres = null;
public anywheresoftware.b4a.objects.EditTextWrapper _t_codeobor = null;
public anywheresoftware.b4a.objects.EditTextWrapper _t_codeobortekrar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttontaeedsabtnam = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelsabtename = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelcodefaalsazi = null;
public anywheresoftware.b4a.objects.EditTextWrapper _t_codefaalsazi = null;
public ice.smsplus.SmsWrapper _smslist = null;
/**
 * Timers live in static fields created in `_process_globals`, so they survive activity recreation;
 * `activity_create` initialises them only on its first run.
 */
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
public static anywheresoftware.b4a.objects.Timer _timersendsmsagain = null;
/**
 * While true, each `_timer1` tick scans SMS received since `_dateregister` for an activation code.
 */
public static boolean _checksms = false;
/**
 * Lower time bound for the SMS scan. `_globals` resets it to 0 on every creation, and it is then
 * restored from the saved registration record or set by `_savesabtname`.
 */
public static long _dateregister = 0L;
public anywheresoftware.b4a.objects.PanelWrapper _panelvorod = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_description = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel3 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button_panel2_last = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelregister = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spinner_sex = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_headerregister = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_sabtcode = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_sharhcode = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttonsendagainsms = null;
/**
 * Number of one-second ticks of `_timersendsmsagain` since the last activation SMS was requested;
 * the resend button unlocks once it passes 600.
 */
public static long _timegozashte = 0L;
public anywheresoftware.b4a.objects.LabelWrapper _label_onvanmoshtari = null;
public b4a.example.dateutils _dateutils = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public code_module _code_module = null;
public aac_control _aac_control = null;
public autoupdate _autoupdate = null;
public p1 _p1 = null;
public aac_gps _aac_gps = null;
public server_setting _server_setting = null;
public phone_setting _phone_setting = null;
public imagedownloader _imagedownloader = null;
public b_click _b_click = null;
/**
 * Menu toggles `panel1`. Back asks a yes/no question and waits for the answer. A positive answer
 * logs out, stops and unschedules the two services, releases the keep-alive and finishes,
 * returning false. Any other answer returns true so the screen stays. Keys other than Menu and
 * Back return false.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
int _response = 0;
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_MENU) { 
_menubtn_click();};
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_response = anywheresoftware.b4a.keywords.Common.Msgbox2("\u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 \u062e\u0627\u0631\u062c \u0645\u064a \u0634\u0648\u064a\u062f \u061f","A T T E N T I O N","\u0628\u0644\u064a","","\u062e\u064a\u0631",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_response==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// `user_login` is cleared before the services are stopped, so other screens see the logout.
mostCurrent._code_module._user_login = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,(Object)(mostCurrent._aac_gps.getObject()));
anywheresoftware.b4a.keywords.Common.CancelScheduledService(mostCurrent.activityBA,(Object)(mostCurrent._aac_gps.getObject()));
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,(Object)(mostCurrent._aac_control.getObject()));
anywheresoftware.b4a.keywords.Common.CancelScheduledService(mostCurrent.activityBA,(Object)(mostCurrent._aac_control.getObject()));
anywheresoftware.b4a.phone.Phone.PhoneWakeState.ReleaseKeepAlive();
mostCurrent._activity.Finish();
// Returning false after `Finish` is harmless, because the key handler's extra `finish()` on Back
// only repeats it.
if (true) return anywheresoftware.b4a.keywords.Common.False;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
 };
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Records in the encrypted file `av.afr` which screen to return to. A user close writes an empty
 * string. A plain pause writes "main" and also saves the last status through `code_module`. Any
 * failure is logged as the last exception and reported with a toast.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _data = null;
try { 
if (_userclosed) { 
anywheresoftware.b4a.keywords.Common.Log("paused true");
_data = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_data.Initialize(mostCurrent._code_module._app_path,"av.afr",anywheresoftware.b4a.keywords.Common.False);
// The object is written at `CurrentPosition` of a freshly opened file, so it replaces the stored
// value from the start of the file.
_data.WriteEncryptedObject("","aac server encrypt",_data.CurrentPosition);
_data.Close();
anywheresoftware.b4a.keywords.Common.Log("layout Empty");
}else {
_data = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_data.Initialize(mostCurrent._code_module._app_path,"av.afr",anywheresoftware.b4a.keywords.Common.False);
_data.WriteEncryptedObject("main","aac server encrypt",_data.CurrentPosition);
_data.Close();
anywheresoftware.b4a.keywords.Common.Log("layout Main");
mostCurrent._code_module._savelaststatus(mostCurrent.activityBA);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("\u062f\u0633\u062a\u0631\u0633\u064a \u0628\u0647 \u062d\u0627\u0641\u0638\u0647 \u0643\u0627\u0631\u062a \u0627\u0645\u0643\u0627\u0646 \u067e\u0630\u064a\u0631 \u0646\u064a\u0633\u062a",anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * After a successful login, hides the credential fields and switches `btn_vorod` to the text that
 * `_btn_vorod_click` uses to open the operations screen. It then reads back the screen name saved
 * on pause. The version label is refreshed whether or not the user is logged in.
 */
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _data = null;
String _layout = "";
if (mostCurrent._code_module._user_login==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._lbl_calameobor.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbl_namecarbar.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._txt_calameobor.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._txt_namecarbar.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btn_vorod.setText("\u0648\u0631\u0648\u062f \u0628\u0647 \u0639\u0645\u0644\u064a\u0627\u062a");
_data = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_data.Initialize(mostCurrent._code_module._app_path,"av.afr",anywheresoftware.b4a.keywords.Common.False);
_layout = "";
// An empty `av.afr` leaves `_layout` empty; a stored "p1" is only logged.
if (_data.getSize()>0) { 
_layout = (BA.ObjectToString(_data.ReadEncryptedObject("aac server encrypt",_data.CurrentPosition)));
 };
_data.Close();
if (_layout.equals("p1")) { 
anywheresoftware.b4a.keywords.Common.Log("p1");
};
 };
mostCurrent._lbl_version.setText(("Version : "+mostCurrent._code_module._version+""));
return "";
}
/**
 * Loads the "Login" layout, then on first run resets server and service state and starts the
 * timers. It picks one of three panels from the saved registration record, applies colours and
 * fonts, and starts the control and update services. If the stored layout name is "p1", it jumps
 * to `p1` and finishes.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _data1 = null;
// An empty app path only shows a toast; creation continues, and the file access below uses the
// empty path.
if (mostCurrent._code_module._app_path.equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("\u0628\u0627\u0631\u06af\u0630\u0627\u0631\u064a \u0627\u0637\u0644\u0627\u0639\u0627\u062a ...",anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._activity.LoadLayout("Login",mostCurrent.activityBA);
_checksms = anywheresoftware.b4a.keywords.Common.False;
if (_firsttime) { 
mostCurrent._code_module._getdefaultserver(mostCurrent.activityBA);
mostCurrent._code_module._mp.Initialize();
mostCurrent._code_module._set_aac_dir(mostCurrent.activityBA);
// `Timer1` ticks every 3000 ms from the first creation on. The resend timer ticks every 1000 ms
// but starts disabled.
_timer1.Initialize(processBA,"Timer1",(long)(3000));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_timersendsmsagain.Initialize(processBA,"TimerSendSMSAgain",(long)(1000));
_timersendsmsagain.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._code_module._servicestartdate = "";
mostCurrent._code_module._zamanshoroservic = "";
mostCurrent._code_module._serverselected = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._code_module._playringer(mostCurrent.activityBA,(int) (4));
// Server selection starts at server 1 with all three disconnect counters at zero.
mostCurrent._code_module._currnt_server = (int) (1);
mostCurrent._code_module._server1_disconnect = (int) (0);
mostCurrent._code_module._server2_disconnect = (int) (0);
mostCurrent._code_module._server3_disconnect = (int) (0);
mostCurrent._code_module._flag1 = "ready";
};
mostCurrent._toast._initialize(mostCurrent.activityBA,mostCurrent._activity);
mostCurrent._code_module._chk_gpsv = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._code_module._chk_gprsv = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._code_module._chk_serverv = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbl_version.setText(("Version : "+mostCurrent._code_module._version+""));
// Centres the version label over the image width: an image 400 wide and a label 200 wide give a
// left of (400 - 200) / 2 = 100.
mostCurrent._lbl_version.setLeft((int) ((mostCurrent._imageview1.getWidth()-mostCurrent._lbl_version.getWidth())/2d));
_data1 = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
// no registration file yet: show the registration panel
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._code_module._app_path,"SabtName.afr")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._panelsabtename.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn_sabtname.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panelcodefaalsazi.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panelvorod.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
// Only the first stored record is read. If the file is empty, `record_sabtname` keeps whatever
// value it already had.
_data1.Initialize(mostCurrent._code_module._app_path,"SabtName.afr",anywheresoftware.b4a.keywords.Common.True);
if (_data1.getSize()>0) { 
mostCurrent._code_module._record_sabtname = (code_module._sabtname)(_data1.ReadObject(_data1.CurrentPosition));
 };
_data1.Close();
// vaziat "0": waiting for the activation code, "1": activated
if (mostCurrent._code_module._record_sabtname.vaziat.equals("0")) { 
mostCurrent._code_module._namecarbar = mostCurrent._code_module._record_sabtname.Mobile;
// The SMS scan starts at the saved registration time, so messages that arrived before registration
// are ignored after a restart.
_dateregister = mostCurrent._code_module._record_sabtname.dateSabtName;
_checksms = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._panelsabtename.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panelcodefaalsazi.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label_sharhcode.setText("\u062f\u0631 \u0627\u0646\u062a\u0638\u0627\u0631 \u062f\u0631\u064a\u0627\u0641\u062a \u0643\u062f \u0641\u0639\u0627\u0644 \u0633\u0627\u0632\u064a ...\n\u0628\u0627\u062a\u0648\u062c\u0647 \u0628\u0647 \u062d\u062c\u0645 \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0647\u0627 \u0648 \u0628\u0631\u0631\u0633\u064a \u0635\u062d\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0645\u0645\u0643\u0646 \u0627\u0633\u062a \u0686\u0646\u062f \u062f\u0642\u064a\u0642\u0647 \u0645\u0646\u062a\u0638\u0631 \u0628\u0645\u0627\u0646\u064a\u062f.");
mostCurrent._panelvorod.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The resend countdown resumes from `_timegozashte`, which `_globals` has just reset to 0.
_timersendsmsagain.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else 
{ 
// Any `vaziat` value other than "0" or "1" leaves the panels as the layout defines them.
if (mostCurrent._code_module._record_sabtname.vaziat.equals("1")) { 
mostCurrent._code_module._namecarbar = mostCurrent._code_module._record_sabtname.Mobile;
_dateregister = mostCurrent._code_module._record_sabtname.dateSabtName;
_checksms = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._panelsabtename.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panelcodefaalsazi.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._txt_namecarbar.setText(mostCurrent._code_module._namecarbar);
mostCurrent._panelvorod.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }}
;
 };
mostCurrent._txt_calameobor.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (179),(int) (214),(int) (234)));
mostCurrent._txt_calameobor.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (121),(int) (156),(int) (176)));
mostCurrent._txt_namecarbar.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (179),(int) (214),(int) (234)));
mostCurrent._txt_calameobor.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._txt_namecarbar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// The five typefaces are loaded from assets into `code_module` holders on every creation; only the
// regular one is applied to the views here.
mostCurrent._code_module._iransansmobile_medium.setObject((android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("IRANSansMobile_Medium.TTF")));
mostCurrent._code_module._iransansmobile_ultralight.setObject((android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("IRANSansMobile_UltraLight.TTF")));
mostCurrent._code_module._iransansmobile_bold.setObject((android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("IRANSansMobile_Bold.ttf")));
mostCurrent._code_module._iransansmobile.setObject((android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("IRANSansMobile.TTF")));
mostCurrent._code_module._iransansmobile_light.setObject((android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("IRANSansMobile_Light.TTF")));
mostCurrent._lbl_namecarbar.setTypeface((android.graphics.Typeface)(mostCurrent._code_module._iransansmobile.getObject()));
mostCurrent._lbl_calameobor.setTypeface((android.graphics.Typeface)(mostCurrent._code_module._iransansmobile.getObject()));
mostCurrent._btn_vorod.setTypeface((android.graphics.Typeface)(mostCurrent._code_module._iransansmobile.getObject()));
mostCurrent._label2.setTypeface((android.graphics.Typeface)(mostCurrent._code_module._iransansmobile.getObject()));
mostCurrent._btn_sabtname.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (10),(int) (36),(int) (106)));
mostCurrent._btn_sabtname.setTypeface((android.graphics.Typeface)(mostCurrent._code_module._iransansmobile.getObject()));
mostCurrent._label_sharhcode.setTypeface((android.graphics.Typeface)(mostCurrent._code_module._iransansmobile.getObject()));
mostCurrent._label_onvanmoshtari.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (10),(int) (36),(int) (106)));
mostCurrent._label_onvanmoshtari.setTypeface((android.graphics.Typeface)(mostCurrent._code_module._iransansmobile.getObject()));
mostCurrent._label_onvanmoshtari.setText(mostCurrent._code_module._onvanmoshtari);
mostCurrent._label_onvanmoshtari.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._buttonsendagainsms.setTypeface((android.graphics.Typeface)(mostCurrent._code_module._iransansmobile.getObject()));
mostCurrent._btn_sabtcode.setTypeface((android.graphics.Typeface)(mostCurrent._code_module._iransansmobile.getObject()));
// Both services are started on every creation, not only the first.
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(Object)(mostCurrent._aac_control.getObject()));
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(Object)(mostCurrent._autoupdate.getObject()));
// A stored layout name of "p1" marks the user as logged in and opens `p1`, finishing this screen.
if (mostCurrent._code_module._layoutname.equals("p1")) { 
mostCurrent._code_module._user_login = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._code_module._noedarkhast = "restoran";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._p1.getObject()));
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Text changes in both credential fields are accepted and ignored.
 */
public static String  _txt_calameobor_textchanged(String _old,String _new) throws Exception{
if (true) return "";
return "";
}
public static String  _txt_namecarbar_textchanged(String _old,String _new) throws Exception{
if (true) return "";
return "";
}
/**
 * Every 3 s, mirrors the GPS, data and server flags from `code_module` into the three checkboxes.
 * It then confirms a found code automatically and, while `_checksms` is true, scans SMS received
 * since `_dateregister` for an activation code.
 */
public static String  _timer1_tick() throws Exception{
anywheresoftware.b4a.objects.collections.List _sms_in = null;
int _i = 0;
String _str = "";
long _date = 0L;
String _code = "";
mostCurrent._chk_gps.setChecked(mostCurrent._code_module._chk_gpsv);
mostCurrent._chk_gprs.setChecked(mostCurrent._code_module._chk_gprsv);
mostCurrent._chk_server.setChecked(mostCurrent._code_module._chk_serverv);
// a code was found in the SMS: confirm it automatically once
if (mostCurrent._label_sharhcode.getText().equals("\u0644\u0637\u0641\u0627 \u06a9\u0644\u064a\u062f \u062a\u0627\u064a\u064a\u062f \u0631\u0627 \u0628\u0641\u0634\u0627\u0631\u064a\u062f") && mostCurrent._t_codefaalsazi.getText().equals("") == anywheresoftware.b4a.keywords.Common.False) { 
_btn_sabtcode_click();
// Appending a space makes the label differ from the prompt text, so the equality check above fails
// on later ticks and the confirmation is sent only once.
mostCurrent._label_sharhcode.setText((mostCurrent._label_sharhcode.getText()+" "));
 };
if (_checksms==anywheresoftware.b4a.keywords.Common.True) { 
_sms_in = new anywheresoftware.b4a.objects.collections.List();
_sms_in = mostCurrent._smslist.GetAllSince(_dateregister);
// The code field is cleared before each scan, so it only holds a code found in the current pass.
mostCurrent._t_codefaalsazi.setText("");
{
final int step10 = 1;
// An empty SMS list gives a limit of -1, so the loop body never runs.
final int limit10 = (int) (_sms_in.getSize()-1);
for (_i = (int) (0) ; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int)(0 + _i + step10)) ) {
// the message text holds its fields as "code=...", "Date=...", ", Read", ", Address"
_str = BA.ObjectToString(_sms_in.Get(_i));
if (_str.contains("code=")) { 
// Only messages whose text contains one of the two fixed sender strings are considered.
if (_str.contains("9830000000000000")==anywheresoftware.b4a.keywords.Common.True || _str.contains("989000000000")==anywheresoftware.b4a.keywords.Common.True) { 
// The first qualifying message wins; later ones are skipped because the field is no longer empty.
if (mostCurrent._t_codefaalsazi.getText().equals("")) { 
// The timestamp is the text between "Date=" and ", Read", parsed as a double and truncated:
// "Date=1234.0, Read" gives 1234.
_date = (long)(Double.parseDouble(_str.substring((int) (_str.indexOf("Date=")+5),_str.indexOf(", Read"))));
if (_dateregister<=_date) { 
// The code is the text between "code=" and ", Address", so ", Address" must come after the code
// field: "code=5521, Address" gives "5521".
_code = _str.substring((int) (_str.indexOf("code=")+5),_str.indexOf(", Address"));
mostCurrent._t_codefaalsazi.setText(_code);
mostCurrent._label_sharhcode.setText("\u0644\u0637\u0641\u0627 \u06a9\u0644\u064a\u062f \u062a\u0627\u064a\u064a\u062f \u0631\u0627 \u0628\u0641\u0634\u0627\u0631\u064a\u062f");
// Scanning stops once a code is found; the next tick's auto-confirm branch sends it.
_checksms = anywheresoftware.b4a.keywords.Common.False;
 };
 };
 };
 };
 }
};
};
return "";
}
/**
 * Counts one per second and shows the count formatted by `code_module` on the resend button. On
 * the 601st tick it enables the button, sets its text and stops itself.
 */
public static String  _timersendsmsagain_tick() throws Exception{
_timegozashte = (long) (_timegozashte+1);
mostCurrent._buttonsendagainsms.setText(mostCurrent._code_module._changemilisondttime(mostCurrent.activityBA,(int) (_timegozashte)));
if (_timegozashte>600) { 
mostCurrent._buttonsendagainsms.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._buttonsendagainsms.setText("\u0627\u0631\u0633\u0627\u0644 \u0645\u062c\u062f\u062f \u0643\u062f");
_timersendsmsagain.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _button1_click() throws Exception{
return "";
}
public static String  _btn_set_volume4_click() throws Exception{
return "";
}
public static String  _btn_set_volume12_click() throws Exception{
return "";
}
public static String  _btn_sabtcode_click() throws Exception{
if (mostCurrent._t_codefaalsazi.getText().equals("")) { 
mostCurrent._toast._show("\u062a\u0627 \u0643\u0646\u0648\u0646 \u06a9\u062f \u0641\u0639\u0627\u0644 \u0633\u0627\u0632\u064a \u0628\u0631\u0627\u064a \u0634\u0645\u0627 \u067e\u064a\u0627\u0645\u06a9 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a \u0644\u0637\u0641\u0627 \u0634\u0643\u064a\u0628\u0627 \u0628\u0627\u0634\u064a\u062f.",(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA),(int) (10000));
 }else {
// These formats are process-wide and shape the `Date0` and `Time0` parameters as yyyy/MM/dd and
// HH:mm.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy/MM/dd");
mostCurrent._code_module._flag1 = "RegisterControl";
mostCurrent._code_module._flag2 = mostCurrent._t_codefaalsazi.getText()+"@_@"+mostCurrent._code_module._imei;
// Every request shares this query layout: `DriverID0`, GPS longitude and latitude, the app version
// sent as `altitude0`, the current date and time, then `flag1` and `flag2`.
mostCurrent._code_module._aac_var = "DriverID0="+mostCurrent._code_module._namecarbar+"&longitude0="+mostCurrent._aac_gps._longitudegps+"&latitude0="+mostCurrent._aac_gps._latitudegps+"&altitude0="+mostCurrent._code_module._version+"&Date0="+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"&Time0="+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"&flag1="+mostCurrent._code_module._flag1+"&flag2="+mostCurrent._code_module._flag2;
_sendurl(mostCurrent._code_module._aac_var);
 };
return "";
}
/**
 * A long click shows a message box and plays ringer sound 1 from `code_module`.
 */
public static String  _button2_longclick() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox("ExampleSoft","\u06a9\u0644\u064a\u06a9 \u0628\u0644\u0646\u062f",mostCurrent.activityBA);
mostCurrent._code_module._playringer(mostCurrent.activityBA,(int) (1));
return "";
}
/**
 * Pressing Enter in the password field acts like pressing the login button.
 */
public static String  _txt_calameobor_enterpressed() throws Exception{
_btn_vorod_click();
return "";
}
/**
 * Works in two modes, chosen by the button text. After a login it opens `p1`. Before a login it
 * checks that the user name and password are not empty, then sends a "login" request. The reply is
 * handled in `_jobdone`, whose "ok login" branch changes the button text.
 */
public static String  _btn_vorod_click() throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
// after a successful login the button opens the operations screen
if (mostCurrent._btn_vorod.getText().equals("\u0648\u0631\u0648\u062f \u0628\u0647 \u0639\u0645\u0644\u064a\u0627\u062a")) { 
mostCurrent._code_module._noedarkhast = "restoran";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._p1.getObject()));
 }else {
mostCurrent._code_module._namecarbar = mostCurrent._txt_namecarbar.getText();
mostCurrent._code_module._calameobor = mostCurrent._txt_calameobor.getText();
if (mostCurrent._code_module._namecarbar.equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("\u0646\u0627\u0645 \u06a9\u0627\u0631\u0628\u0631 \u0648\u0627\u0631\u062f \u0646\u0634\u062f\u0647 \u0627\u0633\u062a",anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
if (mostCurrent._code_module._calameobor.equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("\u06a9\u0644\u0645\u0647 \u0639\u0628\u0648\u0631 \u0648\u0627\u0631\u062f \u0646\u0634\u062f\u0647 \u0627\u0633\u062a",anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
// `user_ready` is cleared before the request is sent.
mostCurrent._code_module._user_ready = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy/MM/dd");
_su = new anywheresoftware.b4a.objects.StringUtils();
// The user name and password are URL-encoded and joined with the IMEI by underscores, e.g.
// name_pass_imei. `DriverID0` carries the raw user name, whose spaces `_sendurl` turns into %20.
mostCurrent._code_module._flag2 = _su.EncodeUrl(mostCurrent._code_module._namecarbar,"UTF8")+"_"+_su.EncodeUrl(mostCurrent._code_module._calameobor,"UTF8")+"_"+mostCurrent._code_module._imei;
mostCurrent._code_module._aac_var = "DriverID0="+mostCurrent._code_module._namecarbar+"&longitude0="+mostCurrent._aac_gps._longitudegps+"&latitude0="+mostCurrent._aac_gps._latitudegps+"&altitude0="+mostCurrent._code_module._version+"&Date0="+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"&Time0="+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"&flag1=login&flag2="+mostCurrent._code_module._flag2;
_sendurl(mostCurrent._code_module._aac_var);
 };
return "";
}
/**
 * Toggles `panel1`; when showing it, also brings it above the other views.
 */
public static String  _menubtn_click() throws Exception{
if (mostCurrent._panel1.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel1.BringToFront();
 };
return "";
}
/**
 * Both settings items hide the menu panel before opening their activity.
 */
public static String  _menuserver_click() throws Exception{
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._server_setting.getObject()));
return "";
}
public static String  _menuphone_click() throws Exception{
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._phone_setting.getObject()));
return "";
}
/**
 * Exit reuses the Back path, so the user sees the same confirmation dialog.
 */
public static String  _menuexit_click() throws Exception{
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
_activity_keypress(anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK);
return "";
}
/**
 * Requests the state list with the fixed driver id "1000", which also overwrites `_namecarbar`.
 * The "GetState" reply in `_jobdone` opens the registration form and fills `spinner1`.
 */
public static String  _btn_sabtname_click() throws Exception{
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy/MM/dd");
mostCurrent._code_module._flag1 = "GetState";
mostCurrent._code_module._namecarbar = "1000";
mostCurrent._code_module._flag2 = mostCurrent._code_module._namecarbar+"_"+mostCurrent._code_module._calameobor+"_"+mostCurrent._code_module._imei;
mostCurrent._code_module._aac_var = "DriverID0="+mostCurrent._code_module._namecarbar+"&longitude0="+mostCurrent._aac_gps._longitudegps+"&latitude0="+mostCurrent._aac_gps._latitudegps+"&altitude0="+mostCurrent._code_module._version+"&Date0="+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"&Time0="+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"&flag1="+mostCurrent._code_module._flag1+"&flag2="+mostCurrent._code_module._flag2;
_sendurl(mostCurrent._code_module._aac_var);
return "";
}
/**
 * Validates the form in order and stops at the first failure: password and repeat must match, the
 * password needs at least 6 characters, the family name at least 2, the mobile number exactly 11,
 * and the name at least 2. Only then is a "Register" request sent with driver id "100".
 */
public static String  _buttontaeedsabtnam_click() throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
if (mostCurrent._t_codeobor.getText().equals(mostCurrent._t_codeobortekrar.getText())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("\u06a9\u062f \u0639\u0628\u0648\u0631 \u0648 \u062a\u06a9\u0631\u0627\u0631 \u0622\u0646 \u0628\u0627 \u0647\u0645 \u0645\u0637\u0627\u0628\u0642\u062a \u0646\u062f\u0627\u0631\u062f",anywheresoftware.b4a.keywords.Common.True);
 }else if (mostCurrent._t_codeobor.getText().length()<6) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("\u06a9\u062f \u0639\u0628\u0648\u0631 \u06a9\u0645\u062a\u0631 \u0627\u0632 \u0634\u0634 \u0631\u0642\u0645 \u0627\u0633\u062a",anywheresoftware.b4a.keywords.Common.True);
 }else if (mostCurrent._t_famil.getText().length()<2) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("\u0646\u0627\u0645 \u062e\u0627\u0646\u0648\u0627\u062f\u06af\u064a \u0635\u062d\u064a\u062d \u0646\u0645\u064a \u0628\u0627\u0634\u062f",anywheresoftware.b4a.keywords.Common.True);
 }else if (mostCurrent._t_mobile.getText().length()!=11) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("\u0634\u0645\u0627\u0631\u0647 \u062a\u0644\u0641\u0646 \u0645\u0648\u0628\u0627\u064a\u0644 \u0635\u062d\u064a\u062d \u0646\u0645\u064a \u0628\u0627\u0634\u062f",anywheresoftware.b4a.keywords.Common.True);
 }else if (mostCurrent._t_name.getText().length()<2) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("\u0646\u0627\u0645 \u0648\u0627\u0631\u062f \u0646\u0634\u062f\u0647 \u0627\u0633\u062a",anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy/MM/dd");
mostCurrent._code_module._flag1 = "Register";
mostCurrent._code_module._namecarbar = "100";
_su = new anywheresoftware.b4a.objects.StringUtils();
// registration fields separated by "@_@", free text is URL-encoded
mostCurrent._code_module._flag2 = _su.EncodeUrl(mostCurrent._t_name.getText(),"UTF8")+"@_@"+_su.EncodeUrl(mostCurrent._t_famil.getText(),"UTF8")+"@_@"+mostCurrent._t_codemeli.getText()+"@_@"+_su.EncodeUrl(mostCurrent._t_pedar.getText(),"UTF8")+"@_@"+mostCurrent._t_mobile.getText()+"@_@"+_su.EncodeUrl(mostCurrent._spinner1.getSelectedItem(),"UTF8")+"@_@"+_su.EncodeUrl(mostCurrent._spinner2.getSelectedItem(),"UTF8")+"@_@"+_su.EncodeUrl(mostCurrent._t_adres.getText(),"UTF8")+"@_@ email @_@"+_su.EncodeUrl(mostCurrent._t_codeobor.getText(),"UTF8")+"@_@"+mostCurrent._code_module._imei+"@_@"+_su.EncodeUrl(mostCurrent._spinner_sex.getSelectedItem(),"UTF8");
mostCurrent._code_module._aac_var = "DriverID0="+mostCurrent._code_module._namecarbar+"&longitude0="+mostCurrent._aac_gps._longitudegps+"&latitude0="+mostCurrent._aac_gps._latitudegps+"&altitude0="+mostCurrent._code_module._version+"&Date0="+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"&Time0="+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"&flag1="+mostCurrent._code_module._flag1+"&flag2="+mostCurrent._code_module._flag2;
_sendurl(mostCurrent._code_module._aac_var);
 };
return "";
}
/**
 * Picking a state sends a "GetCity" request whose `flag2` is the raw selected value; the reply in
 * `_jobdone` refills `spinner2`.
 */
public static String  _spinner1_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy/MM/dd");
mostCurrent._code_module._flag1 = "GetCity";
mostCurrent._code_module._namecarbar = "1000";
mostCurrent._code_module._flag2 = BA.ObjectToString(_value);
mostCurrent._code_module._aac_var = "DriverID0="+mostCurrent._code_module._namecarbar+"&longitude0="+mostCurrent._aac_gps._longitudegps+"&latitude0="+mostCurrent._aac_gps._latitudegps+"&altitude0="+mostCurrent._code_module._version+"&Date0="+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"&Time0="+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"&flag1="+mostCurrent._code_module._flag1+"&flag2="+mostCurrent._code_module._flag2;
_sendurl(mostCurrent._code_module._aac_var);
return "";
}
/**
 * The four panel buttons move between `panel1`, `panel2` and `panel3`, always bringing the panel
 * they show to the front.
 */
public static String  _button_panel2_last_click() throws Exception{
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel1.BringToFront();
return "";
}
public static String  _button_panel2_next_click() throws Exception{
mostCurrent._panel2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel3.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel3.BringToFront();
return "";
}
public static String  _button_panel1_next_click() throws Exception{
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel3.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel3.BringToFront();
return "";
}
public static String  _button_panel3_last_click() throws Exception{
mostCurrent._panel3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel1.BringToFront();
return "";
}
/**
 * Copies the connection state into `code_module`. `_jobdone` calls it with true after every
 * successful HTTP reply.
 */
public static String  _internet_connected(boolean _connected) throws Exception{
if (_connected) { 
mostCurrent._code_module._internetconnected = anywheresoftware.b4a.keywords.Common.True;
 }else {
mostCurrent._code_module._internetconnected = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Shows a progress dialog, then reads the device IPs by briefly opening a server socket on port
 * 21341. If both IPs are loopback, it hides the dialog and shows a toast. Otherwise it starts an
 * HTTP download on `url_str` plus the trimmed parameters, and `_jobdone` later hides the dialog.
 */
public static String  _sendurl(String _str) throws Exception{
anywheresoftware.b4a.samples.httputils2.httpjob _j = null;
anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _ss = null;
String _ip1 = "";
String _ip2 = "";
boolean _ok = false;
try { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,"\u0644\u0637\u0641\u0627 \u0645\u0646\u062a\u0638\u0631 \u0628\u0627\u0634\u064a\u062f...");
_ss = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
_ss.Initialize(processBA,(int) (21341),"Net");
_ip1 = _ss.GetMyIP();
_ip2 = _ss.GetMyWifiIP();
_ss.Close();
// only loopback addresses means there is no network connection
if (((_ip2.equals("127.0.0.1") && _ip1.equals("127.0.0.1")))) { 
_ok = anywheresoftware.b4a.keywords.Common.False;
 }else {
_ok = anywheresoftware.b4a.keywords.Common.True;
 };
mostCurrent._code_module._internetstatus = "WiFi_IP:"+_ip2+" Network_IP:"+_ip1;
if (_ok==anywheresoftware.b4a.keywords.Common.True) { 
_j = new anywheresoftware.b4a.samples.httputils2.httpjob();
// The job is tied to this class under the name "main", which is how its completion reaches
// `_jobdone`.
_j._initialize(processBA,"main",getObject());
mostCurrent._code_module._aac_var = mostCurrent._code_module._url_str+_str.trim();
// A single replace pass collapses double spaces one level only: three spaces become two, and the
// next line turns those into "%20%20".
mostCurrent._code_module._aac_var = mostCurrent._code_module._aac_var.replace("  "," ");
mostCurrent._code_module._aac_var = mostCurrent._code_module._aac_var.replace(" ","%20");
_j._download(mostCurrent._code_module._aac_var);
 }else {
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(" \u0627\u0634\u06a9\u0627\u0644 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u064a \u0627\u064a\u0646\u062a\u0631\u0646\u062a ",anywheresoftware.b4a.keywords.Common.False);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow("\u062e\u0637\u0627 \u062f\u0631 \u067e\u0627\u0633\u062e \u0627\u064a\u0646\u062a\u0631\u0646\u062a",anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Handles every HTTP reply of this screen. On success it writes "false" to `login.afr`, hides the
 * progress dialog, sets the data flag and clears `user_login`. If the reply contains "TimeServer",
 * it dispatches on the marker text before that word. A failed job hides the dialog and shows a
 * toast. The job is released on every path.
 */
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _data = null;
String _response = "";
String _err = "";
String[] _all = null;
int _i = 0;
String _okdata = "";
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _data1 = null;
try { 
if (_job._success) { 
_response = _job._getstring();
_internet_connected(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._code_module._nesbatnobat = "";
try { 
_data = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_data.Initialize(mostCurrent._code_module._app_path,"login.afr",anywheresoftware.b4a.keywords.Common.False);
_data.WriteEncryptedObject("false","ENCRYPTION_PASSWORD",_data.CurrentPosition);
_data.Close();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("\u062f\u0633\u062a\u0631\u0633\u064a \u0628\u0647 \u062d\u0627\u0641\u0638\u0647 \u0643\u0627\u0631\u062a \u0627\u0645\u0643\u0627\u0646 \u067e\u0630\u064a\u0631 \u0646\u064a\u0633\u062a",anywheresoftware.b4a.keywords.Common.True);
 };
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
mostCurrent._code_module._chk_gprsv = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._code_module._user_login = anywheresoftware.b4a.keywords.Common.False;
// A reply without "TimeServer" leaves `user_login` false and raises no further UI change.
if (_response.contains("TimeServer")==anywheresoftware.b4a.keywords.Common.True) { 
// the server's answer is the text before the "TimeServer" marker
_err = _response.substring((int) (0),_response.indexOf("TimeServer"));
mostCurrent._code_module._chk_serverv = anywheresoftware.b4a.keywords.Common.True;
// The markers are tested in order and the first one found wins, so a text that holds two markers
// is handled only by the earlier branch.
if (_err.contains("ok login")) { 
mostCurrent._code_module._playringer(mostCurrent.activityBA,(int) (3));
mostCurrent._code_module._user_login = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._lbl_calameobor.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbl_namecarbar.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._txt_calameobor.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._txt_namecarbar.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btn_vorod.setText("\u0648\u0631\u0648\u062f \u0628\u0647 \u0639\u0645\u0644\u064a\u0627\u062a");
mostCurrent._code_module._noedarkhast = "restoran";
// The current screen is finished, `p1` is started and the control service's timer is enabled.
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._p1.getObject()));
mostCurrent._aac_control._timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else if (_err.contains("GetState")) { 
// The list reply is cleaned and split: "GetState/hdr/A/B/)" loses its "/)", becomes [GetState,
// hdr, A, B], and the loop below adds A and B.
_all = new String[(int) (0)];
java.util.Arrays.fill(_all,"");
_err = _err.replace("(","");
_err = _err.replace("/)","");
_all = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_err);
mostCurrent._panelsabtename.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The scroll view is sized to the full screen and loads the "Register" layout, which binds the
// form views used by `_buttontaeedsabtnam_click`.
mostCurrent._scrollview1.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._scrollview1.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._scrollview1.getPanel().LoadLayout("Register",mostCurrent.activityBA);
mostCurrent._scrollview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._scrollview1.BringToFront();
mostCurrent._panelregister.BringToFront();
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel1.BringToFront();
mostCurrent._label_headerregister.setTypeface((android.graphics.Typeface)(mostCurrent._code_module._iransansmobile.getObject()));
mostCurrent._scrollview1.setLeft((int) (0));
mostCurrent._scrollview1.setTop((int) (0));
// The sex spinner is rebuilt with two entries each time the form opens.
mostCurrent._spinner_sex.Clear();
mostCurrent._spinner_sex.Add("\u0645\u0631\u062f");
mostCurrent._spinner_sex.Add("\u0632\u0646");
mostCurrent._spinner_sex.setDropdownBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (10),(int) (36),(int) (106)));
mostCurrent._spinner_sex.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._spinner_sex.setDropdownTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._spinner1.Clear();
// the first two parts are not list items
{
final int step274 = 1;
final int limit274 = (int) (_all.length-1);
for (_i = (int) (2) ; (step274 > 0 && _i <= limit274) || (step274 < 0 && _i >= limit274); _i = ((int)(0 + _i + step274)) ) {
mostCurrent._spinner1.Add(_all[_i].trim());
 }
};
 }else if (_err.contains("GetCity")) { 
// City lists are parsed in the same way as state lists and replace the contents of `spinner2`.
_all = new String[(int) (0)];
java.util.Arrays.fill(_all,"");
_err = _err.replace("(","");
_err = _err.replace("/)","");
_all = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_err);
mostCurrent._spinner2.Clear();
{
final int step291 = 1;
final int limit291 = (int) (_all.length-1);
for (_i = (int) (2) ; (step291 > 0 && _i <= limit291) || (step291 < 0 && _i >= limit291); _i = ((int)(0 + _i + step291)) ) {
mostCurrent._spinner2.Add(_all[_i].trim());
 }
};
 }else if (_err.contains("RegisterOk")) { 
// A successful registration saves the form locally and restarts the resend countdown from 0.
_savesabtname();
_timegozashte = (long) (0);
 }else if (_err.contains("RegisterError")) { 
// The error text sits between the 13-character marker and "/)": "RegisterErrorbad/)" gives "bad".
_okdata = _err.substring((int) (_err.indexOf("RegisterError")+13),_err.indexOf("/)"));
mostCurrent._toast._show(_okdata,(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (50),mostCurrent.activityBA),(int) (5000));
 }else if (_err.contains("RegisterControlOk")) { 
_data1 = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._code_module._app_path,"SabtName.afr")==anywheresoftware.b4a.keywords.Common.True) { 
_data1.Initialize(mostCurrent._code_module._app_path,"SabtName.afr",anywheresoftware.b4a.keywords.Common.True);
// Reads records until the end of the file, so the last stored record is the one kept.
while (_data1.CurrentPosition<_data1.getSize()) {
mostCurrent._code_module._record_sabtname = (code_module._sabtname)(_data1.ReadObject(_data1.CurrentPosition));
 }
;
_data1.Close();
// Only a record still waiting for a code is switched to "1" and rewritten from position 0. The
// login panel is then shown with the mobile number filled in; if the file is missing, nothing
// changes.
if (mostCurrent._code_module._record_sabtname.vaziat.equals("0")) { 
mostCurrent._code_module._record_sabtname.vaziat = "1";
mostCurrent._code_module._namecarbar = mostCurrent._code_module._record_sabtname.Mobile;
_data1.Initialize(mostCurrent._code_module._app_path,"SabtName.afr",anywheresoftware.b4a.keywords.Common.False);
_data1.WriteObject(mostCurrent._code_module._record_sabtname,anywheresoftware.b4a.keywords.Common.True,(long) (0));
_data1.Close();
mostCurrent._panelsabtename.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panelcodefaalsazi.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._txt_namecarbar.setText(mostCurrent._code_module._namecarbar);
mostCurrent._panelvorod.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 };
 }else if (_err.contains("RegisterControlError")) { 
// The 20-character marker is skipped in the same way as for "RegisterError".
_okdata = _err.substring((int) (_err.indexOf("RegisterControlError")+20),_err.indexOf("/)"));
mostCurrent._toast._show(_okdata,(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (50),mostCurrent.activityBA),(int) (5000));
 }else if (_err.contains("SendAgainSMSOk")) { 
// On a successful resend, the button is locked again, the countdown restarts and SMS scanning
// resumes.
mostCurrent._toast._show("\u0643\u062f \u0641\u0639\u0627\u0644 \u0633\u0627\u0632\u064a \u0645\u062c\u062f\u062f \u0627\u0631\u0633\u0627\u0644 \u0634\u062f \u0644\u0637\u0641\u0627 \u0634\u0643\u064a\u0628\u0627 \u0628\u0627\u0634\u064a\u062f",(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (50),mostCurrent.activityBA),(int) (5000));
mostCurrent._buttonsendagainsms.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timersendsmsagain.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_timegozashte = (long) (0);
_checksms = anywheresoftware.b4a.keywords.Common.True;
 }else if (_err.contains("SendAgainSMSError")) { 
mostCurrent._toast._show("\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u0633\u0627\u0644 \u0643\u062f \u0641\u0639\u0627\u0644 \u0633\u0627\u0632\u064a \u0644\u0637\u0641\u0627 \u0628\u0627 \u0645\u0631\u0643\u0632 ExampleSoft \u062a\u0645\u0627\u0633 \u062d\u0627\u0635\u0644 \u0641\u0631\u0645\u0627\u064a\u064a\u062f.",(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (50),mostCurrent.activityBA),(int) (5000));
 }else {
// Any other reply text is shown as a toast and keeps the user logged out.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(_err,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._code_module._user_login = anywheresoftware.b4a.keywords.Common.False;
 };
 };
 }else {
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow("\u062e\u0637\u0627 \u062f\u0631 \u067e\u0627\u0633\u062e \u0627\u064a\u0646\u062a\u0631\u0646\u062a",anywheresoftware.b4a.keywords.Common.True);
 };
_job._release();
 }catch (Exception e) {
			processBA.setLastException(e);
_job._release();
// The toast appends the message of the exception that reached this handler.
anywheresoftware.b4a.keywords.Common.ToastMessageShow("\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0634\u0645\u0627 \u0628\u0627 \u062e\u0637\u0627 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f\u0647 \u0627\u0633\u062a"+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Creates fresh view and helper wrappers for each new activity instance before its layout is
 * loaded. It also resets the static `_checksms`, `_dateregister` and `_timegozashte`, so these
 * start from defaults on every creation.
 */
public static String  _globals() throws Exception{
mostCurrent._phoneawake = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._chk_gps = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chk_gprs = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chk_server = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btn_vorod = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._txt_calameobor = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lbl_calameobor = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._txt_namecarbar = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lbl_namecarbar = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_version = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._toast = new customtoast();
mostCurrent._btn_sabtname = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._spinner1 = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._closeregister = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._spinner2 = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._scrollview1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._t_name = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._t_famil = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._t_codemeli = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._t_pedar = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._t_mobile = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._t_adres = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._t_codeobor = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._t_codeobortekrar = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._buttontaeedsabtnam = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._panelsabtename = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panelcodefaalsazi = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._t_codefaalsazi = new anywheresoftware.b4a.objects.EditTextWrapper();
_checksms = false;
mostCurrent._smslist = new ice.smsplus.SmsWrapper();
_dateregister = 0L;
mostCurrent._panelvorod = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._label_description = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panel3 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._button_panel2_last = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._panelregister = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._spinner_sex = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_headerregister = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btn_sabtcode = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._label_sharhcode = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._buttonsendagainsms = new anywheresoftware.b4a.objects.ButtonWrapper();
_timegozashte = 0L;
mostCurrent._label_onvanmoshtari = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * A short click only shows a toast for 2000 ms; the resend request is sent from the long-click
 * handler.
 */
public static String  _buttonsendagainsms_click() throws Exception{
mostCurrent._toast._show("\u062c\u0647\u062a \u0627\u062c\u0631\u0627 \u0645\u062f\u062a \u0628\u064a\u0634\u062a\u0631\u064a \u0646\u06af\u0647 \u062f\u0627\u0631\u064a\u062f",(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (50),mostCurrent.activityBA),(int) (2000));
return "";
}
public static String  _buttonsendagainsms_longclick() throws Exception{
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy/MM/dd");
mostCurrent._code_module._flag1 = "SendAgainSMS";
mostCurrent._code_module._flag2 = mostCurrent._t_codefaalsazi.getText()+"@_@"+mostCurrent._code_module._imei;
mostCurrent._code_module._aac_var = "DriverID0="+mostCurrent._code_module._namecarbar+"&longitude0="+mostCurrent._aac_gps._longitudegps+"&latitude0="+mostCurrent._aac_gps._latitudegps+"&altitude0="+mostCurrent._code_module._version+"&Date0="+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"&Time0="+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"&flag1="+mostCurrent._code_module._flag1+"&flag2="+mostCurrent._code_module._flag2;
_sendurl(mostCurrent._code_module._aac_var);
return "";
}
/**
 * Closing the registration form hides the scroll view and shows the registration entry panel
 * again.
 */
public static String  _closeregister_click() throws Exception{
mostCurrent._scrollview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panelsabtename.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}

/**
 * Runs the process-global setup of every module once per process, in a fixed order. The flag is
 * set first, so a failing module is not retried, and any exception is rethrown as a
 * `RuntimeException`.
 */
public static void initializeProcessGlobals() {
    
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        b4a.example.dateutils._process_globals();
		anywheresoftware.b4a.samples.httputils2.httputils2service._process_globals();
		main._process_globals();
		code_module._process_globals();
		aac_control._process_globals();
		autoupdate._process_globals();
		p1._process_globals();
		aac_gps._process_globals();
		server_setting._process_globals();
		phone_setting._process_globals();
		imagedownloader._process_globals();
		b_click._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
/**
 * The timers are created once per process here and initialised in `activity_create` on its first
 * run only.
 */
public static String  _process_globals() throws Exception{
_timer1 = new anywheresoftware.b4a.objects.Timer();
_timersendsmsagain = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Called on "RegisterOk". It copies the form into the shared record with `vaziat` "0" and the
 * current time, and overwrites `SabtName.afr` from position 0. It then switches to the
 * activation-code panel and starts the SMS scan and the resend countdown. Storage failures are
 * reported with a toast.
 */
public static String  _savesabtname() throws Exception{
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _data1 = null;
try { 
mostCurrent._code_module._record_sabtname.Adres = mostCurrent._t_adres.getText();
mostCurrent._code_module._record_sabtname.City = mostCurrent._spinner2.getSelectedItem();
mostCurrent._code_module._record_sabtname.CodeMeli = mostCurrent._t_codemeli.getText();
mostCurrent._code_module._record_sabtname.EmailAdres = "";
mostCurrent._code_module._record_sabtname.famil = mostCurrent._t_famil.getText();
mostCurrent._code_module._record_sabtname.id = "100";
mostCurrent._code_module._record_sabtname.Mobile = mostCurrent._t_mobile.getText();
mostCurrent._code_module._record_sabtname.name = mostCurrent._t_name.getText();
mostCurrent._code_module._record_sabtname.Pedar = mostCurrent._t_pedar.getText();
mostCurrent._code_module._record_sabtname.State = mostCurrent._spinner1.getSelectedItem();
mostCurrent._code_module._record_sabtname.vaziat = "0";
mostCurrent._code_module._record_sabtname.dateSabtName = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_data1 = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_data1.Initialize(mostCurrent._code_module._app_path,"SabtName.afr",anywheresoftware.b4a.keywords.Common.False);
_data1.WriteObject(mostCurrent._code_module._record_sabtname,anywheresoftware.b4a.keywords.Common.True,(long) (0));
_data1.Close();
mostCurrent._scrollview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panelsabtename.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panelcodefaalsazi.setVisible(anywheresoftware.b4a.keywords.Common.True);
// `_namecarbar` becomes the mobile number, so later requests such as the resend use it as the
// driver id.
mostCurrent._code_module._namecarbar = mostCurrent._code_module._record_sabtname.Mobile;
// only SMS received after the registration are checked for the code
if (_dateregister==0) { 
// `_globals` resets `_dateregister` to 0 on each creation, so a fresh registration uses the
// current time here.
_dateregister = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
_checksms = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._toast._show("\u06a9\u062f \u0641\u0639\u0627\u0644 \u0633\u0627\u0632\u064a \u0628\u0631\u0627\u064a \u0634\u0645\u0627 \u067e\u064a\u0627\u0645\u06a9 \u062e\u0648\u0627\u0647\u062f \u0634\u062f \u0644\u0637\u0641\u0627 \u067e\u0633 \u0627\u0632 \u062f\u0631\u064a\u0627\u0641\u062a \u06a9\u062f \u062a\u0627\u064a\u064a\u062f \u0646\u0645\u0627\u064a\u064a\u062f.",(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA),(int) (10000));
mostCurrent._label_sharhcode.setText("\u062f\u0631 \u0627\u0646\u062a\u0638\u0627\u0631 \u062f\u0631\u064a\u0627\u0641\u062a \u0643\u062f \u0641\u0639\u0627\u0644 \u0633\u0627\u0632\u064a ...\n\u0628\u0627\u062a\u0648\u062c\u0647 \u0628\u0647 \u062d\u062c\u0645 \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0647\u0627 \u0648 \u0628\u0631\u0631\u0633\u064a \u0635\u062d\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0645\u0645\u0643\u0646 \u0627\u0633\u062a \u0686\u0646\u062f \u062f\u0642\u064a\u0642\u0647 \u0645\u0646\u062a\u0638\u0631 \u0628\u0645\u0627\u0646\u064a\u062f.");
mostCurrent._buttonsendagainsms.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// The resend button stays disabled until `_timersendsmsagain` counts past 600 ticks.
_timersendsmsagain.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("\u062f\u0633\u062a\u0631\u0633\u064a \u0628\u0647 \u062d\u0627\u0641\u0638\u0647 \u0643\u0627\u0631\u062a \u0627\u0645\u0643\u0627\u0646 \u067e\u0630\u064a\u0631 \u0646\u064a\u0633\u062a",anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
}
