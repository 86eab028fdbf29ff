/*
 * Runs a four-option quiz screen: each row of a word query becomes a question whose correct text
 * is placed at a random one of four positions. Each scored answer updates per-word counters in a
 * database table and running jifen and reward totals in a settings file. Startup is a resumable
 * sequence that requests permissions, prepares folders, database and settings, loads sounds and
 * images, checks registration and only then builds the word query. Navigation lives in static
 * fields: _num_now is the question shown, _last_num the highest one answered, and
 * _right_ans/_my_ans hold positions per question.
 */
package B4A.R4ENwords;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.gifdecoder.GifDecoder;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import simcard.SimCard;

/**
 * Keeps process-wide quiz state in static fields, which outlive any single instance, and
 * per-instance view wrappers that _globals rebuilds for every new instance. Static handlers reach
 * the live instance through mostCurrent, so they assume one is showing.
 */
public class pinyinchoose extends Activity implements B4AActivity {
    /**
     * Set by WaitForLayout once the content view has a width; reset in every onCreate so
     * afterFirstLayout runs exactly once per instance.
     */
    static boolean afterFirstLayout;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * The foreground instance: set in onCreate and onResume, cleared in onPause, so code that
     * dereferences it outside those bounds meets null.
     */
    public static pinyinchoose mostCurrent;
    /**
     * Weak reference to an instance that was paused without finishing; the next onCreate finishes
     * it so only one instance stays alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Created by the first onCreate of the process and reused by every later instance; it raises
     * events, runs hooks and holds the paused flag.
     */
    public static BA processBA;
    /**
     * True until the first activity_create event has been raised in this process, and passed to
     * that event as its first-time flag.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    public static RuntimePermissions _permissions = null;
    public static String _appdirr4 = "";
    public static String _serialdir = "";
    public static String _denotedir = "";
    public static String _r4words_data = "";
    public static String _pinyintablename = "";
    public static SQL.CursorWrapper _curs_pinyin = null;
    public static String _shengcitablename = "";
    public static SQL.CursorWrapper _curs_shengci = null;
    public static int _rowid_pinyin = 0;
    public static int _rowid_shengci = 0;
    /**
     * Reinitialized from _appdirr4 and _r4words_data before each query and each update rather than
     * kept open from startup.
     */
    public static SQL _database = null;
    public static StringUtils _stringutils = null;
    public static String _sqlquery = "";
    /**
     * Result of the word query built at startup; its row number equals the question number, and
     * next_question moves it to _num_now before any column is read.
     */
    public static SQL.CursorWrapper _wordcursor = null;
    /**
     * Stats row for the current word fetched by _cishu_per_show; _is_shou_cang reads it, so it has
     * to be refreshed first.
     */
    public static SQL.CursorWrapper _statscursor = null;
    /**
     * Drives the GIF animation; its interval is rewritten to each frame's own delay.
     */
    public static Timer _giftimer = null;
    public static Timer _sparetimer = null;
    public static Timer _unusedtimer = null;
    public static MediaPlayerWrapper _bgmusicplayer = null;
    public static MediaPlayerWrapper _beepwrongplayer = null;
    public static MediaPlayerWrapper _beeprightplayer = null;
    /**
     * Touch state for the transparent overlay: the start point, the last point used for dragging,
     * the largest Manhattan distance moved so far, and whether the current press may still become
     * a click.
     */
    public static float _touchstartx = 0.0F;
    public static float _touchstarty = 0.0F;
    public static float _lasttouchx = 0.0F;
    public static float _lasttouchy = 0.0F;
    public static float _movedistance = 0.0F;
    public static boolean _touchtracking = false;
    /**
     * While true, moves on the overlay drag _imageview1; set by tapping the image and also during
     * startup.
     */
    public static boolean _img_pressed = false;
    public static String _password = "";
    public static String _my_phoneid = "";
    public static String _my_phoneid_g = "";
    public static String _my_phonecode = "";
    public static int _musictype = 0;
    public static int _gifframeindex = 0;
    public static int _use_number_record = 0;
    public static String _my_phone_serial = "";
    /**
     * Set by _register_validation when the stored serial equals the derived one; chooses the
     * grade-filtered query and suppresses the message box at the last question.
     */
    public static boolean _is_correct = false;
    public static String _phone_serial = "";
    public static String _phone_code = "";
    public static String _gradefilter = "";
    public static String _fayincondition = "";
    public static String _cbxgradeone = "";
    public static String _cbxgradetwo = "";
    public static String _cbxgradethree = "";
    public static String _cbxgradefour = "";
    public static String _cbxgradefive = "";
    public static String _cbxgradesix = "";
    public static String _musicname = "";
    /**
     * True while an answer is being processed, including the one-second pause before the next
     * question, so taps inside that span are ignored.
     */
    public static boolean _answerbusy = false;
    /**
     * Index of the question on screen and also the word cursor row, from 0 to row count minus 1.
     */
    public static int _num_now = 0;
    /**
     * Highest question index already answered, -1 before any answer. A question with _num_now
     * greater than this is open: it gets a fresh random answer position and must be answered
     * before Next is enabled.
     */
    public static int _last_num = 0;
    /**
     * Position 1-4 of the correct option for each question; sized row count plus one at startup
     * and filled only when a question is first shown open.
     */
    public static int[] _right_ans = null;
    /**
     * Position the user chose for each question, taken from the tapped button's tag; 0 means not
     * yet answered.
     */
    public static int[] _my_ans = null;
    public static String _pinyin_string = "";
    public static String _ans_string = "";
    /**
     * Option texts at indices 1-4, matching positions A-D; index 0 is never filled.
     */
    public static String[] _answeroptions = null;
    public static String[] _ans_tmp = null;
    /**
     * Totals and increments held as numeric strings because they round-trip through the settings
     * map; every use parses them with Double.parseDouble, so a non-numeric stored value throws.
     */
    public static String _my_jifen = "";
    public static String _my_ratio = "";
    public static String _my_reward = "";
    public static String _my_choose_jifen = "";
    public static String _my_tingxie_jifen = "";
    public static int _wordfayintype = 0;
    public static String _wordfayinname = "";
    public static String _dataversion = "";
    public static String _newdataversion = "";
    /**
     * Sound switches stored as the strings "0" and "1"; the toggles compute 1 minus the parsed
     * value and the checks compare against those strings.
     */
    public static String _back_music_switch = "";
    public static String _beep_sound_switch = "";
    public static String _maxtime = "";
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    /**
     * In-memory copy of R4ENWords_Set.txt; each change is written back whole with File.WriteMap,
     * and _register_validation replaces the map with a fresh read of the file.
     */
    public Map _settingsmap = null;
    public Map _serialmap = null;
    public Map _phonemap = null;
    public GifDecoder _gifdecoder = null;
    public ImageViewWrapper _imageview1 = null;
    public ButtonWrapper _btnspare = null;
    public CompoundButtonWrapper.ToggleButtonWrapper _togglespare = null;
    public CompoundButtonWrapper.ToggleButtonWrapper _back_music = null;
    public PanelWrapper _panel1 = null;
    public LabelWrapper _lbltitle = null;
    public CompoundButtonWrapper.RadioButtonWrapper _radiobutton1 = null;
    public CompoundButtonWrapper.RadioButtonWrapper _radiobutton2 = null;
    public CompoundButtonWrapper.RadioButtonWrapper _radiobutton3 = null;
    public CompoundButtonWrapper.RadioButtonWrapper _radiobutton4 = null;
    public PanelWrapper _toppanel = null;
    public SimCard _simcard = null;
    public ButtonWrapper _btnchoose = null;
    public ButtonWrapper _btnnext = null;
    public ButtonWrapper _btnprevious = null;
    public LabelWrapper _lbltype = null;
    public CanvasWrapper.BitmapWrapper _bmp_off = null;
    public CanvasWrapper.BitmapWrapper _bmp_on = null;
    public CanvasWrapper.BitmapWrapper _bmp_beep_off = null;
    public CanvasWrapper.BitmapWrapper _bmp_beep_on = null;
    public BitmapDrawable _backimg_off = null;
    public BitmapDrawable _backimg_on = null;
    public ImageViewWrapper _imgswitch = null;
    public CanvasWrapper.BitmapWrapper _bmp_a = null;
    public CanvasWrapper.BitmapWrapper _bmp_b = null;
    public CanvasWrapper.BitmapWrapper _bmp_c = null;
    public CanvasWrapper.BitmapWrapper _bmp_d = null;
    public CanvasWrapper.BitmapWrapper _bmp_error = null;
    public CanvasWrapper.BitmapWrapper _bmp_right = null;
    public ImageViewWrapper _imga = null;
    public ImageViewWrapper _imgb = null;
    public ImageViewWrapper _imgc = null;
    public ImageViewWrapper _imgd = null;
    public ButtonWrapper _btnshoucang = null;
    public LabelWrapper _lblshoucang = null;
    public StateListDrawable _staronbackground = null;
    public StateListDrawable _staroffbackground = null;
    public BitmapDrawable _starbitmap = null;
    public BitmapDrawable _starbitmapspare = null;
    public ButtonWrapper _btna = null;
    public ButtonWrapper _btnb = null;
    public ButtonWrapper _btnc = null;
    public ButtonWrapper _btnd = null;
    public LabelWrapper _lbla = null;
    public LabelWrapper _lblb = null;
    public LabelWrapper _lblc = null;
    public LabelWrapper _lbld = null;
    public LabelWrapper _lblpinyin = null;
    public LabelWrapper _lbltitle2 = null;
    public LabelWrapper _lblright_num = null;
    public LabelWrapper _lblwrong_num = null;
    public LabelWrapper _lblright = null;
    public LabelWrapper _lblwrong = null;
    public LabelWrapper _lblper = null;
    public LabelWrapper _lbltot = null;
    public LabelWrapper _lblshou = null;
    public LabelWrapper _lblmyjifen = null;
    public LabelWrapper _lblmymoney = null;
    public ImageViewWrapper _img_beep_switch = null;
    public ButtonWrapper _btnback = null;
    public main _main = null;
    public starter _starter = null;
    public tingxie _tingxie = null;
    public set _set = null;
    public choose _choose = null;
    public pinyintingxie _pinyintingxie = null;
    public fayinchoose1 _fayinchoose1 = null;
    public fayinchoose _fayinchoose = null;
    public tingxie2 _tingxie2 = null;
    public yinsizhengce _yinsizhengce = null;
    public xuexi _xuexi = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first instance in the process builds processBA and loads its table of event
        // subs; a later instance instead finishes any earlier one still remembered in previousOne.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "B4A.R4ENwords", "B4A.R4ENwords.pinyinchoose");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (pinyinchoose).");
                previous.finish();
            }
        }
        // The activity counts as paused until afterFirstLayout clears the flag after the views
        // have real sizes.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the reference to the previous instance's BA; afterFirstLayout installs the new
        // one.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        // Creation continues in WaitForLayout, which polls until the layout has a width; the first
        // poll is posted here only when startFromActivity returns true.
        WaitForLayout waitForLayout = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // Another instance may have become current during the wait; only the current one goes on
        // to build its BA.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "B4A.R4ENwords", "B4A.R4ENwords.pinyinchoose");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // View id numbering restarts before this instance's layout is loaded.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the instance is announced to the runtime before create, and the activity
        // wrapper is bound again afterwards.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "B4A.R4ENwords.pinyinchoose", processBA, activityBA,
                    _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: process globals through main, then per-instance globals, then
        // activity_create with isFirst, and resume only after that.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (pinyinchoose) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // Checked again because mostCurrent can change while activity_create runs; resume is
        // raised only for the instance that is still current.
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (pinyinchoose) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks the platform by reflection to rebuild the options menu so items added during create
        // appear; failures are printed and ignored.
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
        // Items collect in call order; onCreateOptionsMenu turns each into a menu entry.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when a handler for its click exists; it is reached
            // through reflection, and any failure is printed and skipped.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        // With no collected items the method returns false, so no menu is shown.
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null) {
                mi.setIcon(bmi.drawable);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each entry raises its event name in lower case with _click appended when tapped.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button becomes the activity_actionbarhomeclick event; other items go to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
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
        // Focus changes are raised only when a handler exists for them.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return pinyinchoose.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook gets the key first; then activity_keypress if such a handler exists, with that
        // check cached in onKeySubExist after the first key press.
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // The back key is handled after the current event on newer devices.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = keyCode;
                BA.handler.post(delayed);
                return true;
            }
            // Other keys are raised at once; when the handler declines, the default key handling
            // runs.
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            // A null result counts as handled, as does true; only false falls through to the
            // default handling.
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it, then passes it to hooks.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses of an instance that never finished its layout, or was already replaced, are
        // ignored.
        if (_activity == null || this != mostCurrent) {
            return;
        }
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (pinyinchoose) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null) {
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        processBA.setActivityPaused(true);
        // From here static handlers have no current instance until onResume sets one again.
        mostCurrent = null;
        // A paused but unfinished instance is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume is raised through a posted ResumeMessage, and only once create has built
        // activityBA; the first resume after creation comes from afterFirstLayout instead.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the runtime first, then to hooks, which receive the codes but not the
        // data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the globals event so _globals builds fresh view wrappers and resets quiz state
        // for this instance.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Raises one activity_permissionresult per permission, granted meaning the result equals
        // PERMISSION_GRANTED (0); this is the event that wakes the WaitFor calls in the startup
        // sequence.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Calls main's initializeProcessGlobals by reflection; any failure is rethrown
            // unchecked and stops creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void _activity_create(boolean _firsttime) throws Exception {
        // Starts the resumable startup sequence; the call returns at its first wait, and later
        // steps run as permission and dialog results arrive.
        new ResumableSub_Activity_Create(null, _firsttime).resume(processBA, null);
    }

    public static void _activity_permissionresult(String _permission, boolean _result) throws Exception {
    }

    public static void _msgbox_result(int _result) throws Exception {
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        // Pausing the activity only pauses the music; _activity_resume restarts it when the
        // background switch is "1".
        if (_bgmusicplayer.IsPlaying()) {
            _bgmusicplayer.Pause();
        }
        return "";
    }

    public static String _activity_resume() throws Exception {
        if (_back_music_switch.equals("1")) {
            _bgmusicplayer.Play();
        }
        return "";
    }

    public static String _back_music_checkedchange(boolean _checked) throws Exception {
        // Follows the toggle view's state directly, without looking at _back_music_switch.
        if (!_checked) {
            _bgmusicplayer.Pause();
        } else {
            _bgmusicplayer.Play();
        }
        return "";
    }

    public static String _beep_error() throws Exception {
        // The clip is loaded from assets again before each play, and nothing is played unless the
        // beep switch is "1".
        if (_beep_sound_switch.equals("1")) {
            _beepwrongplayer.Load(File.getDirAssets(), "beep_wrong.wav");
            _beepwrongplayer.Play();
        }
        return "";
    }

    public static String _beep_right() throws Exception {
        // Same as _beep_error, for the right-answer clip.
        if (_beep_sound_switch.equals("1")) {
            _beeprightplayer.Load(File.getDirAssets(), "beep_right.wav");
            _beeprightplayer.Play();
        }
        return "";
    }

    public static String _btn_ini() throws Exception {
        // Sets all four markers back to their letter images, removing right and error marks;
        // _change_bmp starts from this state.
        mostCurrent._imga.setBitmap(mostCurrent._bmp_a.getObject());
        mostCurrent._imgb.setBitmap(mostCurrent._bmp_b.getObject());
        mostCurrent._imgc.setBitmap(mostCurrent._bmp_c.getObject());
        mostCurrent._imgd.setBitmap(mostCurrent._bmp_d.getObject());
        return "";
    }

    public static String _btnback_click() throws Exception {
        // This screen is finished before main is started, so back does not return here.
        mostCurrent._activity.Finish();
        Common.StartActivity(processBA, main.getObject());
        return "";
    }

    public static void _btnchoose_click() throws Exception {
        new ResumableSub_btnChoose_Click(null).resume(processBA, null);
    }

    public static String _btnnext_click() throws Exception {
        // If the shown question is answered (_num_now <= _last_num) it moves one ahead and
        // redraws. If that reaches the open question, the marks are cleared and Next disabled
        // until it is answered. Example: _last_num 2 and _num_now 2 move to 3; next_question gives
        // question 3 a new position, _change_bmp marks it right because _my_ans[3] is 0, and
        // _btn_ini then removes that mark.
        if (_num_now < _wordcursor.getRowCount() - 1) {
            if (_num_now <= _last_num) {
                _num_now++;
                _next_question();
                _change_bmp();
            }
            if (_num_now > _last_num) {
                _btn_ini();
                mostCurrent._btnnext.setEnabled(false);
            }
        } else if (!_is_correct) {
            Common.Msgbox(BA.ObjectToCharSequence("\u672a\u6ce8\u518c\u7248\u53ea\u80fd\u6d4b\u8bd550\u8bcd\uff0c\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u5b8c\u6210\u6ce8\u518c"),
                    BA.ObjectToCharSequence(""), mostCurrent.activityBA);
        }
        return "";
    }

    public static String _btnnext_longclick() throws Exception {
        // Jumps straight to the first open question, _last_num + 1: with _last_num 5 and _num_now
        // 1 it shows question 6 with markers cleared and Next disabled.
        if (_num_now < _wordcursor.getRowCount() - 1) {
            if (_num_now <= _last_num) {
                _num_now = _last_num + 1;
                _next_question();
                _change_bmp();
            }
            if (_num_now > _last_num) {
                _btn_ini();
                mostCurrent._btnnext.setEnabled(false);
            }
        } else if (!_is_correct) {
            Common.Msgbox(BA.ObjectToCharSequence("\u672a\u6ce8\u518c\u7248\u53ea\u80fd\u6d4b\u8bd550\u8bcd\uff0c\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u5b8c\u6210\u6ce8\u518c"),
                    BA.ObjectToCharSequence(""), mostCurrent.activityBA);
        }
        return "";
    }

    public static String _btnprevious_click() throws Exception {
        // Steps back one question. _num_now never exceeds _last_num + 1, so the target is always
        // answered: next_question keeps its stored position and _change_bmp redraws the chosen and
        // correct marks. Next is re-enabled for walking forward again.
        if (_num_now > 0) {
            _num_now--;
            _next_question();
            mostCurrent._btnnext.setEnabled(true);
            _change_bmp();
            _is_shou_cang();
        }
        return "";
    }

    public static String _btnprevious_longclick() throws Exception {
        // Returns to question 0; all recorded answers and positions stay as they are.
        if (_num_now > 0) {
            _num_now = 0;
            _next_question();
            mostCurrent._btnnext.setEnabled(true);
            _change_bmp();
            _is_shou_cang();
        }
        return "";
    }

    public static String _btnshoucang_click() throws Exception {
        // Shares the label's click handler so the button and the label toggle the same way.
        _lblshoucang_click();
        return "";
    }

    public static String _button1_click() throws Exception {
        // Plays the wrong-answer clip without checking the beep switch.
        _beepwrongplayer.Load(File.getDirAssets(), "beep_wrong.wav");
        _beepwrongplayer.Play();
        return "";
    }

    public static String _change_bmp() throws Exception {
        // Draws the marks for the current question from the stored answers. A correct choice gets
        // only the right image; otherwise the chosen position gets the error image and the correct
        // position the right image. With _my_ans 0 only the correct position is marked. Example:
        // _my_ans 2 and _right_ans 4 give B error and D right.
        _btn_ini();
        if (_my_ans[_num_now] == _right_ans[_num_now]) {
            if (_my_ans[_num_now] == 1) {
                mostCurrent._imga.setBitmap(mostCurrent._bmp_right.getObject());
            } else if (_my_ans[_num_now] == 2) {
                mostCurrent._imgb.setBitmap(mostCurrent._bmp_right.getObject());
            } else if (_my_ans[_num_now] == 3) {
                mostCurrent._imgc.setBitmap(mostCurrent._bmp_right.getObject());
            } else if (_my_ans[_num_now] == 4) {
                mostCurrent._imgd.setBitmap(mostCurrent._bmp_right.getObject());
            }
        } else {
            if (_my_ans[_num_now] == 1) {
                mostCurrent._imga.setBitmap(mostCurrent._bmp_error.getObject());
            } else if (_my_ans[_num_now] == 2) {
                mostCurrent._imgb.setBitmap(mostCurrent._bmp_error.getObject());
            } else if (_my_ans[_num_now] == 3) {
                mostCurrent._imgc.setBitmap(mostCurrent._bmp_error.getObject());
            } else if (_my_ans[_num_now] == 4) {
                mostCurrent._imgd.setBitmap(mostCurrent._bmp_error.getObject());
            }
            if (_right_ans[_num_now] == 1) {
                mostCurrent._imga.setBitmap(mostCurrent._bmp_right.getObject());
            } else if (_right_ans[_num_now] == 2) {
                mostCurrent._imgb.setBitmap(mostCurrent._bmp_right.getObject());
            } else if (_right_ans[_num_now] == 3) {
                mostCurrent._imgc.setBitmap(mostCurrent._bmp_right.getObject());
            } else if (_right_ans[_num_now] == 4) {
                mostCurrent._imgd.setBitmap(mostCurrent._bmp_right.getObject());
            }
        }
        return "";
    }

    public static String _choose_add_jifen_reward() throws Exception {
        // Adds _my_choose_jifen to _my_jifen, and that amount times _my_ratio to _my_reward; with
        // the startup defaults 0.1 and 0.1, totals of 0 and 0 become 0.1 and 0.01. Both are saved
        // at once and shown with at most two decimals and none forced, so 2 shows as 2.
        _my_jifen = BA.NumberToString(Double.parseDouble(_my_jifen) + Double.parseDouble(_my_choose_jifen));
        _my_reward = BA.NumberToString(Double.parseDouble(_my_reward)
                + Double.parseDouble(_my_choose_jifen) * Double.parseDouble(_my_ratio));
        mostCurrent._settingsmap.Put("", _my_jifen);
        mostCurrent._settingsmap.Put("myReward", _my_reward);
        File.WriteMap(_appdirr4, "R4ENWords_Set.txt", mostCurrent._settingsmap);
        mostCurrent._lblmyjifen.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_jifen), 1, 2, 0, false)));
        mostCurrent._lblmymoney.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_reward), 1, 2, 0, false)));
        return "";
    }

    public static String _choose_reduce_jifen_reward() throws Exception {
        // Mirror of _choose_add_jifen_reward that subtracts the same amounts; the totals have no
        // lower bound, so 0 and 0 become -0.1 and -0.01 with the defaults.
        _my_jifen = BA.NumberToString(Double.parseDouble(_my_jifen) - Double.parseDouble(_my_choose_jifen));
        _my_reward = BA.NumberToString(Double.parseDouble(_my_reward)
                - Double.parseDouble(_my_choose_jifen) * Double.parseDouble(_my_ratio));
        mostCurrent._settingsmap.Put("", _my_jifen);
        mostCurrent._settingsmap.Put("myReward", _my_reward);
        File.WriteMap(_appdirr4, "R4ENWords_Set.txt", mostCurrent._settingsmap);
        mostCurrent._lblmyjifen.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_jifen), 1, 2, 0, false)));
        mostCurrent._lblmymoney.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_reward), 1, 2, 0, false)));
        return "";
    }

    public static String _choose_right_shengcitable_update() throws Exception {
        String _chenggongliang;
        // _chenggongliang is read from the word row and incremented, a null becoming 1;
        // _shibailiang falls back to 0 when null. The logged value is the ratio after this answer:
        // 3 and 1 become 4 / (4 + 1) = 0.8.
        if (_wordcursor.GetString("") == null) {
            _chenggongliang = BA.NumberToString(1);
        } else {
            _chenggongliang = BA.NumberToString(Double.parseDouble(_wordcursor.GetString("")) + 1.0);
        }
        String _shibailiang = _wordcursor.GetString("") == null ? BA.NumberToString(0) : _wordcursor.GetString("");
        Common.Log(BA.NumberToString(Double.parseDouble(_chenggongliang)
                / (Double.parseDouble(_chenggongliang) + Double.parseDouble(_shibailiang))));
        String _word = _wordcursor.GetString("");
        // Single quotes in the word are doubled so it stays one SQL literal: it's becomes it''s.
        _sqlquery = "UPDATE " + _shengcitablename + "" + _chenggongliang.trim()
                + "' where \u5355\u8bcd='" + (_word == null ? null : _word.replace("'", "''")) + "'";
        // The database is reinitialized for this update, and the totals are raised only after it
        // has run.
        _database.Initialize(_appdirr4, _r4words_data, false);
        _database.ExecNonQuery(_sqlquery);
        _choose_add_jifen_reward();
        return "";
    }

    public static String _choose_wrong_shengcitable_update() throws Exception {
        String _shibailiang;
        // Same as the right-answer update with the roles swapped: _shibailiang is incremented
        // (null becomes 1) and _chenggongliang kept or set to 0, then the totals are lowered.
        // Example: _shibailiang 2 and _chenggongliang 5 log 5 / (3 + 5) = 0.625.
        if (_wordcursor.GetString("") == null) {
            _shibailiang = BA.NumberToString(1);
        } else {
            _shibailiang = BA.NumberToString(Double.parseDouble(_wordcursor.GetString("")) + 1.0);
        }
        String _chenggongliang;
        if (_wordcursor.GetString("") == null) {
            _chenggongliang = BA.NumberToString(0);
        } else {
            _chenggongliang = _wordcursor.GetString("");
        }
        Common.Log(BA.NumberToString(Double.parseDouble(_chenggongliang)
                / (Double.parseDouble(_shibailiang) + Double.parseDouble(_chenggongliang))));
        String _word = _wordcursor.GetString("");
        _sqlquery = "UPDATE " + _shengcitablename + "" + _shibailiang.trim()
                + "' where \u5355\u8bcd='" + (_word == null ? null : _word.replace("'", "''")) + "'";
        _database.Initialize(_appdirr4, _r4words_data, false);
        _database.ExecNonQuery(_sqlquery);
        _choose_reduce_jifen_reward();
        return "";
    }

    public static String _cishu_per_show() throws Exception {
        // Fetches the stats row for the current word, quotes doubled, and shows its two counters,
        // 0 for null, plus the success percentage. replace is called on the word directly, so it
        // must not be null.
        String _wordforward = _wordcursor.GetString("").replace("'", "''");
        _sqlquery = "" + _shengcitablename + " where \u5355\u8bcd = '" + _wordforward + "'";
        _database.Initialize(_appdirr4, _r4words_data, false);
        _statscursor.setObject(_database.ExecQuery(_sqlquery));
        // Only the first matching row is read.
        _statscursor.setPosition(0);
        if (_statscursor.GetString("") != null) {
            mostCurrent._lblright.setText(BA.ObjectToCharSequence(_statscursor.GetString("")));
        } else {
            mostCurrent._lblright.setText(BA.ObjectToCharSequence("0"));
        }
        if (_statscursor.GetString("") != null) {
            mostCurrent._lblwrong.setText(BA.ObjectToCharSequence(_statscursor.GetString("")));
        } else {
            mostCurrent._lblwrong.setText(BA.ObjectToCharSequence("0"));
        }
        double _right = Double.parseDouble(mostCurrent._lblright.getText());
        double _wrong = Double.parseDouble(mostCurrent._lblwrong.getText());
        // 3 and 1 give 3 / 4 * 100 = 75%, with no decimals; when both are 0 it shows 0% instead of
        // dividing by zero.
        if (_right + _wrong != 0.0) {
            mostCurrent._lblper.setText(BA.ObjectToCharSequence(
                    Common.NumberFormat2(_right / (_right + _wrong) * 100.0, 1, 0, 0, false) + "%"));
        } else {
            mostCurrent._lblper.setText(BA.ObjectToCharSequence("0%"));
        }
        return "";
    }

    // Formats a duration in milliseconds as m:ss.
    public static String _formattime(int _ms) throws Exception {
        // Rounds to whole seconds before splitting: 125600 ms gives 126 s, shown as 2:06 with
        // seconds padded to two digits, and 59600 ms rounds up to 1:00.
        int _totalseconds = (int) Common.Round(_ms / 1000.0);
        int _minutes = (int) Common.Floor(_totalseconds / 60.0);
        int _seconds = _totalseconds % 60;
        return Common.NumberFormat(_minutes, 1, 0) + ":" + Common.NumberFormat(_seconds, 2, 0);
    }

    // Manhattan distance from the point where tracking started.
    public static float _istouched(float _x, float _y) throws Exception {
        // Start (10, 10) and point (13, 14) give 3 + 4 = 7.
        return (float) (Common.Abs(_touchstartx - _x) + Common.Abs(_touchstarty - _y));
    }

    // Builds a nine-character id by permuting my_phoneid with the stored (or newly generated) index sequence.
    public static String _get_my_phoneid_g() throws Exception {
        String[] _ranint = new String[9];
        Arrays.fill(_ranint, "");
        char[] _a = new char[9];
        mostCurrent._phonemap.Initialize();
        // A stored sequence is reused only when it is nine numeric characters; each digit picks a
        // character of _my_phoneid by index, so _my_phoneid must be longer than the largest digit.
        // Example: _my_phoneid 987654321 with 012345678 stays 987654321, and with 876543210
        // becomes 123456789.
        if (File.Exists(_denotedir, "DR4ENwords_Set.txt")) {
            mostCurrent._phonemap = File.ReadMap(_denotedir, "DR4ENwords_Set.txt");
            _my_phoneid_g = BA.ObjectToString(mostCurrent._phonemap.Get("my_PhoneID_G"));
            Common.Log(BA.NumberToString(_my_phoneid_g.length()));
            if (_my_phoneid_g.length() == 9 && !_my_phoneid_g.equals("") && Common.IsNumber(_my_phoneid_g)) {
                for (int _m = 0; _m <= 8; _m++) {
                    _ranint[_m] = BA.ObjectToString(_my_phoneid_g.charAt(_m));
                }
                for (int _n = 0; _n <= 8; _n++) {
                    _a[_n] = _my_phoneid.charAt((int) Double.parseDouble(_ranint[_n]));
                }
                return Common.CharsToString(_a, 0, 9);
            }
            // An invalid stored value is replaced by nine Rnd(0, 8) digits, each 0-7 because the
            // upper bound is exclusive; the new sequence is saved and applied the same way.
            _my_phoneid_g = "";
            for (int _m = 0; _m <= 8; _m++) {
                _ranint[_m] = BA.NumberToString(Common.Rnd(0, 8));
                _my_phoneid_g = _my_phoneid_g + _ranint[_m];
            }
            mostCurrent._phonemap.Put("my_PhoneID_G", _my_phoneid_g);
            File.WriteMap(_denotedir, "DR4ENwords_Set.txt", mostCurrent._phonemap);
            for (int _n = 0; _n <= 8; _n++) {
                _a[_n] = _my_phoneid.charAt((int) Double.parseDouble(_ranint[_n]));
            }
            return Common.CharsToString(_a, 0, 9);
        }
        // Without the file the same generation runs, and the file is created holding only this
        // entry.
        _my_phoneid_g = "";
        for (int _m = 0; _m <= 8; _m++) {
            _ranint[_m] = BA.NumberToString(Common.Rnd(0, 8));
            _my_phoneid_g = _my_phoneid_g + _ranint[_m];
        }
        mostCurrent._phonemap.Put("my_PhoneID_G", _my_phoneid_g);
        File.WriteMap(_denotedir, "DR4ENwords_Set.txt", mostCurrent._phonemap);
        for (int _n = 0; _n <= 8; _n++) {
            _a[_n] = _my_phoneid.charAt((int) Double.parseDouble(_ranint[_n]));
        }
        return Common.CharsToString(_a, 0, 9);
    }

    // Derives phone_code from the last nine digits of the IMEI, or from a stored random id when no IMEI is available.
    public static String _get_phone_code() throws Exception {
        String[] _codea = new String[9];
        Arrays.fill(_codea, "");
        char[] _a = new char[7];
        String _imei = mostCurrent._simcard.Imei();
        String _phoneid;
        // Without an IMEI, a nine-digit random my_PhoneID is kept in the serial file, created or
        // replaced when missing or not nine digits, and passed through _get_my_phoneid_g.
        if (_imei == null) {
            mostCurrent._serialmap.Initialize();
            if (File.Exists(_serialdir, "SR4ENwords_Set.txt")) {
                mostCurrent._serialmap = File.ReadMap(_serialdir, "SR4ENwords_Set.txt");
                _my_phoneid = BA.ObjectToString(mostCurrent._serialmap.Get("my_PhoneID"));
                Common.Log(BA.NumberToString(_my_phoneid.length()));
                if (_my_phoneid.length() == 9 && !_my_phoneid.equals("") && Common.IsNumber(_my_phoneid)) {
                    _phoneid = _get_my_phoneid_g();
                } else {
                    _my_phoneid = BA.NumberToString(Common.Rnd(100000000, 999999999));
                    mostCurrent._serialmap.Put("my_PhoneID", _my_phoneid);
                    File.WriteMap(_serialdir, "SR4ENwords_Set.txt", mostCurrent._serialmap);
                    _phoneid = _get_my_phoneid_g();
                }
            } else {
                _my_phoneid = BA.NumberToString(Common.Rnd(100000000, 999999999));
                mostCurrent._serialmap.Put("my_PhoneID", _my_phoneid);
                File.WriteMap(_serialdir, "SR4ENwords_Set.txt", mostCurrent._serialmap);
                _phoneid = _get_my_phoneid_g();
            }
        } else {
            // With an IMEI its last nine characters are used and saved, and the identity sequence
            // 012345678 is stored so a later permutation leaves them unchanged. The IMEI needs at
            // least nine characters for substring to work.
            _phoneid = _imei.substring(_imei.length() - 9);
            mostCurrent._serialmap.Initialize();
            _my_phoneid = _phoneid;
            mostCurrent._serialmap.Put("my_PhoneID", _my_phoneid);
            File.WriteMap(_serialdir, "SR4ENWords_Set.txt", mostCurrent._serialmap);
            _my_phoneid_g = "012345678";
            mostCurrent._phonemap.Initialize();
            mostCurrent._phonemap.Put("my_PhoneID_G", _my_phoneid_g);
            File.WriteMap(_denotedir, "DR4ENwords_Set.txt", mostCurrent._phonemap);
        }
        // The nine characters are rearranged into _codea, and each step below sums chosen digits
        // and maps the sum to a letter counted from 'A' or a digit counted from '0', wrapping
        // once. Every character must be a digit because each is parsed as a number.
        _codea[0] = BA.ObjectToString(_phoneid.charAt(1));
        _codea[1] = BA.ObjectToString(_phoneid.charAt(2));
        _codea[2] = BA.ObjectToString(_phoneid.charAt(5));
        _codea[3] = BA.ObjectToString(_phoneid.charAt(4));
        _codea[4] = BA.ObjectToString(_phoneid.charAt(6));
        _codea[5] = BA.ObjectToString(_phoneid.charAt(0));
        _codea[6] = BA.ObjectToString(_phoneid.charAt(3));
        _codea[7] = BA.ObjectToString(_phoneid.charAt(8));
        _codea[8] = BA.ObjectToString(_phoneid.charAt(7));
        int _intone = (int) (Double.parseDouble(_codea[1]) + Double.parseDouble(_codea[2]) + Double.parseDouble(_codea[7]));
        // Three digits sum to 0-27, so one subtraction of 26 keeps the letter in A-Z: 27 gives
        // 'B'.
        if (_intone < 26) {
            _intone += 65;
            _a[0] = Common.Chr(_intone);
        } else {
            _intone += 65;
            _a[0] = Common.Chr(_intone - 26);
        }
        int _inttwo = (int) (Double.parseDouble(_codea[3]) + Double.parseDouble(_codea[2]) + Double.parseDouble(_codea[8]));
        if (_inttwo < 26) {
            _inttwo += 65;
            _a[2] = Common.Chr(_inttwo);
        } else {
            _inttwo += 65;
            _a[2] = Common.Chr(_inttwo - 26);
        }
        int _intthree = (int) (Double.parseDouble(_codea[4]) + Double.parseDouble(_codea[1]) + Double.parseDouble(_codea[8]));
        if (_intthree < 26) {
            _intthree += 65;
            _a[4] = Common.Chr(_intthree);
        } else {
            _intthree += 65;
            _a[4] = Common.Chr(_intthree - 26);
        }
        int _intfour = (int) (Double.parseDouble(_codea[5]) + Double.parseDouble(_codea[3]));
        // Two digits sum to 0-18, so one subtraction of 10 keeps the result in 0-9: 13 gives '3'.
        if (_intfour < 10) {
            _intfour += 48;
            _a[1] = Common.Chr(_intfour);
        } else {
            _intfour += 48;
            _a[1] = Common.Chr(_intfour - 10);
        }
        int _intfive = (int) (Double.parseDouble(_codea[2]) + Double.parseDouble(_codea[6]));
        if (_intfive < 10) {
            _intfive += 48;
            _a[3] = Common.Chr(_intfive);
        } else {
            _intfive += 48;
            _a[3] = Common.Chr(_intfive - 10);
        }
        int _intsix = (int) (Double.parseDouble(_codea[7]) + Double.parseDouble(_codea[4]));
        if (_intsix < 10) {
            _intsix += 48;
            _a[5] = Common.Chr(_intsix);
        } else {
            _intsix += 48;
            _a[5] = Common.Chr(_intsix - 10);
        }
        double _sum = Double.parseDouble(_codea[5]) + Double.parseDouble(_codea[8]);
        int _intseven = (int) (Double.parseDouble(_codea[2]) + _sum);
        if (_intseven < 26) {
            _intseven += 65;
            _a[6] = Common.Chr(_intseven);
        } else {
            _intseven += 65;
            _a[6] = Common.Chr(_intseven - 26);
        }
        // The code is "4" followed by seven characters, letters at even positions and digits at
        // odd ones; it is left in _phone_code.
        _phone_code = "4" + Common.CharsToString(_a, 0, 7);
        return "";
    }

    // Derives the expected registration serial from phone_code.
    public static String _get_phone_serial() throws Exception {
        char[] _b = new char[7];
        char[] _a = new char[8];
        // Recomputes _phone_code, which can also write the serial and id files, then works on the
        // seven characters after its leading "4".
        _get_phone_code();
        String _str = _phone_code;
        for (int _i = 0; _i <= 6; _i++) {
            _b[_i] = _str.charAt(_i + 1);
        }
        // Each of the eight output letters comes from a sum of character codes of _b minus a fixed
        // offset, wrapped into A-Z by subtracting 26 or, at some positions, 52.
        int _c0 = Common.Asc(_b[1]) + Common.Asc(_b[4]) - 113;
        if (_c0 < 26) {
            _c0 += 65;
            _a[0] = Common.Chr(_c0);
        } else {
            _c0 += 65;
            _a[0] = Common.Chr(_c0 - 26);
        }
        int _c1 = Common.Asc(_b[1]) + Common.Asc(_b[3]) + Common.Asc(_b[3]) - 144;
        if (_c1 < 26) {
            _c1 += 65;
            _a[1] = Common.Chr(_c1);
        } else {
            _c1 += 65;
            _a[1] = Common.Chr(_c1 - 26);
        }
        int _c2 = Common.Asc(_b[6]) + Common.Asc(_b[4]) + Common.Asc(_b[4]) - 178;
        if (_c2 < 26) {
            _c2 += 65;
            _a[2] = Common.Chr(_c2);
        } else if (_c2 < 52) {
            _c2 += 65;
            _a[2] = Common.Chr(_c2 - 26);
        } else {
            _c2 += 65;
            _a[2] = Common.Chr(_c2 - 52);
        }
        int _c3 = Common.Asc(_b[0]) + Common.Asc(_b[1]) + Common.Asc(_b[6]) - 178;
        if (_c3 < 26) {
            _c3 += 65;
            _a[3] = Common.Chr(_c3);
        } else if (_c3 < 52) {
            _c3 += 65;
            _a[3] = Common.Chr(_c3 - 26);
        } else {
            _c3 += 65;
            _a[3] = Common.Chr(_c3 - 52);
        }
        int _c4 = Common.Asc(_b[1]) + Common.Asc(_b[4]) + Common.Asc(_b[5]) - 161;
        if (_c4 < 26) {
            _c4 += 65;
            _a[4] = Common.Chr(_c4);
        } else {
            _c4 += 65;
            _a[4] = Common.Chr(_c4 - 26);
        }
        int _c5 = Common.Asc(_b[4]) + Common.Asc(_b[4]) + Common.Asc(_b[6]) - 178;
        if (_c5 < 26) {
            _c5 += 65;
            _a[5] = Common.Chr(_c5);
        } else if (_c5 < 52) {
            _c5 += 65;
            _a[5] = Common.Chr(_c5 - 26);
        } else {
            _c5 += 65;
            _a[5] = Common.Chr(_c5 - 52);
        }
        int _c6 = Common.Asc(_b[4]) + Common.Asc(_b[5]) + Common.Asc(_b[1]) - 161;
        if (_c6 < 26) {
            _c6 += 65;
            _a[6] = Common.Chr(_c6);
        } else {
            _c6 += 65;
            _a[6] = Common.Chr(_c6 - 26);
        }
        int _c7 = Common.Asc(_b[0]) + Common.Asc(_b[5]) - 113;
        if (_c7 < 26) {
            _c7 += 65;
            _a[7] = Common.Chr(_c7);
        } else {
            _c7 += 65;
            _a[7] = Common.Chr(_c7 - 26);
        }
        int _check = Common.Asc(_b[1]) + Common.Asc(_b[3]) + Common.Asc(_b[5]) + Common.Asc(_b[1]) - 192;
        // _b[5] is a digit character, so _pos is 0-9 and drops to 0-6 when above 6 ('9' gives 3),
        // always inside the eight-character array; that position is overwritten according to
        // _check, and left as it is when _check is 40 or more.
        int _pos = Common.Asc(_b[5]) - 48;
        if (_pos > 6) {
            _pos -= 6;
        }
        if (_check < 10) {
            _a[_pos] = BA.ObjectToChar(_check);
        } else if (_check < 20) {
            _a[_pos] = BA.ObjectToChar(_check - 10);
        } else if (_check < 30) {
            _a[_pos] = BA.ObjectToChar(_check - 20);
        } else if (_check < 40) {
            _a[_pos] = BA.ObjectToChar(_check - 30);
        }
        // The serial is left in _phone_serial for _register_validation to compare.
        _phone_serial = Common.CharsToString(_a, 0, 8);
        return "";
    }

    public static String _loadgifasset() throws Exception {
        // Loads the animation asset; _load_gif releases earlier frames before calling this.
        mostCurrent._gifdecoder.Load(File.getDirAssets(), "timg (26).gif");
        return "";
    }

    public static String _globals() throws Exception {
        // Runs for each new instance through the globals event: fresh wrappers and maps, quiz
        // navigation at question 0 with empty answer arrays, and both sound switches at "0" until
        // the startup sequence reads the settings file.
        mostCurrent._settingsmap = new Map();
        mostCurrent._serialmap = new Map();
        mostCurrent._phonemap = new Map();
        _password = "";
        _my_phoneid = "";
        _my_phoneid_g = "";
        _my_phonecode = "";
        _musictype = 0;
        _stringutils = new StringUtils();
        mostCurrent._gifdecoder = new GifDecoder();
        _gifframeindex = 0;
        mostCurrent._imageview1 = new ImageViewWrapper();
        mostCurrent._btnspare = new ButtonWrapper();
        mostCurrent._togglespare = new CompoundButtonWrapper.ToggleButtonWrapper();
        mostCurrent._back_music = new CompoundButtonWrapper.ToggleButtonWrapper();
        mostCurrent._panel1 = new PanelWrapper();
        mostCurrent._lbltitle = new LabelWrapper();
        mostCurrent._radiobutton1 = new CompoundButtonWrapper.RadioButtonWrapper();
        mostCurrent._radiobutton2 = new CompoundButtonWrapper.RadioButtonWrapper();
        mostCurrent._radiobutton3 = new CompoundButtonWrapper.RadioButtonWrapper();
        mostCurrent._radiobutton4 = new CompoundButtonWrapper.RadioButtonWrapper();
        mostCurrent._toppanel = new PanelWrapper();
        mostCurrent._simcard = new SimCard();
        _use_number_record = 0;
        _my_phone_serial = "";
        _is_correct = false;
        _phone_serial = "";
        _phone_code = "";
        _gradefilter = "";
        _fayincondition = "";
        _cbxgradeone = "";
        _cbxgradetwo = "";
        _cbxgradethree = "";
        _cbxgradefour = "";
        _cbxgradefive = "";
        _cbxgradesix = "";
        _musicname = "";
        _answerbusy = false;
        mostCurrent._btnchoose = new ButtonWrapper();
        mostCurrent._btnnext = new ButtonWrapper();
        mostCurrent._btnprevious = new ButtonWrapper();
        mostCurrent._lbltype = new LabelWrapper();
        mostCurrent._bmp_off = new CanvasWrapper.BitmapWrapper();
        mostCurrent._bmp_on = new CanvasWrapper.BitmapWrapper();
        mostCurrent._bmp_beep_off = new CanvasWrapper.BitmapWrapper();
        mostCurrent._bmp_beep_on = new CanvasWrapper.BitmapWrapper();
        mostCurrent._backimg_off = new BitmapDrawable();
        mostCurrent._backimg_on = new BitmapDrawable();
        mostCurrent._imgswitch = new ImageViewWrapper();
        mostCurrent._bmp_a = new CanvasWrapper.BitmapWrapper();
        mostCurrent._bmp_b = new CanvasWrapper.BitmapWrapper();
        mostCurrent._bmp_c = new CanvasWrapper.BitmapWrapper();
        mostCurrent._bmp_d = new CanvasWrapper.BitmapWrapper();
        mostCurrent._bmp_error = new CanvasWrapper.BitmapWrapper();
        mostCurrent._bmp_right = new CanvasWrapper.BitmapWrapper();
        mostCurrent._imga = new ImageViewWrapper();
        mostCurrent._imgb = new ImageViewWrapper();
        mostCurrent._imgc = new ImageViewWrapper();
        mostCurrent._imgd = new ImageViewWrapper();
        mostCurrent._btnshoucang = new ButtonWrapper();
        mostCurrent._lblshoucang = new LabelWrapper();
        mostCurrent._staronbackground = new StateListDrawable();
        mostCurrent._staroffbackground = new StateListDrawable();
        mostCurrent._starbitmap = new BitmapDrawable();
        mostCurrent._starbitmapspare = new BitmapDrawable();
        _num_now = 0;
        _last_num = 0;
        // Empty placeholders; the startup sequence replaces both with arrays sized from the word
        // query.
        _right_ans = new int[0];
        _my_ans = new int[0];
        mostCurrent._btna = new ButtonWrapper();
        mostCurrent._btnb = new ButtonWrapper();
        mostCurrent._btnc = new ButtonWrapper();
        mostCurrent._btnd = new ButtonWrapper();
        _pinyin_string = "";
        _ans_string = "";
        _answeroptions = new String[5];
        Arrays.fill(_answeroptions, "");
        _ans_tmp = new String[0];
        Arrays.fill(_ans_tmp, "");
        mostCurrent._lbla = new LabelWrapper();
        mostCurrent._lblb = new LabelWrapper();
        mostCurrent._lblc = new LabelWrapper();
        mostCurrent._lbld = new LabelWrapper();
        mostCurrent._lblpinyin = new LabelWrapper();
        mostCurrent._lbltitle2 = new LabelWrapper();
        mostCurrent._lblright_num = new LabelWrapper();
        mostCurrent._lblwrong_num = new LabelWrapper();
        mostCurrent._lblright = new LabelWrapper();
        mostCurrent._lblwrong = new LabelWrapper();
        mostCurrent._lblper = new LabelWrapper();
        mostCurrent._lbltot = new LabelWrapper();
        mostCurrent._lblshou = new LabelWrapper();
        mostCurrent._lblmyjifen = new LabelWrapper();
        mostCurrent._lblmymoney = new LabelWrapper();
        _my_jifen = "";
        _my_ratio = "";
        _my_reward = "";
        _my_choose_jifen = "";
        _my_tingxie_jifen = "";
        mostCurrent._img_beep_switch = new ImageViewWrapper();
        _wordfayintype = 0;
        _wordfayinname = "";
        _dataversion = "";
        _newdataversion = "";
        _back_music_switch = "";
        _back_music_switch = "0";
        _beep_sound_switch = "";
        _beep_sound_switch = "0";
        mostCurrent._btnback = new ButtonWrapper();
        _maxtime = "";
        return "";
    }

    public static String _imageview1_click() throws Exception {
        // Tapping the image stops a running animation or restarts it from frame 0, and in both
        // cases enables dragging.
        _img_pressed = true;
        if (_giftimer.getEnabled()) {
            _giftimer.setEnabled(false);
        } else {
            _load_gif();
        }
        return "";
    }

    public static String _img_beep_sound_switch_initialize() throws Exception {
        // Shows both switch images from the current settings and starts or pauses the background
        // music to match.
        if (_beep_sound_switch.equals("1")) {
            mostCurrent._img_beep_switch.setBitmap(mostCurrent._bmp_beep_on.getObject());
        } else {
            mostCurrent._img_beep_switch.setBitmap(mostCurrent._bmp_beep_off.getObject());
        }
        if (_back_music_switch.equals("0")) {
            mostCurrent._imgswitch.setBitmap(mostCurrent._bmp_off.getObject());
            _bgmusicplayer.Pause();
        } else {
            mostCurrent._imgswitch.setBitmap(mostCurrent._bmp_on.getObject());
            _bgmusicplayer.Play();
        }
        return "";
    }

    public static String _img_beep_switch_click() throws Exception {
        // 1 minus the parsed value flips between "0" and "1", and the comparison below depends on
        // that string form; the new value is saved to the settings file at once.
        _beep_sound_switch = BA.NumberToString(1.0 - Double.parseDouble(_beep_sound_switch));
        if (_beep_sound_switch.equals("1")) {
            mostCurrent._img_beep_switch.setBitmap(mostCurrent._bmp_beep_on.getObject());
        } else {
            mostCurrent._img_beep_switch.setBitmap(mostCurrent._bmp_beep_off.getObject());
        }
        mostCurrent._settingsmap.Put("beep_sound_switch", _beep_sound_switch);
        File.WriteMap(_appdirr4, "R4ENWords_Set.txt", mostCurrent._settingsmap);
        return "";
    }

    public static String _imgswitch_click() throws Exception {
        // Same flip for background music, which is paused or played immediately and saved.
        _back_music_switch = BA.NumberToString(1.0 - Double.parseDouble(_back_music_switch));
        if (_back_music_switch.equals("0")) {
            mostCurrent._imgswitch.setBitmap(mostCurrent._bmp_off.getObject());
            _bgmusicplayer.Pause();
        } else {
            mostCurrent._imgswitch.setBitmap(mostCurrent._bmp_on.getObject());
            _bgmusicplayer.Play();
        }
        mostCurrent._settingsmap.Put("back_music_switch", _back_music_switch);
        File.WriteMap(_appdirr4, "R4ENWords_Set.txt", mostCurrent._settingsmap);
        return "";
    }

    public static String _is_shou_cang() throws Exception {
        // Picks the star drawable from the stats row that _cishu_per_show fetched; a value of 1
        // selects the on state.
        if (_statscursor.GetInt("") == 1) {
            mostCurrent._btnshoucang.setBackground(mostCurrent._staronbackground.getObject());
            mostCurrent._lblshoucang.setText(BA.ObjectToCharSequence(""));
        } else {
            mostCurrent._btnshoucang.setBackground(mostCurrent._staroffbackground.getObject());
            mostCurrent._lblshoucang.setText(BA.ObjectToCharSequence(""));
        }
        return "";
    }

    public static String _lblshoucang_click() throws Exception {
        // The label text decides the direction of the toggle, so the label and the background
        // change together; the table row is updated afterwards in either case.
        if (mostCurrent._lblshoucang.getText().equals("")) {
            mostCurrent._btnshoucang.setBackground(mostCurrent._staronbackground.getObject());
            mostCurrent._lblshoucang.setText(BA.ObjectToCharSequence(""));
            Common.ToastMessageShow(BA.ObjectToCharSequence(""), false);
        } else {
            mostCurrent._btnshoucang.setBackground(mostCurrent._staroffbackground.getObject());
            mostCurrent._lblshoucang.setText(BA.ObjectToCharSequence(""));
        }
        _shoucang_shengcitable_update();
        return "";
    }

    public static String _load_gif() throws Exception {
        // Frames are released before reloading, and the first interval comes from frame 0's delay
        // so timing follows the file.
        mostCurrent._gifdecoder.DisposeFrames();
        _loadgifasset();
        _gifframeindex = 0;
        _giftimer.setInterval(mostCurrent._gifdecoder.Delay(_gifframeindex));
        mostCurrent._imageview1.setBitmap(mostCurrent._gifdecoder.Frame(_gifframeindex));
        _giftimer.setEnabled(true);
        return "";
    }

    public static String _next_question() throws Exception {
        // The cursor moves to _num_now first, then the stats labels are refreshed and the title
        // and options are filled from that row.
        _wordcursor.setPosition(_num_now);
        _cishu_per_show();
        _pinyin_string = _wordcursor.GetString("");
        mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("" + _pinyin_string
                + "\u201d \u5bf9\u5e94\u7684\u7ffb\u8bd1\u3002"));
        // The title grows to its measured multi-line text height plus 10 pixels.
        mostCurrent._lbltitle.setHeight(_stringutils.MeasureMultilineTextHeight(mostCurrent._lbltitle.getObject(),
                BA.ObjectToCharSequence(mostCurrent._lbltitle.getText())) + 10);
        _ans_string = "" + _wordcursor.GetString("");
        if (_ans_string != null) {
            // A new question gets a random position (1-4) for the correct answer.
            if (_num_now > _last_num) {
                _right_ans[_num_now] = Common.Rnd(1, 5);
            }
            // The split needs at least three parts; the first three become the other options
            // placed around the correct text.
            _ans_tmp = Regex.Split("", _ans_string);
            // Positions 1-4 map to cases 0-3; the correct text goes to that index and the three
            // other parts fill the rest in order. Example: position 3 gives ans_tmp[0],
            // ans_tmp[1], correct text, ans_tmp[2].
            switch (BA.switchObjectToInt(_right_ans[_num_now], 1, 2, 3, 4)) {
                case 0:
                    _answeroptions[1] = _wordcursor.GetString("");
                    _answeroptions[2] = _ans_tmp[0];
                    _answeroptions[3] = _ans_tmp[1];
                    _answeroptions[4] = _ans_tmp[2];
                    break;
                case 1:
                    _answeroptions[1] = _ans_tmp[0];
                    _answeroptions[2] = _wordcursor.GetString("");
                    _answeroptions[3] = _ans_tmp[1];
                    _answeroptions[4] = _ans_tmp[2];
                    break;
                case 2:
                    _answeroptions[1] = _ans_tmp[0];
                    _answeroptions[2] = _ans_tmp[1];
                    _answeroptions[3] = _wordcursor.GetString("");
                    _answeroptions[4] = _ans_tmp[2];
                    break;
                case 3:
                    _answeroptions[1] = _ans_tmp[0];
                    _answeroptions[2] = _ans_tmp[1];
                    _answeroptions[3] = _ans_tmp[2];
                    _answeroptions[4] = _wordcursor.GetString("");
                    break;
                default:
                    break;
            }
            mostCurrent._lbla.setText(BA.ObjectToCharSequence(_answeroptions[1]));
            mostCurrent._lblb.setText(BA.ObjectToCharSequence(_answeroptions[2]));
            mostCurrent._lblc.setText(BA.ObjectToCharSequence(_answeroptions[3]));
            mostCurrent._lbld.setText(BA.ObjectToCharSequence(_answeroptions[4]));
            _is_shou_cang();
        }
        return "";
    }

    public static String _process_globals() throws Exception {
        // Runs once per process: storage paths under the external root, the database and cursor
        // objects, timers, media players and cleared touch state.
        _permissions = new RuntimePermissions();
        _appdirr4 = "";
        _appdirr4 = File.getDirRootExternal() + BA.__b(new byte[]{}, 516121);
        _serialdir = "";
        _serialdir = File.getDirRootExternal() + BA.__b(new byte[]{}, 474129);
        _denotedir = "";
        _denotedir = File.getDirRootExternal() + BA.__b(new byte[]{}, 651229);
        _r4words_data = "";
        _r4words_data = BA.__b(new byte[]{}, 987819);
        _pinyintablename = "";
        _pinyintablename = BA.__b(new byte[]{}, 864305);
        _curs_pinyin = new SQL.CursorWrapper();
        _shengcitablename = "";
        _shengcitablename = BA.__b(new byte[]{}, 812832);
        _curs_shengci = new SQL.CursorWrapper();
        _rowid_pinyin = 0;
        _rowid_shengci = 0;
        _database = new SQL();
        _stringutils = new StringUtils();
        _sqlquery = "";
        _wordcursor = new SQL.CursorWrapper();
        _statscursor = new SQL.CursorWrapper();
        _giftimer = new Timer();
        _sparetimer = new Timer();
        _unusedtimer = new Timer();
        _bgmusicplayer = new MediaPlayerWrapper();
        _beepwrongplayer = new MediaPlayerWrapper();
        _beeprightplayer = new MediaPlayerWrapper();
        _touchstartx = 0.0F;
        _touchstarty = 0.0F;
        _lasttouchx = 0.0F;
        _lasttouchy = 0.0F;
        _movedistance = 0.0F;
        _touchtracking = false;
        _img_pressed = false;
        return "";
    }

    public static String _register_validation() throws Exception {
        // Rereads the settings file, replacing the in-memory map, and marks the copy registered
        // only when the stored my_Phone_serial equals the freshly derived serial.
        _is_correct = false;
        mostCurrent._settingsmap.Clear();
        mostCurrent._settingsmap = File.ReadMap(_appdirr4, "R4ENWords_Set.txt");
        _my_phone_serial = BA.ObjectToString(mostCurrent._settingsmap.Get("my_Phone_serial"));
        _get_phone_serial();
        if (_phone_serial.equals(_my_phone_serial)) {
            _is_correct = true;
        }
        return "";
    }

    // Forwards a touch to the topmost child view of the panel under the given point.
    public static String _dispatchtouchtopanel(PanelWrapper _panel, int _x, int _y, String _action) throws Exception {
        // Converts to panel-relative coordinates because child positions are relative to the
        // panel.
        int _localx = _x - _panel.getLeft();
        int _localy = _y - _panel.getTop();
        // Walks the children from the last added, drawn on top, and acts on the first one
        // containing the point; edges are excluded, so a point exactly on a border hits nothing.
        for (int _i = _panel.getNumberOfViews() - 1; _i >= 0; _i--) {
            ConcreteViewWrapper _view = _panel.GetView(_i);
            if (_view.getLeft() >= _localx || _view.getLeft() + _view.getWidth() <= _localx || _view.getTop() >= _localy
                    || _view.getTop() + _view.getHeight() <= _localy) {
                continue;
            }
            Reflection _reflection = new Reflection();
            _reflection.Target = _view.getObject();
            // The first case sets the pressed state, the second clears it, and the third clicks
            // the view or, for an EditText, makes it focusable in touch mode instead.
            switch (BA.switchObjectToInt(_action, "DOWN", "", "CLICK")) {
                case 0:
                    _reflection.RunMethod2("setPressed", "True", "java.lang.boolean");
                    break;
                case 1:
                    _reflection.RunMethod2("setPressed", "False", "java.lang.boolean");
                    break;
                case 2:
                    if (_view.getObjectOrNull() instanceof EditText) {
                        _reflection.RunMethod2("setFocusableInTouchMode", "True", "java.lang.boolean");
                        break;
                    }
                    _reflection.RunMethod("performClick");
                    break;
                default:
                    break;
            }
            // Only one view receives each action.
            break;
        }
        return "";
    }

    public static String _shoucang_shengcitable_update() throws Exception {
        // Flips the flag read from the word row, 0 giving "1" and any other value "0"; the word is
        // quote-escaped and the database reinitialized before the update.
        String _shoucang = _wordcursor.GetInt("") == 0 ? "1" : "0";
        String _word = _wordcursor.GetString("");
        _sqlquery = "UPDATE " + _shengcitablename + "" + _shoucang.trim() + "' where \u5355\u8bcd='"
                + (_word == null ? null : _word.replace("'", "''")) + "'";
        _database.Initialize(_appdirr4, _r4words_data, false);
        _database.ExecNonQuery(_sqlquery);
        return "";
    }

    public static String _timer1_tick() throws Exception {
        // Advances one frame and wraps to 0 after the last: with 5 frames, index 4 goes to 0. Each
        // tick sets the interval to the coming frame's delay.
        _gifframeindex++;
        if (_gifframeindex >= mostCurrent._gifdecoder.getFrameCount()) {
            _gifframeindex = 0;
        }
        _giftimer.setInterval(mostCurrent._gifdecoder.Delay(_gifframeindex));
        mostCurrent._imageview1.setBitmap(mostCurrent._gifdecoder.Frame(_gifframeindex));
        return "";
    }

    public static String _timer2_tick() throws Exception {
        if (_bgmusicplayer.IsPlaying()) {
        }
        return "";
    }

    public static String _transparentpanelontop_touch(int _action, float _x, float _y) throws Exception {
        // An overlay receives the touches and forwards them to the views of _panel1 as presses and
        // clicks, while the same gesture can also drag the image.
        switch (BA.switchObjectToInt(_action, ActivityWrapper.ACTION_DOWN, ActivityWrapper.ACTION_MOVE,
                ActivityWrapper.ACTION_UP)) {
            case 0:
                // Down presses the view under the finger and starts tracking from this point.
                _dispatchtouchtopanel(mostCurrent._panel1, (int) _x, (int) _y, "DOWN");
                _touchstartx = _x;
                _touchstarty = _y;
                _lasttouchx = _x;
                _lasttouchy = _y;
                _movedistance = 0.0F;
                _touchtracking = true;
                break;
            case 1:
                if (_touchtracking) {
                    // Once the finger is more than 1 dip (Manhattan) from the start, the press is
                    // released at the start point and tracking stops.
                    _movedistance = (float) Common.Max(_movedistance, _istouched(_x, _y));
                    if (_movedistance > Common.DipToCurrent(1)) {
                        _dispatchtouchtopanel(mostCurrent._panel1, (int) _touchstartx, (int) _touchstarty, "");
                        _touchtracking = false;
                    }
                }
                // The image moves by rounded deltas since the last move: left 100, last x 50.4 and
                // new x 53.6 give 100 + 54 - 50 = 104.
                if (_img_pressed) {
                    mostCurrent._imageview1.setLeft((int) (mostCurrent._imageview1.getLeft() + Common.Round(_x)
                            - Common.Round(_lasttouchx)));
                    mostCurrent._imageview1.setTop((int) (mostCurrent._imageview1.getTop() + Common.Round(_y)
                            - Common.Round(_lasttouchy)));
                    _lasttouchx = _x;
                    _lasttouchy = _y;
                }
                break;
            case 2:
                // Up releases the press and clicks only when the largest distance stayed within 1
                // dip, so a tiny wobble still counts as a click.
                _dispatchtouchtopanel(mostCurrent._panel1, (int) _x, (int) _y, "");
                _touchtracking = false;
                if (_movedistance <= Common.DipToCurrent(1)) {
                    _dispatchtouchtopanel(mostCurrent._panel1, (int) _x, (int) _y, "CLICK");
                }
                break;
            default:
                break;
        }
        return "";
    }

    /**
     * Handles an answer tap as a state machine: continue moves to the next state, while break
     * followed by return either ends the run or suspends it during Sleep until it is resumed.
     */
    public static class ResumableSub_btnChoose_Click extends BA.ResumableSub {
        ButtonWrapper _btn = null;
        String _str = "";
        pinyinchoose parent;

        public ResumableSub_btnChoose_Click(pinyinchoose parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 6;
                        // Ignore the click while the previous answer is still being processed.
                        if (pinyinchoose._answerbusy) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        // A tap while busy ends here without changing any state.
                        state = 6;
                        break;
                    case 6:
                        state = 7;
                        pinyinchoose._answerbusy = true;
                        _btn = new ButtonWrapper();
                        // The sender is one of the four option buttons; its tag holds its
                        // position.
                        _btn.setObject((Button) Common.Sender(pinyinchoose.mostCurrent.activityBA));
                        _str = "";
                        // The correct position as text, 3 becoming "3", for comparison with the
                        // tag.
                        _str = BA.NumberToString(pinyinchoose._right_ans[pinyinchoose._num_now]);
                        continue;
                    case 7:
                        state = 22;
                        // Only an open question is scored; a tap on a question under review just
                        // clears the busy flag.
                        if (pinyinchoose._num_now > pinyinchoose._last_num) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 10;
                        pinyinchoose._btn_ini();
                        // The choice is recorded and marked right or wrong before it is scored.
                        pinyinchoose._my_ans[pinyinchoose._num_now] = (int) BA.ObjectToNumber(_btn.getTag());
                        pinyinchoose._change_bmp();
                        continue;
                    case 10:
                        state = 21;
                        // The tag is compared as a string with the correct position.
                        if (_btn.getTag().equals(_str)) {
                            state = 12;
                            continue;
                        }
                        state = 20;
                        continue;
                    case 12:
                        state = 13;
                        pinyinchoose._beep_right();
                        continue;
                    case 13:
                        state = 18;
                        // Before the last row the screen moves on after a pause; on the last row
                        // the answer is counted and the screen stays.
                        if (pinyinchoose._num_now < pinyinchoose._wordcursor.getRowCount() - 1) {
                            state = 15;
                            continue;
                        }
                        // The last question: count its right answer, there is no next one to show
                        pinyinchoose._last_num++;
                        pinyinchoose.mostCurrent._lblright_num.setText(BA.ObjectToCharSequence(Common.NumberFormat(
                                Double.parseDouble(pinyinchoose.mostCurrent._lblright_num.getText()) + 1.0, 1, 0)));
                        pinyinchoose._choose_right_shengcitable_update();
                        // At the end an unregistered copy also shows a message box.
                        if (!pinyinchoose._is_correct) {
                            state = 17;
                        }
                        continue;
                    case 15:
                        state = 18;
                        // Both indices move up together, so the next question is open and Next
                        // stays disabled until it is answered.
                        pinyinchoose._num_now++;
                        pinyinchoose._last_num++;
                        pinyinchoose.mostCurrent._btnnext.setEnabled(false);
                        pinyinchoose.mostCurrent._lblright_num.setText(BA.ObjectToCharSequence(Common.NumberFormat(
                                Double.parseDouble(pinyinchoose.mostCurrent._lblright_num.getText()) + 1.0, 1, 0)));
                        pinyinchoose._choose_right_shengcitable_update();
                        // Waits one second with _answerbusy still set, then resumes at state 23 to
                        // show the new question.
                        Common.Sleep(pinyinchoose.mostCurrent.activityBA, this, 1000);
                        state = 23;
                        break;
                    case 17:
                        state = 18;
                        Common.Msgbox(BA.ObjectToCharSequence("\u672a\u6ce8\u518c\u7248\u53ea\u80fd\u6d4b\u8bd550\u8bcd\uff0c\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u5b8c\u6210\u6ce8\u518c"),
                                BA.ObjectToCharSequence(""), pinyinchoose.mostCurrent.activityBA);
                        continue;
                    case 18:
                        state = 21;
                        continue;
                    case 20:
                        state = 21;
                        pinyinchoose._beep_error();
                        // A wrong answer stays on the question with its marks shown and enables
                        // Next, so the user moves on by hand.
                        pinyinchoose._last_num++;
                        pinyinchoose.mostCurrent._lblwrong_num.setText(BA.ObjectToCharSequence(Common.NumberFormat(
                                Double.parseDouble(pinyinchoose.mostCurrent._lblwrong_num.getText()) + 1.0, 1, 0)));
                        pinyinchoose.mostCurrent._btnnext.setEnabled(true);
                        pinyinchoose._choose_wrong_shengcitable_update();
                        continue;
                    case 21:
                        state = 22;
                        continue;
                    case 22:
                        state = -1;
                        // Every path ends here and clears the busy flag.
                        pinyinchoose._answerbusy = false;
                        continue;
                    case 23:
                        state = 18;
                        // After the pause the next question appears with clean markers.
                        pinyinchoose._next_question();
                        pinyinchoose._btn_ini();
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Startup state machine: permission requests and dialogs suspend it through WaitFor, and
     * states 105-108 store their results before the next step.
     */
    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
        String _permission = "";
        boolean _result = false;
        int _result2 = 0;
        int[] _states = null;
        pinyinchoose parent;
        boolean _firsttime;

        public ResumableSub_Activity_Create(pinyinchoose parent, boolean _firsttime) {
            this.parent = parent;
            this._firsttime = _firsttime;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        // The layout is loaded first so the views exist; then phone-state access
                        // is requested and the sequence waits for the result.
                        pinyinchoose.mostCurrent._activity.LoadLayout("pnlpinyinchoose",
                                pinyinchoose.mostCurrent.activityBA);
                        pinyinchoose.mostCurrent._activity.setTitle(BA.ObjectToCharSequence(""));
                        pinyinchoose._bgmusicplayer.Initialize();
                        pinyinchoose._permissions.CheckAndRequest(pinyinchoose.processBA, "android.permission.READ_PHONE_STATE");
                        Common.WaitFor("activity_permissionresult", pinyinchoose.processBA, this, null);
                        state = 105;
                        break;
                    case 1:
                        state = 4;
                        // When denied, a dialog is shown; after it is dismissed the screen
                        // finishes, main starts and this run stops.
                        if (!_result) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("\u8bf7\u7ed9APP\u8bbf\u95ee\u624b\u673a\u8bc6\u522b\u7801\u6743\u9650\u540e\u91cd\u8bd5\uff0c\u7528\u4e8e\u8bc6\u522b\u7528\u6237\u552f\u4e00\u6027\uff01"),
                                BA.ObjectToCharSequence(""), pinyinchoose.processBA);
                        Common.WaitFor("msgbox_result", pinyinchoose.processBA, this, null);
                        state = 106;
                        break;
                    case 4:
                        state = 5;
                        // The same check follows for write access to external storage.
                        pinyinchoose._permissions.CheckAndRequest(pinyinchoose.processBA, "android.permission.WRITE_EXTERNAL_STORAGE");
                        Common.WaitFor("activity_permissionresult", pinyinchoose.processBA, this, null);
                        state = 107;
                        break;
                    case 5:
                        state = 8;
                        if (!_result) {
                            state = 7;
                        }
                        continue;
                    case 7:
                        state = 8;
                        Common.MsgboxAsync(BA.ObjectToCharSequence(""),
                                BA.ObjectToCharSequence(""), pinyinchoose.processBA);
                        Common.WaitFor("msgbox_result", pinyinchoose.processBA, this, null);
                        state = 108;
                        break;
                    case 8:
                        state = 11;
                        // The app folder is created and the bundled database copied when missing;
                        // the serial and id folders are created the same way.
                        if (!File.Exists(pinyinchoose._appdirr4, "")) {
                            state = 10;
                        }
                        continue;
                    case 10:
                        state = 11;
                        File.MakeDir(File.getDirRootExternal(), "/R4ENWords");
                        continue;
                    case 11:
                        state = 14;
                        if (!File.Exists(pinyinchoose._appdirr4, pinyinchoose._r4words_data)) {
                            state = 13;
                        }
                        continue;
                    case 13:
                        state = 14;
                        File.Copy(File.getDirAssets(), pinyinchoose._r4words_data, pinyinchoose._appdirr4,
                                pinyinchoose._r4words_data);
                        continue;
                    case 14:
                        state = 17;
                        if (!File.Exists(pinyinchoose._serialdir, "")) {
                            state = 16;
                        }
                        continue;
                    case 16:
                        state = 17;
                        File.MakeDir(File.getDirRootExternal(), "/.notesky/.name/temp");
                        continue;
                    case 17:
                        state = 20;
                        if (!File.Exists(pinyinchoose._denotedir, "")) {
                            state = 19;
                        }
                        continue;
                    case 19:
                        state = 20;
                        File.MakeDir(File.getDirRootExternal(), "/.denoteblue/.name/temp");
                        continue;
                    case 20:
                        state = 21;
                        // Defaults, overwritten below when the settings file exists.
                        pinyinchoose.mostCurrent._simcard.Initialize(pinyinchoose.processBA);
                        pinyinchoose.mostCurrent._settingsmap.Initialize();
                        pinyinchoose._password = "";
                        pinyinchoose._back_music_switch = "0";
                        pinyinchoose._musictype = 0;
                        pinyinchoose._musicname = "cradle";
                        pinyinchoose._beep_sound_switch = "0";
                        pinyinchoose._my_phonecode = "";
                        pinyinchoose._my_phone_serial = "";
                        pinyinchoose._my_choose_jifen = "0.1";
                        pinyinchoose._my_tingxie_jifen = "1";
                        pinyinchoose._my_ratio = "0.1";
                        pinyinchoose._my_jifen = "0";
                        pinyinchoose._my_reward = "0";
                        pinyinchoose._dataversion = "0";
                        pinyinchoose._cbxgradeone = BA.ObjectToString(true);
                        pinyinchoose._cbxgradetwo = BA.ObjectToString(false);
                        pinyinchoose._cbxgradethree = BA.ObjectToString(false);
                        pinyinchoose._cbxgradefour = BA.ObjectToString(false);
                        pinyinchoose._cbxgradefive = BA.ObjectToString(false);
                        pinyinchoose._cbxgradesix = BA.ObjectToString(false);
                        pinyinchoose._musicname = "cradle";
                        continue;
                    case 21:
                        state = 32;
                        // A missing settings file is created from the defaults; an existing one is
                        // read back into the fields.
                        if (!File.Exists(pinyinchoose._appdirr4, "R4ENWords_Set.txt")) {
                            state = 23;
                            continue;
                        }
                        state = 25;
                        continue;
                    case 23:
                        state = 32;
                        pinyinchoose.mostCurrent._settingsmap.Put("Password", "");
                        pinyinchoose.mostCurrent._settingsmap.Put("back_music_switch", "0");
                        pinyinchoose.mostCurrent._settingsmap.Put("MusicType", "0");
                        pinyinchoose.mostCurrent._settingsmap.Put("MusicName", "cradle");
                        pinyinchoose.mostCurrent._settingsmap.Put("beep_sound_switch", "0");
                        pinyinchoose.mostCurrent._settingsmap.Put("my_PhoneCode", "");
                        pinyinchoose.mostCurrent._settingsmap.Put("my_Phone_serial", "");
                        pinyinchoose.mostCurrent._settingsmap.Put("myRatio", "0.1");
                        pinyinchoose.mostCurrent._settingsmap.Put("my_choose_jifen", "0.1");
                        pinyinchoose.mostCurrent._settingsmap.Put("my_tingxie_jifen", "1");
                        pinyinchoose.mostCurrent._settingsmap.Put("", "0");
                        pinyinchoose.mostCurrent._settingsmap.Put("myReward", "0");
                        pinyinchoose.mostCurrent._settingsmap.Put("MaxTime", "20");
                        pinyinchoose.mostCurrent._settingsmap.Put("wordfayintype", "0");
                        pinyinchoose.mostCurrent._settingsmap.Put("wordfayinname", "");
                        pinyinchoose.mostCurrent._settingsmap.Put("datavision0", "0");
                        pinyinchoose.mostCurrent._settingsmap.Put("cbxGradeOne", true);
                        pinyinchoose.mostCurrent._settingsmap.Put("cbxGradeTwo", false);
                        pinyinchoose.mostCurrent._settingsmap.Put("cbxGradeThree", false);
                        pinyinchoose.mostCurrent._settingsmap.Put("cbxGradeFour", false);
                        pinyinchoose.mostCurrent._settingsmap.Put("cbxGradeFive", false);
                        pinyinchoose.mostCurrent._settingsmap.Put("", false);
                        File.WriteMap(pinyinchoose._appdirr4, "R4ENWords_Set.txt", pinyinchoose.mostCurrent._settingsmap);
                        continue;
                    case 25:
                        state = 26;
                        pinyinchoose.mostCurrent._settingsmap = File.ReadMap(pinyinchoose._appdirr4, "R4ENWords_Set.txt");
                        pinyinchoose._password = BA.ObjectToString(pinyinchoose.mostCurrent._settingsmap.Get("Password"));
                        pinyinchoose._back_music_switch = BA.ObjectToString(pinyinchoose.mostCurrent._settingsmap.Get("back_music_switch"));
                        pinyinchoose._musictype = (int) BA.ObjectToNumber(pinyinchoose.mostCurrent._settingsmap.Get("MusicType"));
                        pinyinchoose._musicname = BA.ObjectToString(pinyinchoose.mostCurrent._settingsmap.Get("MusicName"));
                        pinyinchoose._beep_sound_switch = BA.ObjectToString(pinyinchoose.mostCurrent._settingsmap.Get("beep_sound_switch"));
                        pinyinchoose._my_phonecode = BA.ObjectToString(pinyinchoose.mostCurrent._settingsmap.Get("my_PhoneCode"));
                        pinyinchoose._my_phone_serial = BA.ObjectToString(pinyinchoose.mostCurrent._settingsmap.Get("my_Phone_serial"));
                        pinyinchoose._my_ratio = BA.ObjectToString(pinyinchoose.mostCurrent._settingsmap.Get("myRatio"));
                        pinyinchoose._my_choose_jifen = BA.ObjectToString(pinyinchoose.mostCurrent._settingsmap.Get("my_choose_jifen"));
                        pinyinchoose._my_tingxie_jifen = BA.ObjectToString(pinyinchoose.mostCurrent._settingsmap.Get("my_tingxie_jifen"));
                        pinyinchoose._my_jifen = BA.ObjectToString(pinyinchoose.mostCurrent._settingsmap.Get(""));
                        pinyinchoose._my_reward = BA.ObjectToString(pinyinchoose.mostCurrent._settingsmap.Get("myReward"));
                        pinyinchoose._maxtime = BA.ObjectToString(pinyinchoose.mostCurrent._settingsmap.Get("MaxTime"));
                        pinyinchoose._wordfayintype = (int) BA.ObjectToNumber(pinyinchoose.mostCurrent._settingsmap.Get("wordfayintype"));
                        pinyinchoose._wordfayinname = BA.ObjectToString(pinyinchoose.mostCurrent._settingsmap.Get("wordfayinname"));
                        continue;
                    case 26:
                        state = 31;
                        // When the data version key is absent, _dataversion keeps "0".
                        if (pinyinchoose.mostCurrent._settingsmap.ContainsKey("datavision0")) {
                            state = 28;
                        }
                        continue;
                    case 28:
                        state = 31;
                        pinyinchoose._dataversion = BA.ObjectToString(pinyinchoose.mostCurrent._settingsmap.Get("datavision0"));
                        continue;
                    case 31:
                        state = 32;
                        pinyinchoose._cbxgradeone = BA.ObjectToString(pinyinchoose.mostCurrent._settingsmap.Get("cbxGradeOne"));
                        pinyinchoose._cbxgradetwo = BA.ObjectToString(pinyinchoose.mostCurrent._settingsmap.Get("cbxGradeTwo"));
                        pinyinchoose._cbxgradethree = BA.ObjectToString(pinyinchoose.mostCurrent._settingsmap.Get("cbxGradeThree"));
                        pinyinchoose._cbxgradefour = BA.ObjectToString(pinyinchoose.mostCurrent._settingsmap.Get("cbxGradeFour"));
                        pinyinchoose._cbxgradefive = BA.ObjectToString(pinyinchoose.mostCurrent._settingsmap.Get("cbxGradeFive"));
                        pinyinchoose._cbxgradesix = BA.ObjectToString(pinyinchoose.mostCurrent._settingsmap.Get(""));
                        continue;
                    case 32:
                        state = 33;
                        pinyinchoose.mostCurrent._lblmyjifen.setText(BA.ObjectToCharSequence(Common.NumberFormat2(
                                Double.parseDouble(pinyinchoose._my_jifen), 1, 2, 0, false)));
                        pinyinchoose.mostCurrent._lblmymoney.setText(BA.ObjectToCharSequence(Common.NumberFormat2(
                                Double.parseDouble(pinyinchoose._my_reward), 1, 2, 0, false)));
                        // The bundled database version this code expects.
                        pinyinchoose._newdataversion = "1";
                        continue;
                    case 33:
                        state = 36;
                        // Replace the database copy when the stored version is older than the bundled one.
                        if (Double.parseDouble(pinyinchoose._dataversion) < Double.parseDouble(pinyinchoose._newdataversion)) {
                            state = 35;
                        }
                        continue;
                    case 35:
                        state = 36;
                        // On a first run the database is copied in state 13 and the new file
                        // records version 0; since 0 is less than 1 it is deleted and copied again
                        // and version 1 saved. Later runs skip this.
                        File.Delete(pinyinchoose._appdirr4, pinyinchoose._r4words_data);
                        File.Delete(pinyinchoose._appdirr4, "");
                        File.Delete(pinyinchoose._appdirr4, "");
                        File.Copy(File.getDirAssets(), pinyinchoose._r4words_data, pinyinchoose._appdirr4,
                                pinyinchoose._r4words_data);
                        Common.ToastMessageShow(BA.ObjectToCharSequence("\u6570\u636e\u5e93\u5df2\u66f4\u65b0"), false);
                        pinyinchoose.mostCurrent._settingsmap.Put("datavision0", pinyinchoose._newdataversion);
                        File.WriteMap(pinyinchoose._appdirr4, "R4ENWords_Set.txt", pinyinchoose.mostCurrent._settingsmap);
                        continue;
                    case 36:
                        state = 37;
                        // Background music is the asset named by MusicName plus .mid and loops;
                        // both timers are set up to raise timer1 events.
                        pinyinchoose._bgmusicplayer.Load(File.getDirAssets(), pinyinchoose._musicname + ".mid");
                        pinyinchoose._bgmusicplayer.setLooping(true);
                        pinyinchoose._bgmusicplayer.SetVolume(1.0F, 1.0F);
                        pinyinchoose._giftimer.Initialize(pinyinchoose.processBA, "timer1", 1000L);
                        pinyinchoose._giftimer.setEnabled(false);
                        pinyinchoose._sparetimer.Initialize(pinyinchoose.processBA, "timer1", 1000L);
                        pinyinchoose._beepwrongplayer.Initialize();
                        pinyinchoose._beepwrongplayer.setLooping(false);
                        pinyinchoose._beepwrongplayer.SetVolume(1.0F, 1.0F);
                        pinyinchoose._beeprightplayer.Initialize();
                        pinyinchoose._beeprightplayer.setLooping(false);
                        pinyinchoose._beeprightplayer.SetVolume(1.0F, 1.0F);
                        // Music first follows the toggle view, then the switch setting below,
                        // which pauses it when "0".
                        pinyinchoose._back_music_checkedchange(pinyinchoose.mostCurrent._back_music.getChecked());
                        // Dragging the image is on from the start.
                        pinyinchoose._img_pressed = true;
                        pinyinchoose.mostCurrent._bmp_off.Initialize(File.getDirAssets(), "btnson_inactif.png");
                        pinyinchoose.mostCurrent._bmp_on.Initialize(File.getDirAssets(), "btnson.png");
                        continue;
                    case 37:
                        state = 42;
                        if (pinyinchoose._back_music_switch.equals("0")) {
                            state = 39;
                            continue;
                        }
                        state = 41;
                        continue;
                    case 39:
                        state = 42;
                        pinyinchoose.mostCurrent._imgswitch.setBitmap(pinyinchoose.mostCurrent._bmp_off.getObject());
                        pinyinchoose._bgmusicplayer.Pause();
                        continue;
                    case 41:
                        state = 42;
                        pinyinchoose.mostCurrent._imgswitch.setBitmap(pinyinchoose.mostCurrent._bmp_on.getObject());
                        continue;
                    case 42:
                        state = 43;
                        pinyinchoose.mostCurrent._bmp_beep_off.Initialize(File.getDirAssets(), "sound_off.png");
                        pinyinchoose.mostCurrent._bmp_beep_on.Initialize(File.getDirAssets(), "sound_on.png");
                        pinyinchoose._img_beep_sound_switch_initialize();
                        pinyinchoose.mostCurrent._bmp_a.Initialize(File.getDirAssets(), "A.png");
                        pinyinchoose.mostCurrent._bmp_b.Initialize(File.getDirAssets(), "B.png");
                        pinyinchoose.mostCurrent._bmp_c.Initialize(File.getDirAssets(), "C.png");
                        pinyinchoose.mostCurrent._bmp_d.Initialize(File.getDirAssets(), "D.png");
                        pinyinchoose.mostCurrent._bmp_error.Initialize(File.getDirAssets(), "error.png");
                        pinyinchoose.mostCurrent._bmp_right.Initialize(File.getDirAssets(), "right.png");
                        pinyinchoose.mostCurrent._staronbackground.Initialize();
                        pinyinchoose.mostCurrent._staroffbackground.Initialize();
                        pinyinchoose.mostCurrent._starbitmap.Initialize(Common.LoadBitmap(File.getDirAssets(), "star.png").getObject());
                        // Each star drawable gets one enabled-state image, star.png for on and
                        // star1.png for off, the shared BitmapDrawable being initialized again in
                        // between.
                        _states = new int[1];
                        _states[0] = android.R.attr.state_enabled;
                        pinyinchoose.mostCurrent._staronbackground.AddState2(_states, pinyinchoose.mostCurrent._starbitmap.getObject());
                        pinyinchoose.mostCurrent._starbitmap.Initialize(Common.LoadBitmap(File.getDirAssets(), "star1.png").getObject());
                        _states[0] = android.R.attr.state_enabled;
                        pinyinchoose.mostCurrent._staroffbackground.AddState2(_states, pinyinchoose.mostCurrent._starbitmap.getObject());
                        // Registration is checked last because it decides which query is built.
                        pinyinchoose._register_validation();
                        continue;
                    case 43:
                        state = 104;
                        if (!pinyinchoose._is_correct) {
                            state = 45;
                            continue;
                        }
                        state = 47;
                        continue;
                    case 45:
                        state = 104;
                        // Unregistered: every row of the word table is used.
                        pinyinchoose._sqlquery = "SELECT * FROM " + pinyinchoose._shengcitablename + "";
                        continue;
                    case 47:
                        state = 48;
                        // Registered: a grade filter is built in parentheses, adding a piece for
                        // each grade flag equal to "true", with one piece for the first added and
                        // another for later ones.
                        pinyinchoose._gradefilter = "(";
                        continue;
                    case 48:
                        state = 53;
                        if (pinyinchoose._cbxgradeone.equals("true")) {
                            state = 50;
                        }
                        continue;
                    case 50:
                        state = 53;
                        pinyinchoose._gradefilter = pinyinchoose._gradefilter + "";
                        continue;
                    case 53:
                        state = 54;
                        continue;
                    case 54:
                        state = 63;
                        if (pinyinchoose._cbxgradetwo.equals("true")) {
                            state = 56;
                        }
                        continue;
                    case 56:
                        state = 57;
                        continue;
                    case 57:
                        state = 62;
                        if (pinyinchoose._gradefilter.equals("(")) {
                            state = 59;
                            continue;
                        }
                        state = 61;
                        continue;
                    case 59:
                        state = 62;
                        pinyinchoose._gradefilter = pinyinchoose._gradefilter + "";
                        continue;
                    case 61:
                        state = 62;
                        pinyinchoose._gradefilter = pinyinchoose._gradefilter + "";
                        continue;
                    case 62:
                        state = 63;
                        continue;
                    case 63:
                        state = 72;
                        if (pinyinchoose._cbxgradethree.equals("true")) {
                            state = 65;
                        }
                        continue;
                    case 65:
                        state = 66;
                        continue;
                    case 66:
                        state = 71;
                        if (pinyinchoose._gradefilter.equals("(")) {
                            state = 68;
                            continue;
                        }
                        state = 70;
                        continue;
                    case 68:
                        state = 71;
                        pinyinchoose._gradefilter = pinyinchoose._gradefilter + "";
                        continue;
                    case 70:
                        state = 71;
                        pinyinchoose._gradefilter = pinyinchoose._gradefilter + "";
                        continue;
                    case 71:
                        state = 72;
                        continue;
                    case 72:
                        state = 81;
                        if (pinyinchoose._cbxgradefour.equals("true")) {
                            state = 74;
                        }
                        continue;
                    case 74:
                        state = 75;
                        continue;
                    case 75:
                        state = 80;
                        if (pinyinchoose._gradefilter.equals("(")) {
                            state = 77;
                            continue;
                        }
                        state = 79;
                        continue;
                    case 77:
                        state = 80;
                        pinyinchoose._gradefilter = pinyinchoose._gradefilter + "";
                        continue;
                    case 79:
                        state = 80;
                        pinyinchoose._gradefilter = pinyinchoose._gradefilter + "";
                        continue;
                    case 80:
                        state = 81;
                        continue;
                    case 81:
                        state = 90;
                        if (pinyinchoose._cbxgradefive.equals("true")) {
                            state = 83;
                        }
                        continue;
                    case 83:
                        state = 84;
                        continue;
                    case 84:
                        state = 89;
                        if (pinyinchoose._gradefilter.equals("(")) {
                            state = 86;
                            continue;
                        }
                        state = 88;
                        continue;
                    case 86:
                        state = 89;
                        pinyinchoose._gradefilter = pinyinchoose._gradefilter + "";
                        continue;
                    case 88:
                        state = 89;
                        pinyinchoose._gradefilter = pinyinchoose._gradefilter + "";
                        continue;
                    case 89:
                        state = 90;
                        continue;
                    case 90:
                        state = 99;
                        if (pinyinchoose._cbxgradesix.equals("true")) {
                            state = 92;
                        }
                        continue;
                    case 92:
                        state = 93;
                        continue;
                    case 93:
                        state = 98;
                        if (pinyinchoose._gradefilter.equals("(")) {
                            state = 95;
                            continue;
                        }
                        state = 97;
                        continue;
                    case 95:
                        state = 98;
                        pinyinchoose._gradefilter = pinyinchoose._gradefilter + "";
                        continue;
                    case 97:
                        state = 98;
                        pinyinchoose._gradefilter = pinyinchoose._gradefilter + "";
                        continue;
                    case 98:
                        state = 99;
                        continue;
                    case 99:
                        state = 100;
                        pinyinchoose._gradefilter = pinyinchoose._gradefilter + ") ";
                        continue;
                    case 100:
                        state = 103;
                        // With no grade selected only "() " remains, and it is replaced by an
                        // empty filter.
                        if (pinyinchoose._gradefilter.equals("() ")) {
                            state = 102;
                        }
                        continue;
                    case 102:
                        state = 103;
                        pinyinchoose._gradefilter = "";
                        Common.Log(pinyinchoose._gradefilter);
                        continue;
                    case 103:
                        state = 104;
                        Common.Log(pinyinchoose._gradefilter);
                        pinyinchoose._sqlquery = "SELECT * FROM " + pinyinchoose._shengcitablename
                                + " where \u4e2d\u6587\u8fd1 is not null and " + pinyinchoose._gradefilter + "";
                        continue;
                    case 104:
                        state = -1;
                        pinyinchoose._database.Initialize(pinyinchoose._appdirr4, pinyinchoose._r4words_data, false);
                        pinyinchoose._wordcursor.setObject(pinyinchoose._database.ExecQuery(pinyinchoose._sqlquery));
                        // The arrays get one slot per row plus one; _last_num -1 makes question 0
                        // open, so next_question gives it a random position.
                        pinyinchoose._right_ans = new int[pinyinchoose._wordcursor.getRowCount() + 1];
                        pinyinchoose._my_ans = new int[pinyinchoose._wordcursor.getRowCount() + 1];
                        Common.Log(BA.NumberToString(pinyinchoose._wordcursor.getRowCount()));
                        pinyinchoose._num_now = 0;
                        pinyinchoose._last_num = -1;
                        pinyinchoose._next_question();
                        pinyinchoose._answerbusy = false;
                        continue;
                    case 105:
                        state = 1;
                        // Result of the first permission request: the name and the granted flag.
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        continue;
                    case 106:
                        state = 4;
                        _result2 = (Integer) result[0];
                        // After the denial dialog the screen finishes and main starts; returning
                        // here ends the run.
                        pinyinchoose.mostCurrent._activity.Finish();
                        Common.StartActivity(pinyinchoose.processBA, main.getObject());
                        break;
                    case 107:
                        state = 5;
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        continue;
                    case 108:
                        state = 8;
                        _result2 = (Integer) result[0];
                        pinyinchoose.mostCurrent._activity.Finish();
                        Common.StartActivity(pinyinchoose.processBA, main.getObject());
                        break;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Posted by onResume; raises activity_resume only if the captured instance is still current,
     * so a resume for a replaced instance is dropped.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (pinyinchoose.mostCurrent != null && pinyinchoose.mostCurrent == activity.get()) {
                pinyinchoose.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (pinyinchoose) Resume **");
                pinyinchoose.processBA.raiseEvent(pinyinchoose.mostCurrent._activity, "activity_resume",
                        (Object[]) null);
            }
        }
    }

    /**
     * Raises activity_keypress at once or later from the handler; a null or true result counts as
     * handled, and an unhandled back key finishes the activity.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) pinyinchoose.processBA.raiseEvent2(pinyinchoose.this._activity, false,
                    "activity_keypress", false, keyCode);
            if (handled == null || handled) {
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                pinyinchoose.this.finish();
                return true;
            }
            return false;
        }
    }

    /**
     * Raises the item's click event with the item title as sender.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            pinyinchoose.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the content view has a width, then copies the measured size into its
     * layout params and runs afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (pinyinchoose.afterFirstLayout || pinyinchoose.mostCurrent == null) {
                return;
            }
            if (pinyinchoose.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // The layout params are set to the measured height and width before the views are
            // created.
            pinyinchoose.mostCurrent.layout.getLayoutParams().height = pinyinchoose.mostCurrent.layout.getHeight();
            pinyinchoose.mostCurrent.layout.getLayoutParams().width = pinyinchoose.mostCurrent.layout.getWidth();
            pinyinchoose.afterFirstLayout = true;
            pinyinchoose.mostCurrent.afterFirstLayout();
        }
    }
}
