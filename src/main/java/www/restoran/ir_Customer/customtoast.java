package www.restoran.ir_Customer;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * A fading, self-sizing label placed over an activity. Initialize must run before show, because
 * show uses the label and target that Initialize sets up.
 */
public class customtoast extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances and filled once, by the first instance that gets initialized.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Builds the ba field only on the first call, but always re-runs class_globals, which replaces
     * every view, animation and timer object with a new one.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "www.restoran.ir_Customer.customtoast");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", customtoast.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.LabelWrapper _toast = null;
public anywheresoftware.b4a.objects.AnimationWrapper _beginanimation = null;
public anywheresoftware.b4a.objects.AnimationWrapper _endanimation = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _cnv = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _color = null;
public anywheresoftware.b4a.objects.Timer _durationtimer = null;
public int _durationtime = 0;
public anywheresoftware.b4a.objects.ActivityWrapper _target = null;
public b4a.example.dateutils _dateutils = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public www.restoran.ir_Customer.main _main = null;
public www.restoran.ir_Customer.code_module _code_module = null;
public www.restoran.ir_Customer.aac_control _aac_control = null;
public www.restoran.ir_Customer.autoupdate _autoupdate = null;
public www.restoran.ir_Customer.p1 _p1 = null;
public www.restoran.ir_Customer.aac_gps _aac_gps = null;
public www.restoran.ir_Customer.server_setting _server_setting = null;
public www.restoran.ir_Customer.phone_setting _phone_setting = null;
public www.restoran.ir_Customer.imagedownloader _imagedownloader = null;
public www.restoran.ir_Customer.b_click _b_click = null;
/**
 * Runs when the fade-in ends, so the display time counts from full opacity. DurationTime is the
 * Timer interval in milliseconds.
 */
public String  _beginanimation_animationend() throws Exception{
 //BA.debugLineNum = 68;BA.debugLine="Private Sub BeginAnimation_AnimationEnd";
 //BA.debugLineNum = 69;BA.debugLine="DurationTimer.Initialize(\"DurationTimer\",DurationT";
_durationtimer.Initialize(ba,"DurationTimer",_durationtime);
 //BA.debugLineNum = 70;BA.debugLine="DurationTimer.Enabled=True";
_durationtimer.setEnabled(__c.True);
 //BA.debugLineNum = 71;BA.debugLine="End Sub";
return "";
}
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 1;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 3;BA.debugLine="Private toast As Label";
_toast = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 4;BA.debugLine="Private beginanimation As Animation";
_beginanimation = new anywheresoftware.b4a.objects.AnimationWrapper();
 //BA.debugLineNum = 5;BA.debugLine="Private endanimation As Animation";
_endanimation = new anywheresoftware.b4a.objects.AnimationWrapper();
 //BA.debugLineNum = 6;BA.debugLine="Private cnv As Canvas";
_cnv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
 //BA.debugLineNum = 7;BA.debugLine="Private color As ColorDrawable";
_color = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
 //BA.debugLineNum = 8;BA.debugLine="Private DurationTimer As Timer";
_durationtimer = new anywheresoftware.b4a.objects.Timer();
 //BA.debugLineNum = 9;BA.debugLine="Private DurationTime As Int";
_durationtime = 0;
 //BA.debugLineNum = 10;BA.debugLine="Private target As Activity";
_target = new anywheresoftware.b4a.objects.ActivityWrapper();
 //BA.debugLineNum = 11;BA.debugLine="End Sub";
return "";
}
/**
 * Starts the 600 ms fade-out. The label is disabled first so a click during the fade cannot start
 * it again, and the timer is switched off so the fade runs only once.
 */
public String  _durationtimer_tick() throws Exception{
 //BA.debugLineNum = 83;BA.debugLine="Sub DurationTimer_Tick";
 //BA.debugLineNum = 84;BA.debugLine="toast.Enabled=False";
_toast.setEnabled(__c.False);
 //BA.debugLineNum = 85;BA.debugLine="endanimation.InitializeAlpha(\"EndAnimation\", 1, 0";
_endanimation.InitializeAlpha(ba,"EndAnimation",(float) (1),(float) (0));
 //BA.debugLineNum = 86;BA.debugLine="endanimation.Duration = 600";
_endanimation.setDuration((long) (600));
 //BA.debugLineNum = 87;BA.debugLine="endanimation.Start(toast)";
_endanimation.Start((android.view.View)(_toast.getObject()));
 //BA.debugLineNum = 88;BA.debugLine="DurationTimer.Enabled=False";
_durationtimer.setEnabled(__c.False);
 //BA.debugLineNum = 89;BA.debugLine="End Sub";
return "";
}
/**
 * Leaves the label in the state show expects: hidden but clickable for the next message.
 */
public String  _endanimation_animationend() throws Exception{
 //BA.debugLineNum = 91;BA.debugLine="Private Sub EndAnimation_AnimationEnd";
 //BA.debugLineNum = 92;BA.debugLine="toast.Visible=False";
_toast.setVisible(__c.False);
 //BA.debugLineNum = 93;BA.debugLine="toast.Enabled=True";
_toast.setEnabled(__c.True);
 //BA.debugLineNum = 94;BA.debugLine="End Sub";
return "";
}
/**
 * The label is added at zero size; show gives it its real size and position.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _parent) throws Exception{
innerInitialize(_ba);
 //BA.debugLineNum = 13;BA.debugLine="Public Sub Initialize(parent As Activity)";
 //BA.debugLineNum = 15;BA.debugLine="toast.Initialize(\"toast\")";
_toast.Initialize(ba,"toast");
 //BA.debugLineNum = 16;BA.debugLine="toast.Visible = False";
_toast.setVisible(__c.False);
 //BA.debugLineNum = 17;BA.debugLine="toast.Gravity=Gravity.CENTER";
_toast.setGravity(__c.Gravity.CENTER);
 //BA.debugLineNum = 18;BA.debugLine="toast.TextColor=Colors.White";
_toast.setTextColor(__c.Colors.White);
 //BA.debugLineNum = 19;BA.debugLine="color.Initialize(Colors.RGB(142, 42, 42), 15)";
_color.Initialize(__c.Colors.RGB((int) (142),(int) (42),(int) (42)),(int) (15));
 //BA.debugLineNum = 20;BA.debugLine="toast.Background = color";
_toast.setBackground((android.graphics.drawable.Drawable)(_color.getObject()));
 //BA.debugLineNum = 22;BA.debugLine="target=parent";
_target = _parent;
 //BA.debugLineNum = 23;BA.debugLine="target.AddView(toast,0,0,0,0)";
_target.AddView((android.view.View)(_toast.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
 //BA.debugLineNum = 24;BA.debugLine="End Sub";
return "";
}
/**
 * Shows stoast at top for duration ms. The left argument is replaced by a centred value. Any timer
 * or animation still running from an earlier call is stopped first, so an old tick or fade-out
 * cannot hide the new text. Text size is 40 scaled by screen width against an 800 px reference,
 * divided by density: width 1600 at scale 2 gives 1.0, so size 40. Width and height are the
 * measured text plus 20 dip each.
 */
public String  _show(String _stoast,int _left,int _top,int _duration) throws Exception{
 //BA.debugLineNum = 27;BA.debugLine="Public Sub show(stoast As String,left As Int,top A";
 //BA.debugLineNum = 29;BA.debugLine="toast.Visible=False";
_toast.setVisible(__c.False);
 //BA.debugLineNum = 30;BA.debugLine="DurationTimer.Enabled=False";
_durationtimer.setEnabled(__c.False);
 //BA.debugLineNum = 31;BA.debugLine="beginanimation.Stop(toast)";
_beginanimation.Stop((android.view.View)(_toast.getObject()));
 //BA.debugLineNum = 32;BA.debugLine="endanimation.Stop(toast)";
_endanimation.Stop((android.view.View)(_toast.getObject()));
 //BA.debugLineNum = 34;BA.debugLine="Dim DefActivityScaleValue As Float = (GetDeviceLayoutValues.Width/800)/";
float _defactivityscalevalue = (float) ((float) (__c.GetDeviceLayoutValues(ba).Width/(double)800)/(double)__c.GetDeviceLayoutValues(ba).Scale);
 //BA.debugLineNum = 36;BA.debugLine="toast.Typeface=code_module.IranSansMobile_Light";
_toast.setTypeface(_code_module._iransansmobile_light.getObject());
 //BA.debugLineNum = 37;BA.debugLine="toast.TextSize=40*DefActivityScaleValue";
_toast.setTextSize((float) (40*_defactivityscalevalue));
 //BA.debugLineNum = 39;BA.debugLine="toast.Top=top";
_toast.setTop(_top);
 //BA.debugLineNum = 41;BA.debugLine="toast.Text=stoast";
_toast.setText(_stoast);
 //BA.debugLineNum = 42;BA.debugLine="toast.Visible=True";
_toast.setVisible(__c.True);
 //BA.debugLineNum = 43;BA.debugLine="toast.BringToFront";
_toast.BringToFront();
 //BA.debugLineNum = 45;BA.debugLine="cnv.Initialize(target)";
_cnv.Initialize((android.view.View)(_target.getObject()));
 //BA.debugLineNum = 46;BA.debugLine="toast.Width=cnv.MeasureStringWidth(toast.Text,toa";
_toast.setWidth((int) (_cnv.MeasureStringWidth(_toast.getText(),_toast.getTypeface(),_toast.getTextSize())+__c.DipToCurrent((int) (20))));
 //BA.debugLineNum = 47;BA.debugLine="toast.Height=cnv.MeasureStringHeight(toast.Text,t";
_toast.setHeight((int) (_cnv.MeasureStringHeight(_toast.getText(),_toast.getTypeface(),_toast.getTextSize())+__c.DipToCurrent((int) (20))));
 //BA.debugLineNum = 49;BA.debugLine="Do While toast.Width>=  GetDeviceLayoutValues.Width";
while (_toast.getWidth()>=__c.GetDeviceLayoutValues(ba).Width) {
 //BA.debugLineNum = 50;BA.debugLine="toast.Width=toast.Width/2";
_toast.setWidth((int) (_toast.getWidth()/(double)2));
 //BA.debugLineNum = 51;BA.debugLine="toast.Height=toast.Height*2";
_toast.setHeight((int) (_toast.getHeight()*2));
 }
// While the label is at least as wide as the screen, its width is halved and its height doubled to
// make room for wrapped lines. On an 800 px screen, a label 1000 px wide and 60 px high becomes
// 500 by 120. Left then centres it: (800 - 500) / 2 = 150.
;
 //BA.debugLineNum = 53;BA.debugLine="left=(GetDeviceLayoutValues.Width-toast.Width)/2";
_left = (int) ((__c.GetDeviceLayoutValues(ba).Width-_toast.getWidth())/(double)2);
 //BA.debugLineNum = 54;BA.debugLine="toast.Left=left";
_toast.setLeft(_left);
 //BA.debugLineNum = 56;BA.debugLine="DurationTime=duration";
_durationtime = _duration;
 //BA.debugLineNum = 58;BA.debugLine="beginanimation.InitializeAlpha(\"BeginAnimation\", ";
_beginanimation.InitializeAlpha(ba,"BeginAnimation",(float) (0),(float) (1));
 //BA.debugLineNum = 59;BA.debugLine="beginanimation.Duration = 300";
_beginanimation.setDuration((long) (300));
 //BA.debugLineNum = 60;BA.debugLine="beginanimation.Start(toast)";
_beginanimation.Start((android.view.View)(_toast.getObject()));
 //BA.debugLineNum = 61;BA.debugLine="End Sub";
return "";
}
/**
 * A tap ends the display early by starting the fade-out at once.
 */
public String  _toast_click() throws Exception{
 //BA.debugLineNum = 75;BA.debugLine="Sub toast_Click";
 //BA.debugLineNum = 76;BA.debugLine="toast.Enabled=False";
_toast.setEnabled(__c.False);
 //BA.debugLineNum = 77;BA.debugLine="DurationTimer_Tick";
_durationtimer_tick();
 //BA.debugLineNum = 78;BA.debugLine="End Sub";
return "";
}

  /**
   * Never runs a sub itself; it only records the sender and reports the sub as not found.
   */
  public Object callSub(String sub, Object sender, Object[] args) throws Exception {
 BA.senderHolder.set(sender);
 return BA.SubDelegator.SubNotFound;
}
}
