/*
 * Runs the settings screen of the app. Android lifecycle callbacks are forwarded to B4A events and
 * hooks, and once the first layout pass completes, a resumable create routine loads the layouts
 * and asks for the phone-state and storage permissions. It then makes sure the data folders and
 * the bundled word database exist, loads or writes the settings file, and checks the stored
 * registration code against a serial derived from a device id. Static fields hold process-wide
 * settings that other screens can read, while instance fields hold view wrappers that _globals
 * creates before LoadLayout binds them. Saving through the OK button is gated by a password dialog
 * and rewrites the whole settings map.
 */
package B4A.R4ENwords;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.util.BClipboard;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import simcard.SimCard;

/**
 * Implements B4AActivity so the B4A runtime can add menu items and raise events on it; the static
 * handlers below reach views only through mostCurrent, so they need a created, current instance.
 */
public class set extends Activity implements B4AActivity {
    /**
     * Set by WaitForLayout once the root layout has a nonzero width; onCreate resets it so each
     * new instance waits for its own first layout.
     */
    static boolean afterFirstLayout;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * The instance in front: set in onCreate and onResume, cleared in onPause, and compared
     * against in afterFirstLayout and ResumeMessage to drop work for stale instances.
     */
    public static set mostCurrent;
    /**
     * Weak reference to an instance that paused without finishing, so a later onCreate can finish
     * it; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide B4A context, created by the first onCreate in the process and reused by every
     * later instance.
     */
    public static BA processBA;
    /**
     * True only until the first activity_create in the process has been raised; its value is
     * passed to the handler as the first-time flag.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    public static RuntimePermissions _permissions = null;
    /**
     * Folder and file names below are filled by _process_globals and used by the create routine,
     * the button handlers and the phone id methods.
     */
    public static String _r4wordsdirpath = "";
    public static String _noteskydirpath = "";
    public static String _denotebluedirpath = "";
    public static String _r4words_data = "";
    public static String _pinyintablename = "";
    public static SQL.CursorWrapper _curs_pinyin = null;
    public static String _shengcitablename = "";
    public static SQL.CursorWrapper _curs_shengci = null;
    /**
     * Holds the password dialog's response code as a string, compared against
     * DialogResponse.CANCEL in _btnok_click.
     */
    public static String _dialogresult = "";
    public static String _password = "";
    public static String _my_phoneid = "";
    public static String _my_phoneid_g = "";
    public static String _my_phonecode = "";
    public static int _use_number_record = 0;
    public static String _my_phone_serial = "";
    /**
     * Becomes true once the entered registration code equals _phone_serial; while false, grades
     * two to six stay unchecked at start and are only enabled after a matching save.
     */
    public static boolean _is_correct = false;
    /**
     * Eight-character serial produced by _get_phone_serial and compared with the registration code
     * field.
     */
    public static String _phone_serial = "";
    /**
     * Leading "4" plus the seven characters built by _get_phone_code; this is the text shown in
     * _edtphonecode.
     */
    public static String _phone_code = "";
    public static int _musictype = 0;
    public static String _musicname = "";
    /**
     * Settings mirrored from the settings file as strings; the create routine seeds defaults such
     * as "0.1" and "1" before reading the file.
     */
    public static String _my_ratio = "";
    public static String _my_choose_jifen = "";
    public static String _my_tingxie_jifen = "";
    public static String _my_jifen = "";
    public static String _my_reward = "";
    public static String _back_music_switch = "";
    public static String _beep_sound_switch = "";
    public static int _wordfayintype = 0;
    public static String _wordfayinname = "";
    /**
     * _dataversion comes from the "datavision0" key, and _newdataversion is set to "1" in state
     * 32; state 33 compares the two as numbers.
     */
    public static String _dataversion = "";
    public static String _newdataversion = "";
    public static String _maxtime = "";
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached results of subExists for the key handlers, so each lookup happens once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    /**
     * View and helper wrappers from here down are created fresh in _globals for every instance and
     * bound to views by LoadLayout in the create routine.
     */
    public InputDialog _passworddialog = null;
    public CanvasWrapper.BitmapWrapper _bmp_password = null;
    public StringUtils _stringutils = null;
    public IME _ime = null;
    public Map _settingsmap = null;
    public Map _phoneidmap = null;
    public Map _phoneidgmap = null;
    public SimCard _simcard = null;
    public ButtonWrapper _btnback = null;
    public SpinnerWrapper _spnmusic = null;
    public EditTextWrapper _edtpassword = null;
    public EditTextWrapper _edtchoosejifen = null;
    public EditTextWrapper _edttingxiejifen = null;
    public EditTextWrapper _edtmoney = null;
    public CompoundButtonWrapper.CheckBoxWrapper _cbxgradeone = null;
    public CompoundButtonWrapper.CheckBoxWrapper _cbxgradetwo = null;
    public CompoundButtonWrapper.CheckBoxWrapper _cbxgradethree = null;
    public CompoundButtonWrapper.CheckBoxWrapper _cbxgradefour = null;
    public CompoundButtonWrapper.CheckBoxWrapper _cbxgradefive = null;
    public CompoundButtonWrapper.CheckBoxWrapper _cbxgradesix = null;
    public ButtonWrapper _btnok = null;
    public LabelWrapper _lblshow = null;
    public ButtonWrapper _btncopycode = null;
    public ScrollViewWrapper _scvset = null;
    public PanelWrapper _setpnl = null;
    public EditTextWrapper _edtregistercode = null;
    public EditTextWrapper _edtphonecode = null;
    public ButtonWrapper _btndatafresh = null;
    public BClipboard _clipboard = null;
    public LabelWrapper _lbljiqicode = null;
    public LabelWrapper _lblregistercode = null;
    public ButtonWrapper _btnclearje = null;
    public EditTextWrapper _edtmaxtime = null;
    public SpinnerWrapper _spnwordfayinname = null;
    public ButtonWrapper _btncopymicro = null;
    public ButtonWrapper _btnyinsi = null;
    public main _main = null;
    public starter _starter = null;
    public tingxie _tingxie = null;
    public pinyinchoose _pinyinchoose = null;
    public choose _choose = null;
    public pinyintingxie _pinyintingxie = null;
    public fayinchoose1 _fayinchoose1 = null;
    public fayinchoose _fayinchoose = null;
    public tingxie2 _tingxie2 = null;
    public yinsizhengce _yinsizhengce = null;
    public xuexi _xuexi = null;

    /**
     * Creates processBA on the first start or finishes a lingering older instance, installs an
     * empty BALayout, and defers all B4A setup to afterFirstLayout through WaitForLayout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first instance in the process builds processBA and loads its handler table; the
        // device density is recorded so dip values scale correctly.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "B4A.R4ENwords", "B4A.R4ENwords.set");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (set).");
                p.finish();
            }
        }
        // Marked paused until afterFirstLayout raises activity_resume; the old activity context is
        // detached until the new one exists.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        // WaitForLayout is posted from here only when startFromActivity returns true, polling
        // until the layout has a size.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false)) {
            BA.handler.postDelayed(wl, 5L);
        }
    }

    /**
     * Runs once per instance after the first layout pass: builds the activity context and wrapper,
     * runs the global initializers, raises activity_create and then activity_resume.
     */
    private void afterFirstLayout() {
        // A newer instance may have become current while the layout was pending; in that case this
        // one does nothing.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "B4A.R4ENwords", "B4A.R4ENwords.set");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart at zero for the layout about to be loaded.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Shell-mode runtime only: raises the SHELL and CREATE events and rebinds the wrapper
        // before the normal create path.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "B4A.R4ENwords.set", processBA, activityBA, _activity,
                    Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: process globals first, then _globals creates the view wrappers that
        // activity_create passes to LoadLayout.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (set) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may have finished this screen or started another, so the current
        // instance is checked again before resuming.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (set) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, so it is called by reflection and
        // failures are just logged.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, applied only to items
                        // flagged addToBar.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lowercased with BA.cul, and the listener appends "_click" when
            // raising it.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The focus event is raised only if a handler for it exists.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Raises "<eventname>_click" with the item title as sender and always reports the click as
     * consumed.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Returns the class object that StartActivity calls use to open this screen.
     */
    public static Class<?> getObject() {
        return set.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                    Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                BA.handler.post(hke);
                return true;
            }
            else {
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * A null or true handler result consumes the key; a false result for the back key finishes
         * the screen itself, and any other false result falls back to the framework.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        // Open message boxes are dismissed first, so none outlives the pause.
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (set) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the previous-instance reference so onCreate has nothing left to finish.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Deferred resume that holds its activity weakly and raises activity_resume only if that
     * activity is still mostCurrent when the message runs.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (set) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the "globals" event, which runs _globals and resets the per-instance wrappers and
        // static settings.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            Object[] param = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, param);
        }
    }

    public static void initializeProcessGlobals() {
        // Calls initializeProcessGlobals on the app's main class by reflection; any failure is
        // rethrown unchecked and stops creation.
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void _activity_create(boolean _firsttime) throws Exception {
        // The resumable routine is created without a parent and reaches the activity through
        // mostCurrent.
        ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null, _firsttime);
        rsub.resume(processBA, null);
    }

    /**
     * State machine for activity_create: each case picks the next state, and cases that call
     * WaitFor store a continuation state and return; the runtime later calls resume with the event
     * result and the loop continues from there until state -1.
     */
    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
        public ResumableSub_Activity_Create(set parent, boolean _firsttime) {
            this.parent = parent;
            this._firsttime = _firsttime;
        }

        set parent;
        boolean _firsttime;
        String _permission = "";
        boolean _result = false;
        int _result2 = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        // Layout "set" is loaded first, then "setpnl" inside the scroll view; the
                        // scroll panel takes setpnl's height so the whole form can scroll.
                        mostCurrent._activity.LoadLayout("set", mostCurrent.activityBA);
                        mostCurrent._activity.setTitle(BA.ObjectToCharSequence(""));
                        mostCurrent._scvset.getPanel().LoadLayout("setpnl", mostCurrent.activityBA);
                        mostCurrent._scvset.getPanel().setHeight(mostCurrent._setpnl.getHeight());
                        mostCurrent._spnmusic.Clear();
                        mostCurrent._spnmusic.AddAll(Common.ArrayToList(new String[]{"cradle", "greenleaf"}));
                        mostCurrent._spnmusic.setSelectedIndex(0);
                        mostCurrent._spnwordfayinname.Clear();
                        mostCurrent._spnwordfayinname.AddAll(Common.ArrayToList(new String[]{"", "", ""}));
                        mostCurrent._spnwordfayinname.setSelectedIndex(0);
                        // Asks for phone-state permission; the answer resumes at state 43, which
                        // stores it and moves to state 1.
                        _permissions.CheckAndRequest(processBA, "android.permission.READ_PHONE_STATE");
                        Common.WaitFor("activity_permissionresult", processBA, this, null);
                        this.state = 43;
                        return;

                    case 1:
                        // If the permission was denied, state 3 shows a message; otherwise the
                        // routine goes on to the storage request.
                        this.state = 4;
                        if (!_result) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        // After the message is closed, state 44 finishes this screen and opens
                        // main.
                        Common.MsgboxAsync(BA.ObjectToCharSequence("\u8bf7\u7ed9APP\u8bbf\u95ee\u624b\u673a\u8bc6\u522b\u7801\u6743\u9650\u540e\u91cd\u8bd5\uff0c\u7528\u4e8e\u8bc6\u522b\u7528\u6237\u552f\u4e00\u6027\uff01"),
                                BA.ObjectToCharSequence(""), processBA);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        this.state = 44;
                        return;

                    case 4:
                        this.state = 5;
                        // Storage permission is requested next; state 45 stores the answer and
                        // state 5 branches on it.
                        _permissions.CheckAndRequest(processBA, "android.permission.WRITE_EXTERNAL_STORAGE");
                        Common.WaitFor("activity_permissionresult", processBA, this, null);
                        this.state = 45;
                        return;

                    case 5:
                        this.state = 8;
                        if (!_result) {
                            this.state = 7;
                        }
                        break;

                    case 7:
                        this.state = 8;
                        Common.MsgboxAsync(BA.ObjectToCharSequence(""), BA.ObjectToCharSequence(""), processBA);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        this.state = 46;
                        return;

                    case 8:
                        // The data folder is created when missing, and the bundled database is
                        // copied from assets when absent, so later screens always find a database.
                        this.state = 11;
                        if (!File.Exists(_r4wordsdirpath, "")) {
                            this.state = 10;
                        }
                        break;

                    case 10:
                        this.state = 11;
                        File.MakeDir(File.getDirRootExternal(), "/R4ENWords");
                        break;

                    case 11:
                        this.state = 14;
                        if (!File.Exists(_r4wordsdirpath, _r4words_data)) {
                            this.state = 13;
                        }
                        break;

                    case 13:
                        this.state = 14;
                        File.Copy(File.getDirAssets(), _r4words_data, _r4wordsdirpath, _r4words_data);
                        break;

                    case 14:
                        // Both hidden folders are created when missing; _get_phone_code and
                        // _get_my_phoneid_g write their id maps into them.
                        this.state = 17;
                        if (!File.Exists(_noteskydirpath, "")) {
                            this.state = 16;
                        }
                        break;

                    case 16:
                        this.state = 17;
                        File.MakeDir(File.getDirRootExternal(), "/.notesky/.name/temp");
                        break;

                    case 17:
                        this.state = 20;
                        if (!File.Exists(_denotebluedirpath, "")) {
                            this.state = 19;
                        }
                        break;

                    case 19:
                        this.state = 20;
                        File.MakeDir(File.getDirRootExternal(), "/.denoteblue/.name/temp");
                        break;

                    case 20:
                        // In-memory defaults are set before the settings file is read; they stay
                        // in effect on a first start, because state 23 writes a new file without
                        // reading it.
                        this.state = 21;
                        mostCurrent._simcard.Initialize(processBA);
                        mostCurrent._settingsmap.Initialize();
                        _password = "";
                        _back_music_switch = "0";
                        _musictype = 0;
                        _musicname = "cradle";
                        _beep_sound_switch = "";
                        _my_phonecode = "";
                        _my_phone_serial = "";
                        _my_choose_jifen = "0.1";
                        _my_tingxie_jifen = "1";
                        _my_ratio = "0.1";
                        _my_jifen = "0";
                        _my_reward = "0";
                        _maxtime = "20";
                        _wordfayinname = "";
                        _wordfayintype = 0;
                        _dataversion = "0";
                        break;

                    case 21:
                        // No settings file means a first start, taking state 23; otherwise state
                        // 25 reads the file.
                        if (!File.Exists(_r4wordsdirpath, "R4ENWords_Set.txt")) {
                            this.state = 23;
                        } else {
                            this.state = 25;
                        }
                        break;

                    case 23:
                        // first start: write the default settings
                        this.state = 32;
                        mostCurrent._settingsmap.Put("MusicType", "0");
                        mostCurrent._settingsmap.Put("MusicName", "cradle");
                        mostCurrent._settingsmap.Put("", "0");
                        mostCurrent._settingsmap.Put("myRatio", "0.1");
                        mostCurrent._settingsmap.Put("myReward", "0");
                        mostCurrent._settingsmap.Put("back_music_switch", "0");
                        mostCurrent._settingsmap.Put("beep_sound_switch", "0");
                        mostCurrent._settingsmap.Put("my_Phone_serial", "");
                        mostCurrent._settingsmap.Put("my_choose_jifen", "0.1");
                        mostCurrent._settingsmap.Put("my_tingxie_jifen", "1");
                        mostCurrent._settingsmap.Put("cbxGradeOne", true);
                        mostCurrent._settingsmap.Put("cbxGradeTwo", false);
                        mostCurrent._settingsmap.Put("cbxGradeThree", false);
                        mostCurrent._settingsmap.Put("cbxGradeFour", false);
                        mostCurrent._settingsmap.Put("cbxGradeFive", false);
                        mostCurrent._settingsmap.Put("", false);
                        mostCurrent._settingsmap.Put("MaxTime", "20");
                        mostCurrent._settingsmap.Put("wordfayintype", "0");
                        mostCurrent._settingsmap.Put("wordfayinname", "");
                        mostCurrent._settingsmap.Put("datavision0", "0");
                        File.WriteMap(_r4wordsdirpath, "R4ENWords_Set.txt", mostCurrent._settingsmap);
                        break;

                    case 25:
                        this.state = 26;
                        // The whole map is replaced by the file's contents, and each setting is
                        // copied into its static field.
                        mostCurrent._settingsmap = File.ReadMap(_r4wordsdirpath, "R4ENWords_Set.txt");
                        _password = BA.ObjectToString(mostCurrent._settingsmap.Get("Password"));
                        _back_music_switch = BA.ObjectToString(mostCurrent._settingsmap.Get("back_music_switch"));
                        _musictype = (int) BA.ObjectToNumber(mostCurrent._settingsmap.Get("MusicType"));
                        _musicname = BA.ObjectToString(mostCurrent._settingsmap.Get("MusicName"));
                        _beep_sound_switch = BA.ObjectToString(mostCurrent._settingsmap.Get("beep_sound_switch"));
                        _my_phonecode = BA.ObjectToString(mostCurrent._settingsmap.Get("my_PhoneCode"));
                        _my_phone_serial = BA.ObjectToString(mostCurrent._settingsmap.Get("my_Phone_serial"));
                        _my_ratio = BA.ObjectToString(mostCurrent._settingsmap.Get("myRatio"));
                        _my_choose_jifen = BA.ObjectToString(mostCurrent._settingsmap.Get("my_choose_jifen"));
                        _my_tingxie_jifen = BA.ObjectToString(mostCurrent._settingsmap.Get("my_tingxie_jifen"));
                        _my_jifen = BA.ObjectToString(mostCurrent._settingsmap.Get(""));
                        _my_reward = BA.ObjectToString(mostCurrent._settingsmap.Get("myReward"));
                        _maxtime = BA.ObjectToString(mostCurrent._settingsmap.Get("MaxTime"));
                        _wordfayintype = (int) BA.ObjectToNumber(mostCurrent._settingsmap.Get("wordfayintype"));
                        _wordfayinname = BA.ObjectToString(mostCurrent._settingsmap.Get("wordfayinname"));
                        break;

                    case 26:
                        // The version key is optional: without it, _dataversion keeps "0" from
                        // state 20, and the database is replaced in state 35.
                        this.state = 31;
                        if (mostCurrent._settingsmap.ContainsKey("datavision0")) {
                            this.state = 28;
                        }
                        break;

                    case 28:
                        this.state = 31;
                        _dataversion = BA.ObjectToString(mostCurrent._settingsmap.Get("datavision0"));
                        break;

                    case 31:
                        // Puts the loaded values into the checkboxes, spinners and text fields;
                        // the registration field receives the stored serial, which state 37 then
                        // checks.
                        this.state = 32;
                        mostCurrent._cbxgradeone.setChecked(BA.ObjectToBoolean(mostCurrent._settingsmap.Get("cbxGradeOne")));
                        mostCurrent._cbxgradetwo.setChecked(BA.ObjectToBoolean(mostCurrent._settingsmap.Get("cbxGradeTwo")));
                        mostCurrent._cbxgradethree.setChecked(BA.ObjectToBoolean(mostCurrent._settingsmap.Get("cbxGradeThree")));
                        mostCurrent._cbxgradefour.setChecked(BA.ObjectToBoolean(mostCurrent._settingsmap.Get("cbxGradeFour")));
                        mostCurrent._cbxgradefive.setChecked(BA.ObjectToBoolean(mostCurrent._settingsmap.Get("cbxGradeFive")));
                        mostCurrent._cbxgradesix.setChecked(BA.ObjectToBoolean(mostCurrent._settingsmap.Get("")));
                        mostCurrent._spnmusic.setSelectedIndex(_musictype);
                        mostCurrent._edtpassword.setText(BA.ObjectToCharSequence(_password));
                        mostCurrent._edtchoosejifen.setText(BA.ObjectToCharSequence(_my_choose_jifen));
                        mostCurrent._edttingxiejifen.setText(BA.ObjectToCharSequence(_my_tingxie_jifen));
                        mostCurrent._edtmoney.setText(BA.ObjectToCharSequence(_my_ratio));
                        mostCurrent._edtmaxtime.setText(BA.ObjectToCharSequence(_maxtime));
                        mostCurrent._spnwordfayinname.setSelectedIndex(_wordfayintype);
                        mostCurrent._edtregistercode.setText(BA.ObjectToCharSequence(_my_phone_serial));
                        break;

                    case 32:
                        this.state = 33;
                        // The bitmap is loaded here for the password dialog shown by _btnok_click;
                        // the bundled data version is fixed at "1".
                        mostCurrent._bmp_password.Initialize(File.getDirAssets(), "password.png");
                        _newdataversion = "1";
                        break;

                    case 33:
                        this.state = 36;
                        // Both strings are parsed as doubles, so a stored value that is not
                        // numeric throws out of the routine. Example: stored "0", bundled "1"
                        // leads to a replacement; stored "1" skips it.
                        if (Double.parseDouble(_dataversion) < Double.parseDouble(_newdataversion)) {
                            this.state = 35;
                        }
                        break;

                    case 35:
                        // stored database is older than the bundled one: replace it
                        this.state = 36;
                        File.Delete(_r4wordsdirpath, _r4words_data);
                        File.Delete(_r4wordsdirpath, "");
                        File.Delete(_r4wordsdirpath, "");
                        File.Copy(File.getDirAssets(), _r4words_data, _r4wordsdirpath, _r4words_data);
                        Common.ToastMessageShow(BA.ObjectToCharSequence("\u6570\u636e\u5e93\u5df2\u66f4\u65b0"), false);
                        mostCurrent._settingsmap.Put("datavision0", _newdataversion);
                        File.WriteMap(_r4wordsdirpath, "R4ENWords_Set.txt", mostCurrent._settingsmap);
                        break;

                    case 36:
                        // Recomputes _phone_code and _phone_serial for this device and clears the
                        // registered flag before the comparison.
                        this.state = 37;
                        _get_phone_serial();
                        _is_correct = false;
                        break;

                    case 37:
                        // The serial is compared with the text restored into the registration
                        // field; an exact match unlocks grades two to six.
                        if (_phone_serial.equals(mostCurrent._edtregistercode.getText())) {
                            this.state = 39;
                        } else {
                            this.state = 41;
                        }
                        break;

                    case 39:
                        // Registered: enables the locked grade checkboxes and hides the machine
                        // code and registration controls.
                        this.state = 42;
                        mostCurrent._cbxgradetwo.setEnabled(true);
                        mostCurrent._cbxgradethree.setEnabled(true);
                        mostCurrent._cbxgradefour.setEnabled(true);
                        mostCurrent._cbxgradefive.setEnabled(true);
                        mostCurrent._cbxgradesix.setEnabled(true);
                        _is_correct = true;
                        mostCurrent._lblshow.setText(BA.ObjectToCharSequence(""));
                        mostCurrent._lblshow.setTextColor(Colors.ARGB(255, 100, 100, 100));
                        mostCurrent._lbljiqicode.setVisible(false);
                        mostCurrent._lblregistercode.setVisible(false);
                        mostCurrent._edtphonecode.setVisible(false);
                        mostCurrent._edtregistercode.setVisible(false);
                        mostCurrent._btncopycode.setVisible(false);
                        break;

                    case 41:
                        // Not registered: unchecks grades two to six, leaving grade one as stored,
                        // and empties the registration field.
                        this.state = 42;
                        mostCurrent._cbxgradetwo.setChecked(false);
                        mostCurrent._cbxgradethree.setChecked(false);
                        mostCurrent._cbxgradefour.setChecked(false);
                        mostCurrent._cbxgradefive.setChecked(false);
                        mostCurrent._cbxgradesix.setChecked(false);
                        mostCurrent._edtregistercode.setText(BA.ObjectToCharSequence(""));
                        break;

                    case 42: {
                        this.state = -1;
                        // Relayout: the label's height is measured text height plus 10dip, and the
                        // buttons are stacked 10dip apart below it.
                        TextView lblShowView = mostCurrent._lblshow.getObject();
                        mostCurrent._lblshow.setHeight(mostCurrent._stringutils.MeasureMultilineTextHeight(lblShowView,
                                BA.ObjectToCharSequence(mostCurrent._lblshow.getText())) + Common.DipToCurrent(10));
                        mostCurrent._btncopymicro.setTop(mostCurrent._lblshow.getTop() + mostCurrent._lblshow.getHeight() + Common.DipToCurrent(10));
                        mostCurrent._btndatafresh.setTop(mostCurrent._btncopymicro.getTop() + mostCurrent._btncopymicro.getHeight() + Common.DipToCurrent(10));
                        mostCurrent._btnclearje.setTop(mostCurrent._btndatafresh.getTop() + mostCurrent._btndatafresh.getHeight() + Common.DipToCurrent(10));
                        mostCurrent._lbljiqicode.setTop(mostCurrent._btndatafresh.getTop() + mostCurrent._btndatafresh.getHeight() + Common.DipToCurrent(20));
                        mostCurrent._edtphonecode.setTop(mostCurrent._lbljiqicode.getTop());
                        mostCurrent._lblregistercode.setTop(mostCurrent._lbljiqicode.getTop() + mostCurrent._edtphonecode.getHeight() + Common.DipToCurrent(20));
                        mostCurrent._edtregistercode.setTop(mostCurrent._lblregistercode.getTop());
                        mostCurrent._btncopycode.setTop(mostCurrent._edtphonecode.getTop());
                        // This second placement of _btnclearje overrides the one above and puts it
                        // 20dip above the copy-code button's top edge, minus that button's height.
                        mostCurrent._btnclearje.setTop(mostCurrent._btncopycode.getTop() - mostCurrent._btncopycode.getHeight() - Common.DipToCurrent(20));
                        // The panel ends 50dip below the registration field, and the scroll panel
                        // is given the same height so everything can be reached.
                        mostCurrent._setpnl.setHeight(mostCurrent._edtregistercode.getTop() + mostCurrent._edtregistercode.getHeight() + Common.DipToCurrent(50));
                        mostCurrent._scvset.getPanel().setHeight(mostCurrent._setpnl.getHeight());
                        break;
                    }

                    case 43:
                        // The permission event supplies the permission name and the grant flag;
                        // _result drives the branch in state 1.
                        this.state = 1;
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        break;

                    case 44:
                        this.state = 4;
                        // Message box result: the screen finishes and main starts, and the return
                        // ends this run of the routine.
                        _result2 = (Integer) result[0];
                        mostCurrent._activity.Finish();
                        Common.StartActivity(processBA, main.getObject());
                        return;

                    case 45:
                        // Same unpacking for the storage permission answer, leading to the branch
                        // in state 5.
                        this.state = 5;
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        break;

                    case 46:
                        this.state = 8;
                        // Storage denied: after the message closes, the screen finishes and
                        // returns to main, as in state 44.
                        _result2 = (Integer) result[0];
                        mostCurrent._activity.Finish();
                        Common.StartActivity(processBA, main.getObject());
                        return;

                    default:
                        break;
                }
            }
        }
    }

    public static void _activity_permissionresult(String _permission, boolean _result) throws Exception {
    }

    public static void _msgbox_result(int _result) throws Exception {
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    public static String _btnback_click() throws Exception {
        // Closes settings and opens main without saving anything.
        mostCurrent._activity.Finish();
        Common.StartActivity(processBA, main.getObject());
        return "";
    }

    public static String _btnclearje_click() throws Exception {
        // Blocking confirmation; only the positive answer ensures the data folder exists and then
        // resets the reward.
        int _result = Common.Msgbox2(BA.ObjectToCharSequence("\u6e05\u7a7a\u540e\u91d1\u989d\u6e05\u96f6\uff0c\u5956\u52b1\u8bb0\u5f55\u5c06\u4e22\u5931\uff08\u4e0d\u80fd\u6062\u590d\uff09\uff0c\u4f46\u5df2\u5f97\u5206\u6570\u4e0d\u53d8\uff1b\u4e3b\u8981\u7528\u4e8e\u5bb6\u957f\u5151\u6362\u540e\u91cd\u65b0\u8ba1\u7b97\u5956\u52b1\u91d1\u989d\u3002\u4f60\u771f\u60f3\u6e05\u7a7a\u5417\uff1f"),
                BA.ObjectToCharSequence(""), "", "", "", (Bitmap) Common.Null, mostCurrent.activityBA);
        if (_result == DialogResponse.POSITIVE) {
            if (!File.Exists(_r4wordsdirpath, "")) {
                File.MakeDir(File.getDirRootExternal(), "/R4ENWords");
            }
            _clear_reward();
        }
        return "";
    }

    public static String _btncopycode_click() throws Exception {
        // Copies the displayed machine code to the clipboard so it can be sent for a registration
        // code.
        BClipboard.setText(mostCurrent.activityBA, mostCurrent._edtphonecode.getText());
        Common.ToastMessageShow(BA.ObjectToCharSequence("\u673a\u5668\u7801\u5df2\u590d\u5236"), false);
        return "";
    }

    public static String _btncopymicro_click() throws Exception {
        // Copies a fixed contact string to the clipboard and confirms with a toast.
        BClipboard.setText(mostCurrent.activityBA, "sample-contact-id");
        Common.ToastMessageShow(BA.ObjectToCharSequence("\u5fae\u4fe1\u53f7\u5df2\u590d\u5236"), false);
        return "";
    }

    public static String _btndatafresh_click() throws Exception {
        // After the positive answer, the shared word cursor in choose is closed if it is open,
        // then the database file is deleted and copied again from assets; the settings file and
        // its scores are not touched.
        int _result = Common.Msgbox2(BA.ObjectToCharSequence("\u66ff\u6362\u540e\u6570\u636e\u5e93\u4e2d\u4fdd\u5b58\u7684\u5b66\u4e60\u3001\u6d4b\u8bd5\u548c\u6536\u85cf\u8bb0\u5f55\u5c06\u4e22\u5931\uff0c\u4f46\u5df2\u5f97\u5206\u6570\u548c\u91d1\u989d\u4e0d\u53d8\uff1b\u4e3b\u8981\u7528\u4e8e\u6570\u636e\u5e93\u5347\u7ea7\u3002\u4f60\u771f\u60f3\u66ff\u6362\u5417\uff1f"),
                BA.ObjectToCharSequence(""), "", "", "", (Bitmap) Common.Null, mostCurrent.activityBA);
        if (_result == DialogResponse.POSITIVE) {
            if (!File.Exists(_r4wordsdirpath, "")) {
                File.MakeDir(File.getDirRootExternal(), "/R4ENWords");
            }
            if (choose._wordcursor.IsInitialized()) {
                choose._wordcursor.Close();
            }
            File.Delete(_r4wordsdirpath, _r4words_data);
            File.Delete(_r4wordsdirpath, "");
            File.Delete(_r4wordsdirpath, "");
            File.Copy(File.getDirAssets(), _r4words_data, _r4wordsdirpath, _r4words_data);
            Common.ToastMessageShow(BA.ObjectToCharSequence("\u6570\u636e\u5e93\u5df2\u66ff\u6362"), false);
        }
        return "";
    }

    public static String _btnok_click() throws Exception {
        // Input type 2 is InputType.TYPE_CLASS_NUMBER, so the dialog offers a numeric keypad with
        // masked entry.
        mostCurrent._passworddialog.setInputType(2);
        mostCurrent._passworddialog.setPasswordMode(true);
        mostCurrent._passworddialog.setInput("");
        mostCurrent._passworddialog.setHint("");
        mostCurrent._passworddialog.setHintColor(Colors.ARGB(196, 255, 140, 0));
        // The result defaults to CANCEL, so a canceled dialog returns without any change.
        _dialogresult = BA.NumberToString(DialogResponse.CANCEL);
        _dialogresult = BA.NumberToString(mostCurrent._passworddialog.Show("",
                "\u8bf7\u5bb6\u957f\u8f93\u5165\u5bc6\u7801", "", "", "",
                mostCurrent.activityBA, mostCurrent._bmp_password.getObject()));
        if (_dialogresult.equals(BA.NumberToString(DialogResponse.CANCEL))) {
            return "";
        }
        // The typed text must equal the stored password exactly; with no password stored, an empty
        // input passes, because the input is reset to "" above.
        if (!mostCurrent._passworddialog.getInput().equals(_password)) {
            // wrong password
            Common.Msgbox(BA.ObjectToCharSequence(""), BA.ObjectToCharSequence(""), mostCurrent.activityBA);
            return "";
        }
        // Every field goes into the map and the whole map is written to the file, including
        // whatever is in the registration field, even when it does not match.
        mostCurrent._settingsmap.Put("my_PhoneCode", mostCurrent._edtphonecode.getText());
        mostCurrent._settingsmap.Put("my_Phone_serial", mostCurrent._edtregistercode.getText());
        mostCurrent._settingsmap.Put("MusicType", mostCurrent._spnmusic.getSelectedIndex());
        mostCurrent._settingsmap.Put("MusicName", mostCurrent._spnmusic.getSelectedItem());
        mostCurrent._settingsmap.Put("Password", mostCurrent._edtpassword.getText());
        mostCurrent._settingsmap.Put("my_choose_jifen", mostCurrent._edtchoosejifen.getText());
        mostCurrent._settingsmap.Put("my_tingxie_jifen", mostCurrent._edttingxiejifen.getText());
        mostCurrent._settingsmap.Put("myRatio", mostCurrent._edtmoney.getText());
        mostCurrent._settingsmap.Put("MaxTime", mostCurrent._edtmaxtime.getText());
        mostCurrent._settingsmap.Put("wordfayintype", mostCurrent._spnwordfayinname.getSelectedIndex());
        mostCurrent._settingsmap.Put("wordfayinname", mostCurrent._spnwordfayinname.getSelectedItem());
        mostCurrent._settingsmap.Put("cbxGradeOne", mostCurrent._cbxgradeone.getChecked());
        mostCurrent._settingsmap.Put("cbxGradeTwo", mostCurrent._cbxgradetwo.getChecked());
        mostCurrent._settingsmap.Put("cbxGradeThree", mostCurrent._cbxgradethree.getChecked());
        mostCurrent._settingsmap.Put("cbxGradeFour", mostCurrent._cbxgradefour.getChecked());
        mostCurrent._settingsmap.Put("cbxGradeFive", mostCurrent._cbxgradefive.getChecked());
        mostCurrent._settingsmap.Put("", mostCurrent._cbxgradesix.getChecked());
        File.WriteMap(_r4wordsdirpath, "R4ENWords_Set.txt", mostCurrent._settingsmap);
        // The new password takes effect in memory at once, so the next save asks for it.
        _password = mostCurrent._edtpassword.getText();
        Common.Msgbox(BA.ObjectToCharSequence("\u8bbe\u7f6e\u4fdd\u5b58\u6210\u529f"),
                BA.ObjectToCharSequence(""), mostCurrent.activityBA);
        // Registration is checked again after saving; a match persists the code, enables the
        // locked grades and sets _is_correct, so the check is skipped on later saves.
        _get_phone_serial();
        if (!_is_correct) {
            if (_phone_serial.equals(mostCurrent._edtregistercode.getText())) {
                Common.Msgbox(BA.ObjectToCharSequence(""), BA.ObjectToCharSequence(""), mostCurrent.activityBA);
                _save_register_serial();
                mostCurrent._cbxgradetwo.setEnabled(true);
                mostCurrent._cbxgradethree.setEnabled(true);
                mostCurrent._cbxgradefour.setEnabled(true);
                mostCurrent._cbxgradefive.setEnabled(true);
                mostCurrent._cbxgradesix.setEnabled(true);
                _is_correct = true;
            } else {
                Common.Msgbox(BA.ObjectToCharSequence(""), BA.ObjectToCharSequence(""), mostCurrent.activityBA);
            }
        }
        return "";
    }

    public static String _btnyinsi_click() throws Exception {
        // Opens the yinsizhengce activity; this screen stays open underneath.
        Common.StartActivity(processBA, yinsizhengce.getObject());
        return "";
    }

    public static String _clear_reward() throws Exception {
        // Only myReward is set to "0" and the map is rewritten; the other stored values, such as
        // scores, keep their stored values.
        _my_reward = BA.NumberToString(0);
        mostCurrent._settingsmap.Put("myReward", _my_reward);
        File.WriteMap(_r4wordsdirpath, "R4ENWords_Set.txt", mostCurrent._settingsmap);
        Common.ToastMessageShow(BA.ObjectToCharSequence("\u79ef\u5206\u5956\u52b1\u6210\u529f\u6e05\u96f6"), false);
        return "";
    }

    public static String _exitapp() throws Exception {
        // finishAffinity is called through JavaObject on the process context, closing the
        // activities of this task.
        JavaObject _jo = new JavaObject();
        _jo.InitializeContext(processBA);
        _jo.RunMethod("finishAffinity", (Object[]) Common.Null);
        return "";
    }

    public static String _get_my_phoneid_g() throws Exception {
        // Builds a nine-character id by reordering _my_phoneid, which must already hold nine
        // characters, using a nine-digit index string stored in the hidden denoteblue file; a
        // missing or invalid string is replaced with random digits and saved.
        String[] _digit = new String[9];
        Arrays.fill(_digit, "");
        char[] _phoneidg = new char[9];
        mostCurrent._phoneidgmap.Initialize();
        if (File.Exists(_denotebluedirpath, "DR4ENwords_Set.txt")) {
            mostCurrent._phoneidgmap = File.ReadMap(_denotebluedirpath, "DR4ENwords_Set.txt");
            _my_phoneid_g = BA.ObjectToString(mostCurrent._phoneidgmap.Get("my_PhoneID_G"));
            Common.Log(BA.NumberToString(_my_phoneid_g.length()));
            // The stored string is accepted only if it is nine characters long and numeric; each
            // digit then selects a position in _my_phoneid.
            if (_my_phoneid_g.length() == 9 && !_my_phoneid_g.equals("") && Common.IsNumber(_my_phoneid_g)) {
                for (int alli = 0; alli <= 8; alli++) {
                    _digit[alli] = BA.ObjectToString(_my_phoneid_g.charAt(alli));
                }
                for (int alli = 0; alli <= 8; alli++) {
                    // Example: indices "012345678" return _my_phoneid unchanged, and indices
                    // "100000000" with id "123456789" give "211111111".
                    _phoneidg[alli] = _my_phoneid.charAt((int) Double.parseDouble(_digit[alli]));
                }
                return Common.CharsToString(_phoneidg, 0, 9);
            }
            // An invalid stored string is replaced: nine digits from Common.Rnd(0, 8) are joined,
            // saved under my_PhoneID_G and used as the indices.
            _my_phoneid_g = "";
            for (int alli = 0; alli <= 8; alli++) {
                _digit[alli] = BA.NumberToString(Common.Rnd(0, 8));
                _my_phoneid_g = _my_phoneid_g + _digit[alli];
            }
            mostCurrent._phoneidgmap.Put("my_PhoneID_G", _my_phoneid_g);
            File.WriteMap(_denotebluedirpath, "DR4ENwords_Set.txt", mostCurrent._phoneidgmap);
            for (int alli = 0; alli <= 8; alli++) {
                _phoneidg[alli] = _my_phoneid.charAt((int) Double.parseDouble(_digit[alli]));
            }
            return Common.CharsToString(_phoneidg, 0, 9);
        }
        // No file yet: the same random index string is generated, written to a new file and
        // applied.
        _my_phoneid_g = "";
        for (int alli = 0; alli <= 8; alli++) {
            _digit[alli] = BA.NumberToString(Common.Rnd(0, 8));
            _my_phoneid_g = _my_phoneid_g + _digit[alli];
        }
        mostCurrent._phoneidgmap.Put("my_PhoneID_G", _my_phoneid_g);
        File.WriteMap(_denotebluedirpath, "DR4ENwords_Set.txt", mostCurrent._phoneidgmap);
        for (int alli = 0; alli <= 8; alli++) {
            _phoneidg[alli] = _my_phoneid.charAt((int) Double.parseDouble(_digit[alli]));
        }
        return Common.CharsToString(_phoneidg, 0, 9);
    }

    public static String _get_phone_code() throws Exception {
        // Obtains a nine-digit base and turns it into a "4"-prefixed eight-character code with
        // letters and digits alternating; the result goes to _edtphonecode and _phone_code for
        // _get_phone_serial.
        String[] _phonecodesc = new String[9];
        Arrays.fill(_phonecodesc, "");
        char[] _code = new char[7];
        String _imei = mostCurrent._simcard.Imei();
        String _pcode;
        // Without an IMEI, the base is the stored nine-digit my_PhoneID, or a new random one from
        // Common.Rnd(100000000, 999999999) that is saved, then reordered by _get_my_phoneid_g.
        if (_imei == null) {
            mostCurrent._phoneidmap.Initialize();
            if (File.Exists(_noteskydirpath, "SR4ENwords_Set.txt")) {
                mostCurrent._phoneidmap = File.ReadMap(_noteskydirpath, "SR4ENwords_Set.txt");
                _my_phoneid = BA.ObjectToString(mostCurrent._phoneidmap.Get("my_PhoneID"));
                Common.Log(BA.NumberToString(_my_phoneid.length()));
                if (_my_phoneid.length() == 9 && !_my_phoneid.equals("") && Common.IsNumber(_my_phoneid)) {
                    _pcode = _get_my_phoneid_g();
                } else {
                    _my_phoneid = BA.NumberToString(Common.Rnd(100000000, 999999999));
                    mostCurrent._phoneidmap.Put("my_PhoneID", _my_phoneid);
                    File.WriteMap(_noteskydirpath, "SR4ENwords_Set.txt", mostCurrent._phoneidmap);
                    _pcode = _get_my_phoneid_g();
                }
            } else {
                _my_phoneid = BA.NumberToString(Common.Rnd(100000000, 999999999));
                mostCurrent._phoneidmap.Put("my_PhoneID", _my_phoneid);
                File.WriteMap(_noteskydirpath, "SR4ENwords_Set.txt", mostCurrent._phoneidmap);
                _pcode = _get_my_phoneid_g();
            }
        } else {
            // With an IMEI, its last nine characters are the base; this assumes at least nine
            // characters.
            _pcode = _imei.substring(_imei.length() - 9);
            mostCurrent._phoneidmap.Initialize();
            _my_phoneid = _pcode;
            mostCurrent._phoneidmap.Put("my_PhoneID", _my_phoneid);
            File.WriteMap(_noteskydirpath, "SR4ENWords_Set.txt", mostCurrent._phoneidmap);
            // The identity index string is stored, so _get_my_phoneid_g would return this id
            // unchanged.
            _my_phoneid_g = "012345678";
            mostCurrent._phoneidgmap.Initialize();
            mostCurrent._phoneidgmap.Put("my_PhoneID_G", _my_phoneid_g);
            File.WriteMap(_denotebluedirpath, "DR4ENwords_Set.txt", mostCurrent._phoneidgmap);
        }
        // shuffle the nine id digits
        _phonecodesc[0] = BA.ObjectToString(_pcode.charAt(1));
        _phonecodesc[1] = BA.ObjectToString(_pcode.charAt(2));
        _phonecodesc[2] = BA.ObjectToString(_pcode.charAt(5));
        _phonecodesc[3] = BA.ObjectToString(_pcode.charAt(4));
        _phonecodesc[4] = BA.ObjectToString(_pcode.charAt(6));
        _phonecodesc[5] = BA.ObjectToString(_pcode.charAt(0));
        _phonecodesc[6] = BA.ObjectToString(_pcode.charAt(3));
        _phonecodesc[7] = BA.ObjectToString(_pcode.charAt(8));
        _phonecodesc[8] = BA.ObjectToString(_pcode.charAt(7));
        // Letter positions 0, 2, 4 and 6 sum three digits (0 to 27) and wrap by 26 from 'A'; digit
        // positions sum two digits and wrap by 10 from '0'. Example: base "123456789" shuffles to
        // 2,3,6,5,7,1,4,9,8, and code[0] = 3+6+9 = 18 gives 'S'; the full result is "4S6T0S6P".
        int codeValue0 = (int) (Double.parseDouble(_phonecodesc[1]) + Double.parseDouble(_phonecodesc[2]) + Double.parseDouble(_phonecodesc[7]));
        if (codeValue0 < 26) {
            _code[0] = Common.Chr(codeValue0 + 65);
        } else {
            _code[0] = Common.Chr(codeValue0 + 65 - 26);
        }
        int codeValue2 = (int) (Double.parseDouble(_phonecodesc[3]) + Double.parseDouble(_phonecodesc[2]) + Double.parseDouble(_phonecodesc[8]));
        if (codeValue2 < 26) {
            _code[2] = Common.Chr(codeValue2 + 65);
        } else {
            _code[2] = Common.Chr(codeValue2 + 65 - 26);
        }
        int codeValue4 = (int) (Double.parseDouble(_phonecodesc[4]) + Double.parseDouble(_phonecodesc[1]) + Double.parseDouble(_phonecodesc[8]));
        if (codeValue4 < 26) {
            _code[4] = Common.Chr(codeValue4 + 65);
        } else {
            _code[4] = Common.Chr(codeValue4 + 65 - 26);
        }
        int codeValue1 = (int) (Double.parseDouble(_phonecodesc[5]) + Double.parseDouble(_phonecodesc[3]));
        if (codeValue1 < 10) {
            _code[1] = Common.Chr(codeValue1 + 48);
        } else {
            _code[1] = Common.Chr(codeValue1 + 48 - 10);
        }
        int codeValue3 = (int) (Double.parseDouble(_phonecodesc[2]) + Double.parseDouble(_phonecodesc[6]));
        if (codeValue3 < 10) {
            _code[3] = Common.Chr(codeValue3 + 48);
        } else {
            _code[3] = Common.Chr(codeValue3 + 48 - 10);
        }
        int codeValue5 = (int) (Double.parseDouble(_phonecodesc[7]) + Double.parseDouble(_phonecodesc[4]));
        if (codeValue5 < 10) {
            _code[5] = Common.Chr(codeValue5 + 48);
        } else {
            _code[5] = Common.Chr(codeValue5 + 48 - 10);
        }
        double partialSum = Double.parseDouble(_phonecodesc[5]) + Double.parseDouble(_phonecodesc[8]);
        int codeValue6 = (int) (Double.parseDouble(_phonecodesc[2]) + partialSum);
        if (codeValue6 < 26) {
            _code[6] = Common.Chr(codeValue6 + 65);
        } else {
            _code[6] = Common.Chr(codeValue6 + 65 - 26);
        }
        mostCurrent._edtphonecode.setText(BA.ObjectToCharSequence("4" + Common.CharsToString(_code, 0, 7)));
        _phone_code = "4" + Common.CharsToString(_code, 0, 7);
        return "";
    }

    public static String _get_phone_serial() throws Exception {
        // Calls _get_phone_code, drops its leading "4", and derives eight serial characters from
        // sums of the character codes; every character at an even index of the seven is a letter
        // and every odd one a digit.
        char[] _phonecode7 = new char[7];
        char[] _phoneserials = new char[8];
        _get_phone_code();
        String _code = _phone_code;
        for (int alli = 0; alli <= 6; alli++) {
            _phonecode7[alli] = _code.charAt(alli + 1);
        }
        // 113 is 48+65, the bases of '0' and 'A', so this is the digit's value plus the letter's
        // alphabet index (0 to 34), wrapped once by 26.
        int serialValue0 = Common.Asc(_phonecode7[1]) + Common.Asc(_phonecode7[4]) - 113;
        if (serialValue0 < 26) {
            _phoneserials[0] = Common.Chr(serialValue0 + 65);
        } else {
            _phoneserials[0] = Common.Chr(serialValue0 + 65 - 26);
        }
        // 144 is three times 48, so this is the first digit plus twice the second, 0 to 27.
        int serialValue1 = Common.Asc(_phonecode7[1]) + Common.Asc(_phonecode7[3]) + Common.Asc(_phonecode7[3]) - 144;
        if (serialValue1 < 26) {
            _phoneserials[1] = Common.Chr(serialValue1 + 65);
        } else {
            _phoneserials[1] = Common.Chr(serialValue1 + 65 - 26);
        }
        int serialValue2 = Common.Asc(_phonecode7[6]) + Common.Asc(_phonecode7[4]) + Common.Asc(_phonecode7[4]) - 178;
        if (serialValue2 < 26) {
            _phoneserials[2] = Common.Chr(serialValue2 + 65);
        } else if (serialValue2 < 52) {
            _phoneserials[2] = Common.Chr(serialValue2 + 65 - 26);
        } else {
            _phoneserials[2] = Common.Chr(serialValue2 + 65 - 52);
        }
        // 178 is 65+48+65, the bases of this letter, digit and letter; sums of 26 or more are
        // wrapped by 26 or 52.
        int serialValue3 = Common.Asc(_phonecode7[0]) + Common.Asc(_phonecode7[1]) + Common.Asc(_phonecode7[6]) - 178;
        if (serialValue3 < 26) {
            _phoneserials[3] = Common.Chr(serialValue3 + 65);
        } else if (serialValue3 < 52) {
            _phoneserials[3] = Common.Chr(serialValue3 + 65 - 26);
        } else {
            _phoneserials[3] = Common.Chr(serialValue3 + 65 - 52);
        }
        // 161 is 48+65+48, the bases of a digit, a letter and a digit.
        int serialValue4 = Common.Asc(_phonecode7[1]) + Common.Asc(_phonecode7[4]) + Common.Asc(_phonecode7[5]) - 161;
        if (serialValue4 < 26) {
            _phoneserials[4] = Common.Chr(serialValue4 + 65);
        } else {
            _phoneserials[4] = Common.Chr(serialValue4 + 65 - 26);
        }
        int serialValue5 = Common.Asc(_phonecode7[4]) + Common.Asc(_phonecode7[4]) + Common.Asc(_phonecode7[6]) - 178;
        if (serialValue5 < 26) {
            _phoneserials[5] = Common.Chr(serialValue5 + 65);
        } else if (serialValue5 < 52) {
            _phoneserials[5] = Common.Chr(serialValue5 + 65 - 26);
        } else {
            _phoneserials[5] = Common.Chr(serialValue5 + 65 - 52);
        }
        int serialValue6 = Common.Asc(_phonecode7[4]) + Common.Asc(_phonecode7[5]) + Common.Asc(_phonecode7[1]) - 161;
        if (serialValue6 < 26) {
            _phoneserials[6] = Common.Chr(serialValue6 + 65);
        } else {
            _phoneserials[6] = Common.Chr(serialValue6 + 65 - 26);
        }
        int serialValue7 = Common.Asc(_phonecode7[0]) + Common.Asc(_phonecode7[5]) - 113;
        if (serialValue7 < 26) {
            _phoneserials[7] = Common.Chr(serialValue7 + 65);
        } else {
            _phoneserials[7] = Common.Chr(serialValue7 + 65 - 26);
        }
        // 192 is four times 48, so four digit values are summed (0 to 36) and reduced below 10 by
        // the branches.
        int digitValue = Common.Asc(_phonecode7[1]) + Common.Asc(_phonecode7[3]) + Common.Asc(_phonecode7[5]) + Common.Asc(_phonecode7[1]) - 192;
        // The position to overwrite comes from the sixth code digit; values above 6 drop by 6, so
        // '8' selects index 2, and the index always stays within 0 to 6.
        int digitIndex = Common.Asc(_phonecode7[5]) - 48;
        if (digitIndex > 6) {
            digitIndex -= 6;
        }
        if (digitValue < 10) {
            _phoneserials[digitIndex] = BA.ObjectToChar(digitValue);
        } else if (digitValue < 20) {
            _phoneserials[digitIndex] = BA.ObjectToChar(digitValue - 10);
        } else if (digitValue < 30) {
            _phoneserials[digitIndex] = BA.ObjectToChar(digitValue - 20);
        } else if (digitValue < 40) {
            _phoneserials[digitIndex] = BA.ObjectToChar(digitValue - 30);
        }
        // The eight characters, including the overwritten one, become the serial that is compared
        // with the registration field.
        _phone_serial = Common.CharsToString(_phoneserials, 0, 8);
        return "";
    }

    public static String _globals() throws Exception {
        // Runs through the "globals" event for each new instance: creates fresh wrappers and
        // resets the static settings, so values read in earlier sessions must be loaded again by
        // the create routine.
        mostCurrent._passworddialog = new InputDialog();
        _dialogresult = "";
        mostCurrent._bmp_password = new CanvasWrapper.BitmapWrapper();
        mostCurrent._stringutils = new StringUtils();
        mostCurrent._ime = new IME();
        mostCurrent._settingsmap = new Map();
        mostCurrent._phoneidmap = new Map();
        mostCurrent._phoneidgmap = new Map();
        _password = "";
        _my_phoneid = "";
        _my_phoneid_g = "";
        _my_phonecode = "";
        mostCurrent._simcard = new SimCard();
        _use_number_record = 0;
        _my_phone_serial = "";
        _is_correct = false;
        _phone_serial = "";
        _phone_code = "";
        _musictype = 0;
        _musicname = "";
        _my_ratio = "";
        _my_choose_jifen = "";
        _my_tingxie_jifen = "";
        _my_jifen = "";
        _my_reward = "";
        _back_music_switch = "";
        // The second assignment wins, so both switches start at "0".
        _back_music_switch = "0";
        _beep_sound_switch = "";
        _beep_sound_switch = "0";
        _wordfayintype = 0;
        _wordfayinname = "";
        _dataversion = "";
        _newdataversion = "";
        mostCurrent._btnback = new ButtonWrapper();
        mostCurrent._spnmusic = new SpinnerWrapper();
        mostCurrent._edtpassword = new EditTextWrapper();
        mostCurrent._edtchoosejifen = new EditTextWrapper();
        mostCurrent._edttingxiejifen = new EditTextWrapper();
        mostCurrent._edtmoney = new EditTextWrapper();
        mostCurrent._cbxgradeone = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._cbxgradetwo = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._cbxgradethree = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._cbxgradefour = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._cbxgradefive = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._cbxgradesix = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._btnok = new ButtonWrapper();
        mostCurrent._lblshow = new LabelWrapper();
        mostCurrent._btncopycode = new ButtonWrapper();
        mostCurrent._scvset = new ScrollViewWrapper();
        mostCurrent._setpnl = new PanelWrapper();
        mostCurrent._edtregistercode = new EditTextWrapper();
        mostCurrent._edtphonecode = new EditTextWrapper();
        mostCurrent._btndatafresh = new ButtonWrapper();
        mostCurrent._clipboard = new BClipboard();
        mostCurrent._lbljiqicode = new LabelWrapper();
        mostCurrent._lblregistercode = new LabelWrapper();
        mostCurrent._btnclearje = new ButtonWrapper();
        mostCurrent._edtmaxtime = new EditTextWrapper();
        _maxtime = "";
        mostCurrent._spnwordfayinname = new SpinnerWrapper();
        mostCurrent._btncopymicro = new ButtonWrapper();
        mostCurrent._btnyinsi = new ButtonWrapper();
        return "";
    }

    public static String _process_globals() throws Exception {
        // Paths are the external storage root plus suffixes returned by BA.__b; the table names
        // and the two cursor wrappers are set up here as well.
        _permissions = new RuntimePermissions();
        _r4wordsdirpath = "";
        _r4wordsdirpath = File.getDirRootExternal() + BA.__b(new byte[]{}, 201799);
        _noteskydirpath = "";
        _noteskydirpath = File.getDirRootExternal() + BA.__b(new byte[]{}, 559569);
        _denotebluedirpath = "";
        _denotebluedirpath = File.getDirRootExternal() + BA.__b(new byte[]{}, 361872);
        _r4words_data = "";
        _r4words_data = BA.__b(new byte[]{}, 367002);
        _pinyintablename = "";
        _pinyintablename = BA.__b(new byte[]{}, 823110);
        _curs_pinyin = new SQL.CursorWrapper();
        _shengcitablename = "";
        _shengcitablename = BA.__b(new byte[]{}, 621151);
        _curs_shengci = new SQL.CursorWrapper();
        return "";
    }

    public static String _save_register_serial() throws Exception {
        // Stores the current machine code and registration code and rewrites the whole settings
        // file.
        mostCurrent._settingsmap.Put("my_PhoneCode", mostCurrent._edtphonecode.getText());
        mostCurrent._settingsmap.Put("my_Phone_serial", mostCurrent._edtregistercode.getText());
        File.WriteMap(_r4wordsdirpath, "R4ENWords_Set.txt", mostCurrent._settingsmap);
        return "";
    }

    public static String _setpnl_click() throws Exception {
        // A tap on the settings panel hides the soft keyboard.
        mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
        return "";
    }

    /**
     * Polls every 5 ms until the root layout has a width, then fixes its layout params to the
     * measured size and runs afterFirstLayout once for the current instance.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
