/*
 * Runs a listening quiz screen on the B4A runtime: it plays the sound of the word at the current
 * cursor row and offers four options in slots A to D, one of them that row's word and three taken
 * by splitting another string from the same row. Android lifecycle callbacks are forwarded to the
 * process-wide BA object, which raises the underscore-prefixed subs by name, so activity_create,
 * the click handlers and the timer ticks all run through it. Creation is a resumable state machine
 * that asks for permissions, prepares folders and the database file, loads or writes a settings
 * map, checks registration, builds the word query and shows the first question. The handlers share
 * static state, chiefly _wordcursor, the answer arrays, _num_now and _last_num, and reach views
 * through mostCurrent, so they rely on activity_create having run the query and sized the arrays
 * first. Each graded answer rewrites the word's counters in the database and adjusts the points
 * and reward saved in the settings file.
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

public class fayinchoose1 extends Activity implements B4AActivity {
    /**
     * The instance currently in the foreground; onCreate and onResume set it and onPause clears
     * it. Every static sub reaches views and per-instance maps through it, and ResumeMessage,
     * WaitForLayout and afterFirstLayout compare against it to ignore stale instances.
     */
    public static fayinchoose1 mostCurrent;
    /**
     * Set by WaitForLayout once the layout has a nonzero width and reset in each onCreate, so
     * afterFirstLayout runs once per created instance.
     */
    static boolean afterFirstLayout;
    /**
     * Passed to activity_create as its first-time flag; true only until the first instance in the
     * process has raised that event.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Process-wide runtime object, built only when null so it outlives individual instances; all
     * events and hooks go through it.
     */
    public static BA processBA;
    /**
     * Per-instance runtime object, built in afterFirstLayout; while it is still null, onResume
     * leaves the resume event to afterFirstLayout.
     */
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance paused without finishing; the next onCreate finishes that
     * instance if it still exists and is not the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Lazily cached answer to whether an activity_keypress sub exists; null means it has not been
     * looked up yet. onKeyUpSubExist does the same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public static RuntimePermissions _permissions = null;
    public static String _appdir = "";
    public static String _noteskydir = "";
    public static String _denotedir = "";
    public static String _r4words_data = "";
    public static String _pinyintablename = "";
    public static SQL.CursorWrapper _curs_pinyin = null;
    public static String _shengcitablename = "";
    public static SQL.CursorWrapper _curs_shengci = null;
    public static int _rowid_pinyin = 0;
    public static int _rowid_shengci = 0;
    public static SQL _database = null;
    public static StringUtils _stringutils = null;
    public static String _sqlquery = "";
    /**
     * Result of the quiz query; its position follows the question on screen because only
     * _next_question moves it, and the statistics updates read the current row from it.
     */
    public static SQL.CursorWrapper _wordcursor = null;
    /**
     * Holds the per-word statistics row queried by _cishu_per_show; _is_shou_cang reads its flag,
     * so it must be refreshed for the current word first.
     */
    public static SQL.CursorWrapper _statscursor = null;
    /**
     * Row looked up for the word in a tapped slot when an already answered question is revisited.
     */
    public static SQL.CursorWrapper _chosenwordcursor = null;
    /**
     * Raises timer1 ticks that step the GIF frames; activity_create leaves it disabled and
     * _load_gif enables it.
     */
    public static Timer _giftimer = null;
    public static Timer _sparetimer = null;
    public static Timer _unusedtimer = null;
    public static MediaPlayerWrapper _bgmusicplayer = null;
    public static MediaPlayerWrapper _beepwrongplayer = null;
    public static MediaPlayerWrapper _beeprightplayer = null;
    public static MediaPlayerWrapper _wordsoundplayer = null;
    public static float _touchstartx = 0f;
    public static float _touchstarty = 0f;
    public static float _lasttouchx = 0f;
    public static float _lasttouchy = 0f;
    public static float _movedistance = 0f;
    public static boolean _touchtracking = false;
    /**
     * While true, ACTION_MOVE events on the overlay drag imageview1 by the finger's movement;
     * activity_create and _imageview1_click set it.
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
     * Registration result from _register_validation; it chooses between the unfiltered and the
     * grade-filtered query and decides whether the end-of-list message appears.
     */
    public static boolean _is_correct = false;
    public static String _phone_serial = "";
    public static String _phone_code = "";
    public static String _gradefilter = "";
    public static String _pinyinfilter = "";
    public static String _cbxgradeone = "";
    public static String _cbxgradetwo = "";
    public static String _cbxgradethree = "";
    public static String _cbxgradefour = "";
    public static String _cbxgradefive = "";
    public static String _cbxgradesix = "";
    public static String _musicname = "";
    public static int _wordfayintype = 0;
    public static String _wordfayinname = "";
    public static String _dataversion = "";
    public static String _newdataversion = "";
    /**
     * Re-entrancy guard for the option buttons; a tap that arrives while it is true, including
     * during the one-second pause after a right answer, is dropped.
     */
    public static boolean _answerbusy = false;
    /**
     * Index of the question on screen, used for the cursor row and for both answer arrays.
     */
    public static int _num_now = 0;
    /**
     * Highest question index already answered; -1 after activity_create means none. A question
     * whose index is greater than this counts as unanswered, and each graded tap raises it by one.
     */
    public static int _last_num = 0;
    /**
     * Correct slot 1 to 4 per question, drawn in _next_question the first time a question is
     * shown; 0 means not drawn yet. Sized rowCount + 1 in activity_create.
     */
    public static int[] _right_ans = null;
    /**
     * Slot the user picked per question, stored as the numeric button tag; 0 means unanswered,
     * which _change_bmp treats as matching no slot.
     */
    public static int[] _my_ans = null;
    public static String _pinyin_string = "";
    public static String _ans_string = "";
    /**
     * Texts for slots A to D in indices 1 to 4; index 0 is never written. _globals allocates five
     * entries.
     */
    public static String[] _answeroptions = null;
    public static String[] _ans_tmp = null;
    /**
     * Asset file name of the current word's sound, built in _next_question and played by
     * _beep_read.
     */
    public static String _pinyin_string1 = "";
    /**
     * Points, ratio, reward and per-answer values are kept as numeric strings and parsed with
     * Double.parseDouble on every use, so a non-numeric value from the settings file throws
     * NumberFormatException where it is used.
     */
    public static String _my_jifen = "";
    public static String _my_ratio = "";
    public static String _my_reward = "";
    public static String _my_choose_jifen = "";
    public static String _my_tingxie_jifen = "";
    public static String _back_music_switch = "";
    public static String _beep_sound_switch = "";
    public static String _maxtime = "";
    /**
     * In-memory copy of R4ENWords_Set.txt; every change rewrites the whole file with
     * File.WriteMap.
     */
    public Map _settings = null;
    public Map _phonesettings = null;
    public Map _datasettings = null;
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
    public ButtonWrapper _btnread = null;
    public ButtonWrapper _btnread2 = null;
    public main _main = null;
    public starter _starter = null;
    public tingxie _tingxie = null;
    public set _set = null;
    public pinyinchoose _pinyinchoose = null;
    public choose _choose = null;
    public pinyintingxie _pinyintingxie = null;
    public fayinchoose _fayinchoose = null;
    public tingxie2 _tingxie2 = null;
    public yinsizhengce _yinsizhengce = null;
    public xuexi _xuexi = null;

    /**
     * Runs before the layout exists; the per-instance BA object and the create event wait until
     * WaitForLayout sees a measured layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first creation in the process builds processBA and loads its sub table; a later
        // creation instead finishes a previous instance left paused without finishing.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "B4A.R4ENwords", "B4A.R4ENwords.fayinchoose1");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (fayinchoose1).");
                previous.finish();
            }
        }
        // Stays marked paused until afterFirstLayout or ResumeMessage marks it resumed.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        // WaitForLayout polls every 5 ms; the runnable is passed to startFromActivity, and only
        // when that returns true is it also posted here.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have replaced mostCurrent while the layout was being measured; in
        // that case nothing is built for this one.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "B4A.R4ENwords", "B4A.R4ENwords.fayinchoose1");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            // Resetting the view id counter keeps ids from a previous instance from carrying over
            // into this layout.
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            // Only in shell mode: SHELL is raised for the first instance and CREATE every time,
            // then the activity wrapper is reinitialised for the shell.
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "B4A.R4ENwords.fayinchoose1", processBA, activityBA,
                        _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Process globals, delegated to main, and then the per-instance globals must run
            // before activity_create, which loads the layout into the wrappers _globals creates.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (fayinchoose1) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
            // Checked again because handlers raised during activity_create can replace or clear
            // mostCurrent, and the resume event must only reach the current instance.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (fayinchoose1) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                // invalidateOptionsMenu is called by reflection only on API 11 and later, so menu
                // items added during create are shown.
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Items are collected here during create and turned into real menu entries in
     * onCreateOptionsMenu; the list is created on first use.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean handled = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled by reflection only when an
            // activity_actionbarhomeclick sub exists; any failure is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that handles the menu takes precedence; otherwise each collected item is added,
        // and with neither the method returns false and no menu appears.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            handled = true;
        } else if (menuItems != null) {
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        if (item.addToBar) {
                            // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items flagged
                            // addToBar go into the action bar when space allows.
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The event name is lowercased with the runtime's locale, and the listener raises
                // it with a _click suffix.
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The home icon raises activity_actionbarhomeclick; any other item goes to the platform's
        // own handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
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
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return fayinchoose1.class;
    }

    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        boolean handled = true;
        // A hook gets the key first; only if it declines is activity_keypress consulted, and that
        // lookup is cached in onKeySubExist.
        if (!processBA.runHook("onkeydown", this, new Object[]{kc, event})) {
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            if (onKeySubExist) {
                // Key code 4 is the back key; on API 18 and later it is posted to the handler and
                // reported handled at once, and the posted runnable decides later whether to
                // finish.
                if (kc == 4 && Build.VERSION.SDK_INT >= 18) {
                    HandleKeyDelayed delayed = new HandleKeyDelayed();
                    delayed.kc = kc;
                    BA.handler.post(delayed);
                    return handled;
                }
                // Other keys are raised directly; when the sub consumes the key the platform never
                // sees it.
                if (new HandleKeyDelayed().runDirectly(kc)) {
                    return handled;
                }
            }
            handled = super.onKeyDown(kc, event);
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            handled = true;
        } else {
            if (onKeyUpSubExist == null) {
                onKeyUpSubExist = processBA.subExists("activity_keyup");
            }
            if (onKeyUpSubExist) {
                Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
                // A null or true result from activity_keyup counts as consumed; only an explicit
                // false lets the platform handle the key.
                if (res == null || res) {
                    return true;
                }
            }
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent instead of the one that
        // started the instance.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the current instance with a created activity wrapper runs this; a replaced instance
        // skips the pause event.
        if (_activity != null && this == mostCurrent) {
            Msgbox.dismiss(true);
            BA.LogInfo("** Activity (fayinchoose1) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            if (mostCurrent != null) {
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            processBA.setActivityPaused(true);
            // From here on no static sub reaches this instance through mostCurrent until onResume
            // sets it again.
            mostCurrent = null;
            // An instance paused without finishing is remembered so the next onCreate can finish
            // it.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed instance is never finished again by a later onCreate.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // Before the first layout activityBA is null and afterFirstLayout raises the resume event
        // itself; afterwards ResumeMessage raises it once the current callback has returned.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the runtime first so any waiting sub is resumed, then to the hook.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises globals, which runs _globals and gives this instance fresh view wrappers and
        // maps.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One activity_permissionresult event per permission, carrying true when the grant result
        // is 0, PERMISSION_GRANTED; the waiting resumable sub receives these two values as
        // result[0] and result[1].
        for (int index = 0; index < permissions.length; index++) {
            Object[] args = {permissions[index], grantResults[index] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Delegates to the main class by reflection; any failure is rethrown unchecked, which
            // stops creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Starts the creation state machine; it runs until its first WaitFor and continues each time
     * the awaited event is raised. The parent is null because every step uses static fields and
     * mostCurrent.
     */
    public static void _activity_create(boolean _firsttime) throws Exception {
        ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null, _firsttime);
        rsub.resume(processBA, null);
    }

    /**
     * Each case sets the next state before doing its work, then either breaks to run the next case
     * at once or returns to wait. A return after a WaitFor resumes at the recorded state with the
     * event's arguments in result; a return without one ends the sequence.
     */
    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
        public ResumableSub_Activity_Create(fayinchoose1 parent, boolean _firsttime) {
            this.parent = parent;
            this._firsttime = _firsttime;
        }

        fayinchoose1 parent;
        boolean _firsttime;
        /**
         * Locals of the sequence are fields so they survive the suspensions between events.
         */
        String _permission = "";
        boolean _result = false;
        int _result2 = 0;
        int[] _states = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        // The layout must be loaded first, since every later step touches its
                        // views and _globals only created empty wrappers.
                        mostCurrent._activity.LoadLayout("pnlchoose1", mostCurrent.activityBA);
                        mostCurrent._activity.setTitle(BA.ObjectToCharSequence(""));
                        _bgmusicplayer.Initialize();
                        _permissions.CheckAndRequest(processBA, "android.permission.READ_PHONE_STATE");
                        Common.WaitFor("activity_permissionresult", processBA, this, null);
                        this.state = 105;
                        return;

                    case 105:
                        this.state = 1;
                        // Values from onRequestPermissionsResult: the permission name and whether
                        // it was granted.
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        break;

                    case 1:
                        this.state = 4;
                        // A refused permission goes to state 3; a granted one skips ahead to the
                        // storage request in state 4.
                        if (!_result) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        // Tells the user the phone identity permission is needed to identify the
                        // user uniquely, then waits for the box to close.
                        Common.MsgboxAsync(BA.ObjectToCharSequence("请给APP访问手机识别码权限后重试，用于识别用户唯一性！"), BA.ObjectToCharSequence(""), processBA);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        this.state = 106;
                        return;

                    case 106:
                        this.state = 4;
                        _result2 = (Integer) result[0];
                        // After the box closes the screen finishes and main starts; nothing is
                        // awaited, so the rest of the sequence never runs.
                        mostCurrent._activity.Finish();
                        Common.StartActivity(processBA, main.getObject());
                        return;

                    case 4:
                        this.state = 5;
                        // The storage permission follows the same pattern: refusal ends the screen
                        // and returns to main.
                        _permissions.CheckAndRequest(processBA, "android.permission.WRITE_EXTERNAL_STORAGE");
                        Common.WaitFor("activity_permissionresult", processBA, this, null);
                        this.state = 107;
                        return;

                    case 107:
                        this.state = 5;
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        break;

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
                        this.state = 108;
                        return;

                    case 108:
                        this.state = 8;
                        _result2 = (Integer) result[0];
                        mostCurrent._activity.Finish();
                        Common.StartActivity(processBA, main.getObject());
                        return;

                    case 8:
                        this.state = 11;
                        // Folders and the database file are only created or copied when missing,
                        // so an existing database with its statistics survives a restart.
                        if (!File.Exists(_appdir, "")) {
                            this.state = 10;
                        }
                        break;

                    case 10:
                        this.state = 11;
                        File.MakeDir(File.getDirRootExternal(), "/R4ENWords");
                        break;

                    case 11:
                        this.state = 14;
                        if (!File.Exists(_appdir, _r4words_data)) {
                            this.state = 13;
                        }
                        break;

                    case 13:
                        this.state = 14;
                        File.Copy(File.getDirAssets(), _r4words_data, _appdir, _r4words_data);
                        break;

                    case 14:
                        this.state = 17;
                        if (!File.Exists(_noteskydir, "")) {
                            this.state = 16;
                        }
                        break;

                    case 16:
                        this.state = 17;
                        File.MakeDir(File.getDirRootExternal(), "/.notesky/.name/temp");
                        break;

                    case 17:
                        this.state = 20;
                        if (!File.Exists(_denotedir, "")) {
                            this.state = 19;
                        }
                        break;

                    case 19:
                        this.state = 20;
                        File.MakeDir(File.getDirRootExternal(), "/.denoteblue/.name/temp");
                        break;

                    case 20:
                        this.state = 21;
                        mostCurrent._simcard.Initialize(processBA);
                        mostCurrent._settings.Initialize();
                        // Defaults set before the settings file is consulted; they stay in force
                        // for a fresh install and for every field the file does not overwrite.
                        _password = "";
                        _back_music_switch = "0";
                        _musictype = 0;
                        _musicname = "cradle";
                        _beep_sound_switch = "0";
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
                        _cbxgradeone = BA.ObjectToString(true);
                        _cbxgradetwo = BA.ObjectToString(false);
                        _cbxgradethree = BA.ObjectToString(false);
                        _cbxgradefour = BA.ObjectToString(false);
                        _cbxgradefive = BA.ObjectToString(false);
                        _cbxgradesix = BA.ObjectToString(false);
                        break;

                    case 21:
                        this.state = 32;
                        // No settings file leads to state 23, which writes the defaults; an
                        // existing file leads to state 25, which reads them back.
                        if (!File.Exists(_appdir, "R4ENWords_Set.txt")) {
                            this.state = 23;
                        } else {
                            this.state = 25;
                        }
                        break;

                    case 23:
                        this.state = 32;
                        mostCurrent._settings.Put("Password", "");
                        mostCurrent._settings.Put("back_music_switch", "0");
                        mostCurrent._settings.Put("MusicType", "0");
                        mostCurrent._settings.Put("MusicName", "cradle");
                        mostCurrent._settings.Put("beep_sound_switch", "0");
                        mostCurrent._settings.Put("my_PhoneCode", "");
                        mostCurrent._settings.Put("my_Phone_serial", "");
                        mostCurrent._settings.Put("myRatio", "0.1");
                        mostCurrent._settings.Put("my_choose_jifen", "0.1");
                        mostCurrent._settings.Put("my_tingxie_jifen", "1");
                        mostCurrent._settings.Put("", "0");
                        mostCurrent._settings.Put("myReward", "0");
                        mostCurrent._settings.Put("MaxTime", "20");
                        mostCurrent._settings.Put("wordfayintype", "0");
                        mostCurrent._settings.Put("wordfayinname", "");
                        mostCurrent._settings.Put("datavision0", "0");
                        mostCurrent._settings.Put("cbxGradeOne", true);
                        mostCurrent._settings.Put("cbxGradeTwo", false);
                        mostCurrent._settings.Put("cbxGradeThree", false);
                        mostCurrent._settings.Put("cbxGradeFour", false);
                        mostCurrent._settings.Put("cbxGradeFive", false);
                        mostCurrent._settings.Put("", false);
                        // The defaults written here match the field values set in state 20, so the
                        // fields need no reread.
                        File.WriteMap(_appdir, "R4ENWords_Set.txt", mostCurrent._settings);
                        break;

                    case 25:
                        this.state = 26;
                        // ReadMap replaces the map entirely; numeric settings are converted with
                        // ObjectToNumber, text ones with ObjectToString.
                        mostCurrent._settings = File.ReadMap(_appdir, "R4ENWords_Set.txt");
                        _password = BA.ObjectToString(mostCurrent._settings.Get("Password"));
                        _back_music_switch = BA.ObjectToString(mostCurrent._settings.Get("back_music_switch"));
                        _musictype = (int) BA.ObjectToNumber(mostCurrent._settings.Get("MusicType"));
                        _musicname = BA.ObjectToString(mostCurrent._settings.Get("MusicName"));
                        _beep_sound_switch = BA.ObjectToString(mostCurrent._settings.Get("beep_sound_switch"));
                        _my_phonecode = BA.ObjectToString(mostCurrent._settings.Get("my_PhoneCode"));
                        _my_phone_serial = BA.ObjectToString(mostCurrent._settings.Get("my_Phone_serial"));
                        _my_ratio = BA.ObjectToString(mostCurrent._settings.Get("myRatio"));
                        _my_choose_jifen = BA.ObjectToString(mostCurrent._settings.Get("my_choose_jifen"));
                        _my_tingxie_jifen = BA.ObjectToString(mostCurrent._settings.Get("my_tingxie_jifen"));
                        _my_jifen = BA.ObjectToString(mostCurrent._settings.Get(""));
                        _my_reward = BA.ObjectToString(mostCurrent._settings.Get("myReward"));
                        _maxtime = BA.ObjectToString(mostCurrent._settings.Get("MaxTime"));
                        _wordfayintype = (int) BA.ObjectToNumber(mostCurrent._settings.Get("wordfayintype"));
                        _wordfayinname = BA.ObjectToString(mostCurrent._settings.Get("wordfayinname"));
                        break;

                    case 26:
                        this.state = 31;
                        // The stored data version is read only when its key exists; otherwise
                        // _dataversion keeps 0 from state 20, and state 33 then refreshes the
                        // database because 0 is below 1.
                        if (mostCurrent._settings.ContainsKey("datavision0")) {
                            this.state = 28;
                        }
                        break;

                    case 28:
                        this.state = 31;
                        _dataversion = BA.ObjectToString(mostCurrent._settings.Get("datavision0"));
                        break;

                    case 31:
                        this.state = 32;
                        _cbxgradeone = BA.ObjectToString(mostCurrent._settings.Get("cbxGradeOne"));
                        _cbxgradetwo = BA.ObjectToString(mostCurrent._settings.Get("cbxGradeTwo"));
                        _cbxgradethree = BA.ObjectToString(mostCurrent._settings.Get("cbxGradeThree"));
                        _cbxgradefour = BA.ObjectToString(mostCurrent._settings.Get("cbxGradeFour"));
                        _cbxgradefive = BA.ObjectToString(mostCurrent._settings.Get("cbxGradeFive"));
                        _cbxgradesix = BA.ObjectToString(mostCurrent._settings.Get(""));
                        break;

                    case 32:
                        this.state = 33;
                        // NumberFormat2 with at least one integer digit, at most two fraction
                        // digits and no grouping, so 0.1 shows as 0.1 and 12.5 as 12.5.
                        mostCurrent._lblmyjifen.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_jifen), 1, 2, 0, false)));
                        mostCurrent._lblmymoney.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_reward), 1, 2, 0, false)));
                        // The data version this build expects; a stored version below it triggers
                        // replacing the database in state 35.
                        _newdataversion = "1";
                        break;

                    case 33:
                        this.state = 36;
                        // Versions are compared as numbers, not strings: a stored 0 against 1
                        // takes the refresh path, a stored 1 skips it.
                        if (Double.parseDouble(_dataversion) < Double.parseDouble(_newdataversion)) {
                            this.state = 35;
                        }
                        break;

                    case 35:
                        this.state = 36;
                        // The old database is deleted and copied fresh from assets, so statistics
                        // kept in it are lost; the new version is then saved so the refresh
                        // happens once.
                        File.Delete(_appdir, _r4words_data);
                        File.Delete(_appdir, "");
                        File.Delete(_appdir, "");
                        File.Copy(File.getDirAssets(), _r4words_data, _appdir, _r4words_data);
                        Common.ToastMessageShow(BA.ObjectToCharSequence("数据库已更新"), false);
                        mostCurrent._settings.Put("datavision0", _newdataversion);
                        File.WriteMap(_appdir, "R4ENWords_Set.txt", mostCurrent._settings);
                        break;

                    case 36:
                        this.state = 37;
                        // Background music is the asset named by _musicname with a .mid extension,
                        // set to loop.
                        _bgmusicplayer.Load(File.getDirAssets(), _musicname + ".mid");
                        _bgmusicplayer.setLooping(true);
                        _bgmusicplayer.SetVolume(1.0F, 1.0F);
                        // Both timers raise timer1 ticks every 1000 ms; the GIF timer starts
                        // disabled, and _load_gif later replaces its interval with each frame's
                        // delay.
                        _giftimer.Initialize(processBA, "timer1", 1000L);
                        _giftimer.setEnabled(false);
                        _sparetimer.Initialize(processBA, "timer1", 1000L);
                        _beepwrongplayer.Initialize();
                        _beepwrongplayer.setLooping(false);
                        _beepwrongplayer.SetVolume(1.0F, 1.0F);
                        _beeprightplayer.Initialize();
                        _beeprightplayer.setLooping(false);
                        _beeprightplayer.SetVolume(1.0F, 1.0F);
                        _wordsoundplayer.Initialize();
                        _wordsoundplayer.setLooping(false);
                        _wordsoundplayer.SetVolume(1.0F, 1.0F);
                        // Applies the toggle view's checked state to the background player
                        // straight away.
                        _back_music_checkedchange(mostCurrent._back_music.getChecked());
                        _img_pressed = true;
                        mostCurrent._bmp_off.Initialize(File.getDirAssets(), "btnson_inactif.png");
                        mostCurrent._bmp_on.Initialize(File.getDirAssets(), "btnson.png");
                        break;

                    case 37:
                        this.state = 42;
                        // "0" means music off: the switch shows the off image and the player is
                        // paused; any other value shows the on image.
                        if (_back_music_switch.equals("0")) {
                            this.state = 39;
                        } else {
                            this.state = 41;
                        }
                        break;

                    case 39:
                        this.state = 42;
                        mostCurrent._imgswitch.setBitmap(mostCurrent._bmp_off.getObject());
                        _bgmusicplayer.Pause();
                        break;

                    case 41:
                        this.state = 42;
                        mostCurrent._imgswitch.setBitmap(mostCurrent._bmp_on.getObject());
                        break;

                    case 42:
                        this.state = 43;
                        mostCurrent._bmp_beep_off.Initialize(File.getDirAssets(), "sound_off.png");
                        mostCurrent._bmp_beep_on.Initialize(File.getDirAssets(), "sound_on.png");
                        // Must follow loading of the beep bitmaps because it assigns them; it also
                        // repeats the music switch handling and plays music when that switch is
                        // on.
                        _img_beep_sound_switch_initialize();
                        mostCurrent._bmp_a.Initialize(File.getDirAssets(), "A.png");
                        mostCurrent._bmp_b.Initialize(File.getDirAssets(), "B.png");
                        mostCurrent._bmp_c.Initialize(File.getDirAssets(), "C.png");
                        mostCurrent._bmp_d.Initialize(File.getDirAssets(), "D.png");
                        mostCurrent._bmp_error.Initialize(File.getDirAssets(), "error.png");
                        mostCurrent._bmp_right.Initialize(File.getDirAssets(), "right.png");
                        mostCurrent._staronbackground.Initialize();
                        mostCurrent._staroffbackground.Initialize();
                        mostCurrent._starbitmap.Initialize(Common.LoadBitmap(File.getDirAssets(), "star.png").getObject());
                        // A one-entry state array for the enabled state; the same array and the
                        // same BitmapDrawable are reused for the second StateListDrawable after
                        // re-initialising the drawable with the other star image.
                        _states = new int[1];
                        _states[0] = android.R.attr.state_enabled;
                        mostCurrent._staronbackground.AddState2(_states, mostCurrent._starbitmap.getObject());
                        mostCurrent._starbitmap.Initialize(Common.LoadBitmap(File.getDirAssets(), "star1.png").getObject());
                        _states[0] = android.R.attr.state_enabled;
                        mostCurrent._staroffbackground.AddState2(_states, mostCurrent._starbitmap.getObject());
                        // The settings file exists by now, so _register_validation can reread it
                        // and compare the stored serial.
                        _register_validation();
                        break;

                    case 43:
                        this.state = 104;
                        // Unregistered: query the whole table without filters in state 45.
                        // Registered: build a grade filter from state 47 on.
                        if (!_is_correct) {
                            this.state = 45;
                        } else {
                            this.state = 47;
                        }
                        break;

                    case 45:
                        this.state = 104;
                        _sqlquery = "SELECT * FROM " + _shengcitablename + "";
                        break;

                    case 47:
                        this.state = 48;
                        // The filter starts as an open parenthesis and each grade flag stored as
                        // the string true adds a part; grades two to six choose one of two
                        // branches depending on whether the filter is still just the parenthesis,
                        // that is whether they are the first part.
                        _gradefilter = "(";
                        break;

                    case 48:
                        this.state = 53;
                        // Grade flags are compared with the string true because they were stored
                        // with ObjectToString of a boolean.
                        if (_cbxgradeone.equals("true")) {
                            this.state = 50;
                        }
                        break;

                    case 50:
                        this.state = 53;
                        _gradefilter = _gradefilter + "";
                        break;

                    case 53:
                        this.state = 54;
                        break;

                    case 54:
                        this.state = 63;
                        if (_cbxgradetwo.equals("true")) {
                            this.state = 56;
                        }
                        break;

                    case 56:
                        this.state = 57;
                        break;

                    case 57:
                        this.state = 62;
                        if (_gradefilter.equals("(")) {
                            this.state = 59;
                        } else {
                            this.state = 61;
                        }
                        break;

                    case 59:
                        this.state = 62;
                        _gradefilter = _gradefilter + "";
                        break;

                    case 61:
                        this.state = 62;
                        _gradefilter = _gradefilter + "";
                        break;

                    case 62:
                        this.state = 63;
                        break;

                    case 63:
                        this.state = 72;
                        if (_cbxgradethree.equals("true")) {
                            this.state = 65;
                        }
                        break;

                    case 65:
                        this.state = 66;
                        break;

                    case 66:
                        this.state = 71;
                        if (_gradefilter.equals("(")) {
                            this.state = 68;
                        } else {
                            this.state = 70;
                        }
                        break;

                    case 68:
                        this.state = 71;
                        _gradefilter = _gradefilter + "";
                        break;

                    case 70:
                        this.state = 71;
                        _gradefilter = _gradefilter + "";
                        break;

                    case 71:
                        this.state = 72;
                        break;

                    case 72:
                        this.state = 81;
                        if (_cbxgradefour.equals("true")) {
                            this.state = 74;
                        }
                        break;

                    case 74:
                        this.state = 75;
                        break;

                    case 75:
                        this.state = 80;
                        if (_gradefilter.equals("(")) {
                            this.state = 77;
                        } else {
                            this.state = 79;
                        }
                        break;

                    case 77:
                        this.state = 80;
                        _gradefilter = _gradefilter + "";
                        break;

                    case 79:
                        this.state = 80;
                        _gradefilter = _gradefilter + "";
                        break;

                    case 80:
                        this.state = 81;
                        break;

                    case 81:
                        this.state = 90;
                        if (_cbxgradefive.equals("true")) {
                            this.state = 83;
                        }
                        break;

                    case 83:
                        this.state = 84;
                        break;

                    case 84:
                        this.state = 89;
                        if (_gradefilter.equals("(")) {
                            this.state = 86;
                        } else {
                            this.state = 88;
                        }
                        break;

                    case 86:
                        this.state = 89;
                        _gradefilter = _gradefilter + "";
                        break;

                    case 88:
                        this.state = 89;
                        _gradefilter = _gradefilter + "";
                        break;

                    case 89:
                        this.state = 90;
                        break;

                    case 90:
                        this.state = 99;
                        if (_cbxgradesix.equals("true")) {
                            this.state = 92;
                        }
                        break;

                    case 92:
                        this.state = 93;
                        break;

                    case 93:
                        this.state = 98;
                        if (_gradefilter.equals("(")) {
                            this.state = 95;
                        } else {
                            this.state = 97;
                        }
                        break;

                    case 95:
                        this.state = 98;
                        _gradefilter = _gradefilter + "";
                        break;

                    case 97:
                        this.state = 98;
                        _gradefilter = _gradefilter + "";
                        break;

                    case 98:
                        this.state = 99;
                        break;

                    case 99:
                        this.state = 100;
                        // Closes the group; if no grade was selected the result is exactly "() ".
                        _gradefilter = _gradefilter + ") ";
                        break;

                    case 100:
                        this.state = 103;
                        // An empty group is replaced by an empty filter instead of being placed in
                        // the query.
                        if (_gradefilter.equals("() ")) {
                            this.state = 102;
                        }
                        break;

                    case 102:
                        this.state = 103;
                        _gradefilter = "";
                        Common.Log(_gradefilter);
                        break;

                    case 103:
                        this.state = 104;
                        // The registered query always requires the 英文近 column to be non-null, then
                        // appends the grade filter.
                        _sqlquery = "SELECT * FROM " + _shengcitablename + " WHERE 英文近 is not null AND " + _gradefilter + "";
                        break;

                    case 104:
                        this.state = -1;
                        // The false argument means the database file is not created when missing;
                        // it was copied from assets earlier in the sequence.
                        _database.Initialize(_appdir, _r4words_data, false);
                        _wordcursor.setObject(_database.ExecQuery(_sqlquery));
                        // Both arrays get one slot more than the row count, so a query with 30
                        // rows gives length 31 and every row index is valid.
                        _right_ans = new int[_wordcursor.getRowCount() + 1];
                        _my_ans = new int[_wordcursor.getRowCount() + 1];
                        _num_now = 0;
                        // -1 marks question 0 as unanswered, so _next_question draws its correct
                        // slot.
                        _last_num = -1;
                        _next_question();
                        // The guard is released only after the first question is on screen.
                        _answerbusy = false;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Raised by onRequestPermissionsResult; ResumableSub_Activity_Create receives the same two
     * values through its WaitFor.
     */
    public static void _activity_permissionresult(String _permission, boolean _result) throws Exception {
    }

    /**
     * ResumableSub_Activity_Create reads this value as result[0] in states 106 and 108 once the
     * message box closes.
     */
    public static void _msgbox_result(int _result) throws Exception {
    }

    /**
     * Only pauses when playing, so a stopped player is left alone; _activity_resume restarts it
     * according to the stored switch.
     */
    public static String _activity_pause(boolean _userclosed) throws Exception {
        if (_bgmusicplayer.IsPlaying()) {
            _bgmusicplayer.Pause();
        }
        return "";
    }

    public static String _activity_resume() throws Exception {
        // Music restarts only when the switch string is exactly "1", the value _imgswitch_click
        // stores for on.
        if (_back_music_switch.equals("1")) {
            _bgmusicplayer.Play();
        }
        return "";
    }

    /**
     * Also called directly from activity_create to apply the toggle's state.
     */
    public static String _back_music_checkedchange(boolean _checked) throws Exception {
        if (!_checked) {
            _bgmusicplayer.Pause();
        } else {
            _bgmusicplayer.Play();
        }
        return "";
    }

    public static String _beep_error() throws Exception {
        // The wrong beep plays only when the beep switch is "1"; the asset is reloaded on each
        // call.
        if (_beep_sound_switch.equals("1")) {
            _beepwrongplayer.Load(File.getDirAssets(), "beep_wrong.wav");
            _beepwrongplayer.Play();
        }
        return "";
    }

    /**
     * Plays the current word's sound whatever the beep switch says; _next_question must have set
     * the file name first.
     */
    public static String _beep_read() throws Exception {
        _wordsoundplayer.Load(File.getDirAssets(), _pinyin_string1);
        _wordsoundplayer.Play();
        return "";
    }

    public static String _beep_right() throws Exception {
        if (_beep_sound_switch.equals("1")) {
            _beeprightplayer.Load(File.getDirAssets(), "beep_right.wav");
            _beeprightplayer.Play();
        }
        return "";
    }

    /**
     * Restores the four slot images to plain letters; _change_bmp calls it before drawing marks so
     * stale marks never remain.
     */
    public static String _btn_ini() throws Exception {
        mostCurrent._imga.setBitmap(mostCurrent._bmp_a.getObject());
        mostCurrent._imgb.setBitmap(mostCurrent._bmp_b.getObject());
        mostCurrent._imgc.setBitmap(mostCurrent._bmp_c.getObject());
        mostCurrent._imgd.setBitmap(mostCurrent._bmp_d.getObject());
        return "";
    }

    /**
     * Leaves the quiz by finishing this screen and starting main.
     */
    public static String _btnback_click() throws Exception {
        mostCurrent._activity.Finish();
        Common.StartActivity(processBA, main.getObject());
        return "";
    }

    /**
     * A resumable sub is needed because a right answer sleeps one second before showing the next
     * question.
     */
    public static void _btnchoose_click() throws Exception {
        ResumableSub_btnChoose_Click rsub = new ResumableSub_btnChoose_Click(null);
        rsub.resume(processBA, null);
    }

    /**
     * One handler serves all four option buttons; Sender gives the tapped button, whose tag "1" to
     * "4" names its slot. An unanswered question is graded; a question already answered instead
     * plays and shows the word in the tapped slot.
     */
    public static class ResumableSub_btnChoose_Click extends BA.ResumableSub {
        public ResumableSub_btnChoose_Click(fayinchoose1 parent) {
            this.parent = parent;
        }

        fayinchoose1 parent;
        ButtonWrapper _btn = null;
        /**
         * _str first holds the correct slot as text and later the sound file name; _str2 holds the
         * tapped slot's word.
         */
        String _str = "";
        String _str2 = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        break;

                    case 1:
                        this.state = 6;
                        // While another tap is still being handled, this one ends at once with no
                        // effect.
                        if (_answerbusy) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 6;
                        return;

                    case 6:
                        this.state = 7;
                        // Held until state 42, also across the one-second sleep, so taps during
                        // that pause are ignored.
                        _answerbusy = true;
                        _btn = new ButtonWrapper();
                        _btn.setObject((Button) Common.Sender(mostCurrent.activityBA));
                        _str = "";
                        // The correct slot as text, so 3 becomes "3", for comparison with the
                        // button tag.
                        _str = BA.NumberToString(_right_ans[_num_now]);
                        break;

                    case 7:
                        this.state = 42;
                        // _num_now above _last_num means this question has not been answered yet.
                        if (_num_now > _last_num) {
                            this.state = 9;
                        } else {
                            this.state = 23;
                        }
                        break;

                    case 9:
                        this.state = 10;
                        _btn_ini();
                        // The tapped slot is stored and the marks drawn; tapping tag "2" when the
                        // answer is 3 shows B as wrong and C as right.
                        _my_ans[_num_now] = (int) BA.ObjectToNumber(_btn.getTag());
                        _change_bmp();
                        break;

                    case 10:
                        this.state = 21;
                        // Tags are compared as strings, so they must be exactly the digits 1 to 4.
                        if (_btn.getTag().equals(_str)) {
                            this.state = 12;
                        } else {
                            this.state = 20;
                        }
                        break;

                    case 12:
                        this.state = 13;
                        _beep_right();
                        break;

                    case 13:
                        this.state = 18;
                        // Before the last row the next question follows; on the last row the
                        // answer is counted and, for an unregistered user, a message asking to
                        // register appears.
                        if (_num_now < _wordcursor.getRowCount() - 1) {
                            this.state = 15;
                        } else {
                            // The last question: count its right answer, there is no next one to show
                            _last_num++;
                            mostCurrent._lblright_num.setText(BA.ObjectToCharSequence(Common.NumberFormat(Double.parseDouble(mostCurrent._lblright_num.getText()) + 1.0, 1, 0)));
                            _choose_right_shengcitable_update();
                            if (!_is_correct) {
                                this.state = 17;
                            }
                        }
                        break;

                    case 15:
                        this.state = 18;
                        // Both counters move together so the next question stays unanswered:
                        // _num_now 4 with _last_num 3 becomes 5 with 4. The cursor still sits on
                        // the answered row, so the update below writes that word's counters.
                        _num_now++;
                        _last_num++;
                        mostCurrent._btnnext.setEnabled(false);
                        mostCurrent._lblright_num.setText(BA.ObjectToCharSequence(Common.NumberFormat(Double.parseDouble(mostCurrent._lblright_num.getText()) + 1.0, 1, 0)));
                        _choose_right_shengcitable_update();
                        // The one-second pause leaves the right mark visible before the next
                        // question replaces it.
                        Common.Sleep(mostCurrent.activityBA, this, 1000);
                        this.state = 43;
                        return;

                    case 43:
                        this.state = 18;
                        _next_question();
                        // _next_question keeps the old marks, so they are cleared after it.
                        _btn_ini();
                        break;

                    case 17:
                        this.state = 18;
                        Common.Msgbox(BA.ObjectToCharSequence("未注册版只能测试50词，请在设置中完成注册"), BA.ObjectToCharSequence(""), mostCurrent.activityBA);
                        break;

                    case 18:
                        this.state = 21;
                        break;

                    case 20:
                        this.state = 21;
                        // A wrong answer marks the question answered but stays on it; Next is
                        // enabled so the user moves on manually after seeing the correct slot.
                        _beep_error();
                        _last_num++;
                        // The on-screen count is parsed from the label, incremented and written
                        // back without fraction digits.
                        mostCurrent._lblwrong_num.setText(BA.ObjectToCharSequence(Common.NumberFormat(Double.parseDouble(mostCurrent._lblwrong_num.getText()) + 1.0, 1, 0)));
                        mostCurrent._btnnext.setEnabled(true);
                        _choose_wrong_shengcitable_update();
                        break;

                    case 21:
                        this.state = 42;
                        break;

                    case 23:
                        this.state = 24;
                        // Review mode: the text of the tapped slot is looked up to play its sound
                        // and show its details.
                        _str2 = "";
                        break;

                    case 24:
                        this.state = 33;
                        // switchObjectToInt returns the position of the tag among "1" to "4"; a
                        // tag outside those leaves _str2 as set in state 23.
                        switch (BA.switchObjectToInt(_btn.getTag(), "1", "2", "3", "4")) {
                            case 0:
                                this.state = 26;
                                break;
                            case 1:
                                this.state = 28;
                                break;
                            case 2:
                                this.state = 30;
                                break;
                            case 3:
                                this.state = 32;
                                break;
                        }
                        break;

                    case 26:
                        this.state = 33;
                        _str2 = mostCurrent._lbla.getText();
                        break;

                    case 28:
                        this.state = 33;
                        _str2 = mostCurrent._lblb.getText();
                        break;

                    case 30:
                        this.state = 33;
                        _str2 = mostCurrent._lblc.getText();
                        break;

                    case 32:
                        this.state = 33;
                        _str2 = mostCurrent._lbld.getText();
                        break;

                    case 33:
                        this.state = 34;
                        // Apostrophes are doubled so the word stays one SQL literal.
                        _str2 = _str2.replace("'", "''");
                        _sqlquery = "SELECT 单词,翻译,发音,词性 FROM " + _shengcitablename + " where 单词 = '" + _str2 + "'";
                        _database.Initialize(_appdir, _r4words_data, false);
                        _chosenwordcursor.setObject(_database.ExecQuery(_sqlquery));
                        // The first matching row is read; its word, lowercased, forms the sound
                        // file name below.
                        _chosenwordcursor.setPosition(0);
                        _str2 = _chosenwordcursor.GetString("").toLowerCase();
                        break;

                    case 34:
                        this.state = 41;
                        // Chooses one of three file-name forms by _wordfayinname, the same choice
                        // _next_question makes.
                        if (_wordfayinname.equals("")) {
                            this.state = 36;
                        } else if (_wordfayinname.equals("")) {
                            this.state = 38;
                        } else {
                            this.state = 40;
                        }
                        break;

                    case 36:
                        this.state = 41;
                        _str = _str2 + "";
                        break;

                    case 38:
                        this.state = 41;
                        _str = _str2 + "";
                        break;

                    case 40:
                        this.state = 41;
                        _str = _str2 + "";
                        break;

                    case 41:
                        this.state = 42;
                        Common.Log(_str);
                        // Plays the tapped word's sound and shows three of its columns in a short
                        // toast.
                        _wordsoundplayer.Load(File.getDirAssets(), _str);
                        _wordsoundplayer.Play();
                        Common.ToastMessageShow(BA.ObjectToCharSequence(_chosenwordcursor.GetString("") + " " + _chosenwordcursor.GetString("")
                                + _chosenwordcursor.GetString("")), false);
                        break;

                    case 42:
                        this.state = -1;
                        // Every path that reaches here releases the guard; the early exit in state
                        // 3 never took it.
                        _answerbusy = false;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    public static String _btnnext_click() throws Exception {
        // Away from the last row, an answered position (_num_now at or below _last_num) steps one
        // forward. With _num_now 2 and _last_num 4 it lands on answered 3 with its marks and Next
        // unchanged; with 4 and 4 it lands on unanswered 5, which is cleared and disables Next.
        if (_num_now < (_wordcursor.getRowCount() - 1)) {
            if (_num_now <= _last_num) {
                _num_now = _num_now + 1;
                _next_question();
                // For an unanswered question _my_ans is 0 and differs from _right_ans, so
                // _change_bmp marks the correct slot; the _btn_ini below removes that mark.
                _change_bmp();
            }
            if (_num_now > _last_num) {
                _btn_ini();
                mostCurrent._btnnext.setEnabled(false);
            }
        } else if (!_is_correct) {
            Common.Msgbox(BA.ObjectToCharSequence("未注册版只能测试50词，请在设置中完成注册"), BA.ObjectToCharSequence(""), mostCurrent.activityBA);
        }
        return "";
    }

    /**
     * Same as a click except that it jumps straight to the first unanswered question, _last_num +
     * 1.
     */
    public static String _btnnext_longclick() throws Exception {
        if (_num_now < (_wordcursor.getRowCount() - 1)) {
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
            Common.Msgbox(BA.ObjectToCharSequence("未注册版只能测试50词，请在设置中完成注册"), BA.ObjectToCharSequence(""), mostCurrent.activityBA);
        }
        return "";
    }

    /**
     * Steps back one question; answered questions show their marks again and Next is enabled so
     * the user can return.
     */
    public static String _btnprevious_click() throws Exception {
        if (_num_now > 0) {
            _num_now = _num_now - 1;
            _next_question();
            mostCurrent._btnnext.setEnabled(true);
            _change_bmp();
            _is_shou_cang();
        }
        return "";
    }

    /**
     * Jumps back to the first question with the same redraw as a single step.
     */
    public static String _btnprevious_longclick() throws Exception {
        if (_num_now > 0) {
            _num_now = 0;
            _next_question();
            mostCurrent._btnnext.setEnabled(true);
            _change_bmp();
            _is_shou_cang();
        }
        return "";
    }

    public static String _btnread_click() throws Exception {
        return "";
    }

    /**
     * Replays the current word's sound.
     */
    public static String _btnread2_click() throws Exception {
        _beep_read();
        return "";
    }

    /**
     * Delegates to the label's click handler so both views toggle the same flag.
     */
    public static String _btnshoucang_click() throws Exception {
        _lblshoucang_click();
        return "";
    }

    /**
     * Plays the wrong beep without consulting the beep switch.
     */
    public static String _button1_click() throws Exception {
        _beepwrongplayer.Load(File.getDirAssets(), "beep_wrong.wav");
        _beepwrongplayer.Play();
        return "";
    }

    /**
     * Redraws the marks for the current question from the two arrays; values outside 1 to 4, such
     * as 0 for unanswered, mark nothing for that array.
     */
    public static String _change_bmp() throws Exception {
        _btn_ini();
        // A right answer marks only the chosen slot; a wrong one marks the choice as an error and
        // then the correct slot as right.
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

    /**
     * Adds one answer's points and its reward, points times ratio; with the defaults 0.1 and 0.1,
     * points 0 become 0.1 and reward 0 becomes 0.01. The whole settings file is rewritten and both
     * labels refreshed.
     */
    public static String _choose_add_jifen_reward() throws Exception {
        _my_jifen = BA.NumberToString(Double.parseDouble(_my_jifen) + Double.parseDouble(_my_choose_jifen));
        _my_reward = BA.NumberToString(Double.parseDouble(_my_reward) + Double.parseDouble(_my_choose_jifen) * Double.parseDouble(_my_ratio));
        mostCurrent._settings.Put("", _my_jifen);
        mostCurrent._settings.Put("myReward", _my_reward);
        File.WriteMap(_appdir, "R4ENWords_Set.txt", mostCurrent._settings);
        mostCurrent._lblmyjifen.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_jifen), 1, 2, 0, false)));
        mostCurrent._lblmymoney.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_reward), 1, 2, 0, false)));
        return "";
    }

    /**
     * Mirrors the addition; there is no lower bound, so with the defaults a wrong answer from 0
     * points gives -0.1 points and -0.01 reward.
     */
    public static String _choose_reduce_jifen_reward() throws Exception {
        _my_jifen = BA.NumberToString(Double.parseDouble(_my_jifen) - Double.parseDouble(_my_choose_jifen));
        _my_reward = BA.NumberToString(Double.parseDouble(_my_reward) - Double.parseDouble(_my_choose_jifen) * Double.parseDouble(_my_ratio));
        mostCurrent._settings.Put("", _my_jifen);
        mostCurrent._settings.Put("myReward", _my_reward);
        File.WriteMap(_appdir, "R4ENWords_Set.txt", mostCurrent._settings);
        mostCurrent._lblmyjifen.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_jifen), 1, 2, 0, false)));
        mostCurrent._lblmymoney.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_reward), 1, 2, 0, false)));
        return "";
    }

    /**
     * Reads the current row's counters, treating a null counter as zero before the increment. The
     * ratio is the right count over right plus wrong: 2 right and 1 wrong become 3 right, ratio
     * 3/4 = 0.75.
     */
    public static String _choose_right_shengcitable_update() throws Exception {
        String _correct;
        if (_wordcursor.GetString("") == null) {
            _correct = BA.NumberToString(1);
        } else {
            _correct = BA.NumberToString(Double.parseDouble(_wordcursor.GetString("")) + 1.0);
        }
        String _test = _wordcursor.GetString("") == null ? BA.NumberToString(1)
                : BA.NumberToString(Double.parseDouble(_wordcursor.GetString("")) + 1.0);
        String _wrong = _wordcursor.GetString("") == null ? BA.NumberToString(0)
                : _wordcursor.GetString("");
        String _percent = BA.NumberToString(Double.parseDouble(_correct) / (Double.parseDouble(_wrong) + Double.parseDouble(_correct)));
        String _word = _wordcursor.GetString("");
        // Apostrophes in the word are doubled so the literal stays intact
        _sqlquery = "UPDATE " + _shengcitablename + "" + _correct.trim() + "" + _test.trim() + "" + _percent.trim()
                + "' where 单词='" + (_word == null ? null : _word.replace("'", "''")) + "'";
        // The update is written to the database file and the answer's points are then added.
        _database.Initialize(_appdir, _r4words_data, false);
        _database.ExecNonQuery(_sqlquery);
        _choose_add_jifen_reward();
        return "";
    }

    /**
     * Same as the right-answer update with the wrong counter raised: 3 right and 1 wrong become 2
     * wrong, ratio 3/5 = 0.6; a null right counter counts as 0, giving a ratio of 0.
     */
    public static String _choose_wrong_shengcitable_update() throws Exception {
        String _wrong;
        if (_wordcursor.GetString("") == null) {
            _wrong = BA.NumberToString(1);
        } else {
            _wrong = BA.NumberToString(Double.parseDouble(_wordcursor.GetString("")) + 1.0);
        }
        String _test = _wordcursor.GetString("") == null ? BA.NumberToString(1)
                : BA.NumberToString(Double.parseDouble(_wordcursor.GetString("")) + 1.0);
        String _correct;
        if (_wordcursor.GetString("") == null) {
            _correct = BA.NumberToString(0);
        } else {
            _correct = _wordcursor.GetString("");
        }
        String _percent = BA.NumberToString(Double.parseDouble(_correct) / (Double.parseDouble(_correct) + Double.parseDouble(_wrong)));
        String _word = _wordcursor.GetString("");
        // Apostrophes in the word are doubled here as in the right-answer update.
        _sqlquery = "UPDATE " + _shengcitablename + "" + _wrong.trim() + "" + _test.trim() + "" + _percent.trim()
                + "' where 单词='" + (_word == null ? null : _word.replace("'", "''")) + "'";
        _database.Initialize(_appdir, _r4words_data, false);
        _database.ExecNonQuery(_sqlquery);
        _choose_reduce_jifen_reward();
        return "";
    }

    /**
     * Queries the statistics of the current word into _statscursor and shows them, with 0 and 0%
     * for null values; the ratio is multiplied by 100 and shown without fraction digits, so 0.75
     * shows as 75%.
     */
    public static String _cishu_per_show() throws Exception {
        String _word = _wordcursor.GetString("").replace("'", "''");
        _sqlquery = "" + _shengcitablename + " where 单词 = '" + _word + "'";
        _database.Initialize(_appdir, _r4words_data, false);
        _statscursor.setObject(_database.ExecQuery(_sqlquery));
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
        if (_statscursor.GetString("") != null) {
            mostCurrent._lblper.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_statscursor.GetString("")) * 100.0, 1, 0, 0, false) + "%"));
        } else {
            mostCurrent._lblper.setText(BA.ObjectToCharSequence("0%"));
        }
        return "";
    }

    /**
     * Rounds to whole seconds then splits: 125400 ms gives 125 s, shown as 2:05 because seconds
     * are padded to two digits.
     */
    public static String _formatmillis(int _millis) throws Exception {
        int _totalseconds = (int) Common.Round(_millis / 1000.0);
        int _minutes = (int) Common.Floor(_totalseconds / 60.0);
        int _seconds = _totalseconds % 60;
        return Common.NumberFormat(_minutes, 1, 0) + ":" + Common.NumberFormat(_seconds, 2, 0);
    }

    /**
     * Manhattan distance from the touch start: from (10, 10) to (13, 14) it is 3 + 4 = 7.
     */
    public static float _touchdistance(float _x, float _y) throws Exception {
        return (float) (Common.Abs(_touchstartx - _x) + Common.Abs(_touchstarty - _y));
    }

    /**
     * Returns a nine-character string in which each character of _my_phoneid is picked by one
     * digit of a stored index string. The stored string is reused when it is nine numeric
     * characters; otherwise a new one is generated and saved. An index string of 012345678 returns
     * _my_phoneid unchanged, and 102345678 swaps its first two characters.
     */
    public static String _get_my_phoneid_g() throws Exception {
        String[] _s = new String[9];
        Arrays.fill(_s, "");
        char[] _myphonecode1 = new char[9];
        mostCurrent._datasettings.Initialize();
        // The index string lives in its own settings file under _denotedir.
        if (File.Exists(_denotedir, "DR4ENwords_Set.txt")) {
            mostCurrent._datasettings = File.ReadMap(_denotedir, "DR4ENwords_Set.txt");
            _my_phoneid_g = BA.ObjectToString(mostCurrent._datasettings.Get("my_PhoneID_G"));
            Common.Log(BA.NumberToString(_my_phoneid_g.length()));
            if (_my_phoneid_g.length() == 9) {
                if (!_my_phoneid_g.equals("")) {
                    if (Common.IsNumber(_my_phoneid_g)) {
                        for (int _int1 = 0; _int1 <= 8; _int1++) {
                            _s[_int1] = BA.ObjectToString(_my_phoneid_g.charAt(_int1));
                        }
                        for (int _int1 = 0; _int1 <= 8; _int1++) {
                            _myphonecode1[_int1] = _my_phoneid.charAt((int) Double.parseDouble(_s[_int1]));
                        }
                        return Common.CharsToString(_myphonecode1, 0, 9);
                    }
                }
            }
            // An invalid stored value is replaced; Rnd(0, 8) yields 0 to 7, so every index stays
            // inside the nine characters of _my_phoneid.
            _my_phoneid_g = "";
            for (int _int1 = 0; _int1 <= 8; _int1++) {
                _s[_int1] = BA.NumberToString(Common.Rnd(0, 8));
                _my_phoneid_g = _my_phoneid_g + _s[_int1];
            }
            mostCurrent._datasettings.Put("my_PhoneID_G", _my_phoneid_g);
            File.WriteMap(_denotedir, "DR4ENwords_Set.txt", mostCurrent._datasettings);
            for (int _int1 = 0; _int1 <= 8; _int1++) {
                _myphonecode1[_int1] = _my_phoneid.charAt((int) Double.parseDouble(_s[_int1]));
            }
            return Common.CharsToString(_myphonecode1, 0, 9);
        }
        // Without the file the same generation runs and creates it.
        _my_phoneid_g = "";
        for (int _int1 = 0; _int1 <= 8; _int1++) {
            _s[_int1] = BA.NumberToString(Common.Rnd(0, 8));
            _my_phoneid_g = _my_phoneid_g + _s[_int1];
        }
        mostCurrent._datasettings.Put("my_PhoneID_G", _my_phoneid_g);
        File.WriteMap(_denotedir, "DR4ENwords_Set.txt", mostCurrent._datasettings);
        for (int _int1 = 0; _int1 <= 8; _int1++) {
            _myphonecode1[_int1] = _my_phoneid.charAt((int) Double.parseDouble(_s[_int1]));
        }
        return Common.CharsToString(_myphonecode1, 0, 9);
    }

    // Builds the device code from the last nine IMEI digits, or from a stored random id when no IMEI is available
    public static String _get_phone_code() throws Exception {
        // Indices 0 to 8 of _s are filled below; _myphonecode holds seven characters, joined after
        // a leading 4 into an eight-character code.
        String[] _s = new String[9];
        Arrays.fill(_s, "");
        char[] _myphonecode = new char[7];
        String _imei = mostCurrent._simcard.Imei();
        String _strimei;
        // Without an IMEI the id is read from _noteskydir or created; Rnd(100000000, 999999999)
        // always gives nine digits, and the result is then reordered by _get_my_phoneid_g.
        if (_imei == null) {
            mostCurrent._phonesettings.Initialize();
            if (File.Exists(_noteskydir, "SR4ENwords_Set.txt")) {
                mostCurrent._phonesettings = File.ReadMap(_noteskydir, "SR4ENwords_Set.txt");
                _my_phoneid = BA.ObjectToString(mostCurrent._phonesettings.Get("my_PhoneID"));
                Common.Log(BA.NumberToString(_my_phoneid.length()));
                if ((_my_phoneid.length() != 9) || (_my_phoneid.equals("")) || !Common.IsNumber(_my_phoneid)) {
                    _my_phoneid = BA.NumberToString(Common.Rnd(100000000, 999999999));
                    mostCurrent._phonesettings.Put("my_PhoneID", _my_phoneid);
                    File.WriteMap(_noteskydir, "SR4ENwords_Set.txt", mostCurrent._phonesettings);
                    _strimei = _get_my_phoneid_g();
                } else {
                    _strimei = _get_my_phoneid_g();
                }
            } else {
                _my_phoneid = BA.NumberToString(Common.Rnd(100000000, 999999999));
                mostCurrent._phonesettings.Put("my_PhoneID", _my_phoneid);
                File.WriteMap(_noteskydir, "SR4ENwords_Set.txt", mostCurrent._phonesettings);
                _strimei = _get_my_phoneid_g();
            }
        } else {
            // With an IMEI its last nine characters are used, so it must have at least nine; the
            // stored index string is set to the identity order 012345678.
            _strimei = _imei.substring(_imei.length() - 9);
            mostCurrent._phonesettings.Initialize();
            _my_phoneid = _strimei;
            mostCurrent._phonesettings.Put("my_PhoneID", _my_phoneid);
            File.WriteMap(_noteskydir, "SR4ENWords_Set.txt", mostCurrent._phonesettings);
            _my_phoneid_g = "012345678";
            mostCurrent._datasettings.Initialize();
            mostCurrent._datasettings.Put("my_PhoneID_G", _my_phoneid_g);
            File.WriteMap(_denotedir, "DR4ENwords_Set.txt", mostCurrent._datasettings);
        }
        // The nine characters are put into _s in a fixed shuffled order before being combined.
        _s[0] = BA.ObjectToString(_strimei.charAt(1));
        _s[1] = BA.ObjectToString(_strimei.charAt(2));
        _s[2] = BA.ObjectToString(_strimei.charAt(5));
        _s[3] = BA.ObjectToString(_strimei.charAt(4));
        _s[4] = BA.ObjectToString(_strimei.charAt(6));
        _s[5] = BA.ObjectToString(_strimei.charAt(0));
        _s[6] = BA.ObjectToString(_strimei.charAt(3));
        _s[7] = BA.ObjectToString(_strimei.charAt(8));
        _s[8] = BA.ObjectToString(_strimei.charAt(7));
        // Letter positions sum three digits, 0 to 27, and wrap past 25; Chr(65 + n) is the n-th
        // capital letter from A, so a sum of 25 gives Z and 27 gives 65 + 1, B.
        if (((double) (Double.parseDouble(_s[1]) + Double.parseDouble(_s[2]) + Double.parseDouble(_s[7]))) <= 25) {
            _myphonecode[0] = Common.Chr((int) (65 + (Double.parseDouble(_s[1]) + Double.parseDouble(_s[2]) + Double.parseDouble(_s[7]))));
        } else {
            _myphonecode[0] = Common.Chr((int) (65 + (Double.parseDouble(_s[1]) + Double.parseDouble(_s[2]) + Double.parseDouble(_s[7])) - 26));
        }
        if (((double) (Double.parseDouble(_s[3]) + Double.parseDouble(_s[2]) + Double.parseDouble(_s[8]))) <= 25) {
            _myphonecode[2] = Common.Chr((int) (65 + (Double.parseDouble(_s[3]) + Double.parseDouble(_s[2]) + Double.parseDouble(_s[8]))));
        } else {
            _myphonecode[2] = Common.Chr((int) (65 + (Double.parseDouble(_s[3]) + Double.parseDouble(_s[2]) + Double.parseDouble(_s[8])) - 26));
        }
        if (((double) (Double.parseDouble(_s[4]) + Double.parseDouble(_s[1]) + Double.parseDouble(_s[8]))) <= 25) {
            _myphonecode[4] = Common.Chr((int) (65 + (Double.parseDouble(_s[4]) + Double.parseDouble(_s[1]) + Double.parseDouble(_s[8]))));
        } else {
            _myphonecode[4] = Common.Chr((int) (65 + (Double.parseDouble(_s[4]) + Double.parseDouble(_s[1]) + Double.parseDouble(_s[8])) - 26));
        }
        // Digit positions sum two digits, 0 to 18, and subtract 10 above 9: 8 + 5 = 13 gives
        // Chr(48 + 3), the digit 3.
        if (((double) (Double.parseDouble(_s[5]) + Double.parseDouble(_s[3]))) <= 9) {
            _myphonecode[1] = Common.Chr((int) (48 + (Double.parseDouble(_s[5]) + Double.parseDouble(_s[3]))));
        } else {
            _myphonecode[1] = Common.Chr((int) (48 + (Double.parseDouble(_s[5]) + Double.parseDouble(_s[3])) - 10));
        }
        if (((double) (Double.parseDouble(_s[2]) + Double.parseDouble(_s[6]))) <= 9) {
            _myphonecode[3] = Common.Chr((int) (48 + (Double.parseDouble(_s[2]) + Double.parseDouble(_s[6]))));
        } else {
            _myphonecode[3] = Common.Chr((int) (48 + (Double.parseDouble(_s[2]) + Double.parseDouble(_s[6])) - 10));
        }
        if (((double) (Double.parseDouble(_s[7]) + Double.parseDouble(_s[4]))) <= 9) {
            _myphonecode[5] = Common.Chr((int) (48 + (Double.parseDouble(_s[7]) + Double.parseDouble(_s[4]))));
        } else {
            _myphonecode[5] = Common.Chr((int) (48 + (Double.parseDouble(_s[7]) + Double.parseDouble(_s[4])) - 10));
        }
        if (((double) (Double.parseDouble(_s[5]) + Double.parseDouble(_s[8]) + Double.parseDouble(_s[2]))) <= 25) {
            _myphonecode[6] = Common.Chr((int) (65 + (Double.parseDouble(_s[5]) + Double.parseDouble(_s[8]) + Double.parseDouble(_s[2]))));
        } else {
            _myphonecode[6] = Common.Chr((int) (65 + (Double.parseDouble(_s[5]) + Double.parseDouble(_s[8]) + Double.parseDouble(_s[2])) - 26));
        }
        // Letters sit at indices 0, 2, 4 and 6 and digits at 1, 3 and 5 of the seven characters
        // after the leading 4.
        _phone_code = "4" + Common.CharsToString(_myphonecode, 0, 7);
        return "";
    }

    // Derives the eight-character registration serial from the device code
    public static String _get_phone_serial() throws Exception {
        char[] _invertck = new char[7];
        char[] _phonesserial = new char[8];
        int _a;
        int _b;
        int _c;
        int _d;
        int _e;
        int _f;
        int _g;
        int _h;
        int _z;
        int _checkposition;
        // The device code is rebuilt first so the serial always matches the current _phone_code.
        _get_phone_code();
        // The leading character is dropped; the seven following characters are what the serial is
        // derived from.
        for (int _cycle = 0; _cycle <= 6; _cycle++) {
            _invertck[_cycle] = _phone_code.charAt(_cycle + 1);
        }
        // Each serial character adds the character codes of chosen code positions, subtracts a
        // fixed offset and maps the result onto A to Z by subtracting 26, once for some sums and
        // up to twice for the three-term sums that can reach 52 or more.
        _a = Common.Asc(_invertck[1]) + Common.Asc(_invertck[4]) - 113;
        if ((_a) < 26) {
            _phonesserial[0] = Common.Chr(65 + _a);
        } else {
            _phonesserial[0] = Common.Chr(65 + _a - 26);
        }
        _b = Common.Asc(_invertck[1]) + Common.Asc(_invertck[3]) + Common.Asc(_invertck[3]) - 144;
        if ((_b) < 26) {
            _phonesserial[1] = Common.Chr(65 + (_b));
        } else {
            _phonesserial[1] = Common.Chr(65 + (_b) - 26);
        }
        _c = Common.Asc(_invertck[6]) + Common.Asc(_invertck[4]) + Common.Asc(_invertck[4]) - 178;
        if (((_c) < 26)) {
            _phonesserial[2] = Common.Chr(65 + (_c));
        } else if ((_c) < 52) {
            _phonesserial[2] = Common.Chr(65 + (_c) - 26);
        } else {
            _phonesserial[2] = Common.Chr(65 + (_c) - 52);
        }
        _d = Common.Asc(_invertck[0]) + Common.Asc(_invertck[1]) + Common.Asc(_invertck[6]) - 178;
        if (((_d) < 26)) {
            _phonesserial[3] = Common.Chr(65 + (_d));
        } else if ((_d) < 52) {
            _phonesserial[3] = Common.Chr(65 + (_d) - 26);
        } else {
            _phonesserial[3] = Common.Chr(65 + (_d) - 52);
        }
        _e = Common.Asc(_invertck[1]) + Common.Asc(_invertck[4]) + Common.Asc(_invertck[5]) - 161;
        if ((_e) < 26) {
            _phonesserial[4] = Common.Chr(65 + (_e));
        } else {
            _phonesserial[4] = Common.Chr(65 + (_e) - 26);
        }
        _f = Common.Asc(_invertck[4]) + Common.Asc(_invertck[4]) + Common.Asc(_invertck[6]) - 178;
        if (((_f) < 26)) {
            _phonesserial[5] = Common.Chr(65 + (_f));
        } else if ((_f) < 52) {
            _phonesserial[5] = Common.Chr(65 + (_f) - 26);
        } else {
            _phonesserial[5] = Common.Chr(65 + (_f) - 52);
        }
        _g = Common.Asc(_invertck[4]) + Common.Asc(_invertck[5]) + Common.Asc(_invertck[1]) - 161;
        if ((_g) < 26) {
            _phonesserial[6] = Common.Chr(65 + (_g));
        } else {
            _phonesserial[6] = Common.Chr(65 + (_g) - 26);
        }
        _h = Common.Asc(_invertck[0]) + Common.Asc(_invertck[5]) - 113;
        if (((_h) < 26)) {
            _phonesserial[7] = Common.Chr(65 + (_h));
        } else {
            _phonesserial[7] = Common.Chr(65 + (_h) - 26);
        }
        _z = Common.Asc(_invertck[1]) + Common.Asc(_invertck[3]) + Common.Asc(_invertck[5]) + Common.Asc(_invertck[1]) - 192;
        // Character 5 of the seven is a digit, so its code minus 48 is its value 0 to 9; values
        // above 6 drop by 6, so the check position is always 0 to 6.
        _checkposition = Common.Asc(_invertck[5]) - 48;
        if (_checkposition > 6) {
            _checkposition = _checkposition - 6;
        }
        // z is reduced by whole tens into 0 to 9 and its ObjectToChar form replaces the character
        // at the check position; a z of 40 or more leaves that character as computed.
        if ((_z) < 10) {
            _phonesserial[_checkposition] = BA.ObjectToChar(_z);
        } else if ((_z) < 20) {
            _phonesserial[_checkposition] = BA.ObjectToChar(_z - 10);
        } else if ((_z) < 30) {
            _phonesserial[_checkposition] = BA.ObjectToChar(_z - 20);
        } else if ((_z) < 40) {
            _phonesserial[_checkposition] = BA.ObjectToChar(_z - 30);
        }
        // The eight characters form the serial that _register_validation compares with the stored
        // one.
        _phone_serial = Common.CharsToString(_phonesserial, 0, 8);
        return "";
    }

    /**
     * Loads the animation asset into the decoder; _load_gif disposes the old frames before calling
     * it.
     */
    public static String _loadgifasset() throws Exception {
        mostCurrent._gifdecoder.Load(File.getDirAssets(), "timg (26).gif");
        return "";
    }

    /**
     * Runs from the globals event before activity_create: fresh wrappers and maps for the new
     * instance, and reset shared values. Both sound switches end as "0" until the settings file is
     * read, and the answer arrays stay empty until activity_create sizes them.
     */
    public static String _globals() throws Exception {
        mostCurrent._settings = new Map();
        mostCurrent._phonesettings = new Map();
        mostCurrent._datasettings = new Map();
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
        _pinyinfilter = "";
        _cbxgradeone = "";
        _cbxgradetwo = "";
        _cbxgradethree = "";
        _cbxgradefour = "";
        _cbxgradefive = "";
        _cbxgradesix = "";
        _musicname = "";
        _wordfayintype = 0;
        _wordfayinname = "";
        _dataversion = "";
        _newdataversion = "";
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
        _pinyin_string1 = "";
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
        _back_music_switch = "";
        _back_music_switch = "0";
        _beep_sound_switch = "";
        _beep_sound_switch = "0";
        mostCurrent._btnback = new ButtonWrapper();
        _maxtime = "";
        mostCurrent._btnread = new ButtonWrapper();
        mostCurrent._btnread2 = new ButtonWrapper();
        return "";
    }

    /**
     * Toggles the animation: a running timer is stopped, leaving the current frame on screen;
     * otherwise the GIF restarts from its first frame.
     */
    public static String _imageview1_click() throws Exception {
        _img_pressed = true;
        if (_giftimer.getEnabled()) {
            _giftimer.setEnabled(false);
        } else {
            _load_gif();
        }
        return "";
    }

    /**
     * Sets both switch images from the stored switches; unlike state 41 of activity_create it also
     * starts the music when the music switch is not "0".
     */
    public static String _img_beep_sound_switch_initialize() throws Exception {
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
        // Flips between 0 and 1; NumberToString writes whole numbers without a fractional part, so
        // the stored value is "1" or "0" and the equals tests match. The change is saved at once.
        _beep_sound_switch = BA.NumberToString(1.0 - Double.parseDouble(_beep_sound_switch));
        if (_beep_sound_switch.equals("1")) {
            mostCurrent._img_beep_switch.setBitmap(mostCurrent._bmp_beep_on.getObject());
        } else {
            mostCurrent._img_beep_switch.setBitmap(mostCurrent._bmp_beep_off.getObject());
        }
        mostCurrent._settings.Put("beep_sound_switch", _beep_sound_switch);
        File.WriteMap(_appdir, "R4ENWords_Set.txt", mostCurrent._settings);
        return "";
    }

    public static String _imgswitch_click() throws Exception {
        // Same flip for background music, pausing or playing the player to match and saving the
        // switch.
        _back_music_switch = BA.NumberToString(1.0 - Double.parseDouble(_back_music_switch));
        if (_back_music_switch.equals("0")) {
            mostCurrent._imgswitch.setBitmap(mostCurrent._bmp_off.getObject());
            _bgmusicplayer.Pause();
        } else {
            mostCurrent._imgswitch.setBitmap(mostCurrent._bmp_on.getObject());
            _bgmusicplayer.Play();
        }
        mostCurrent._settings.Put("back_music_switch", _back_music_switch);
        File.WriteMap(_appdir, "R4ENWords_Set.txt", mostCurrent._settings);
        return "";
    }

    public static String _is_shou_cang() throws Exception {
        // Reads the flag from _statscursor, so it reflects the word last queried by
        // _cishu_per_show; 1 selects the on star.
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
        // The label text decides the direction of the toggle on screen; the database flag is then
        // flipped by _shoucang_shengcitable_update from the value in _wordcursor.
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
        // Old frames are disposed before loading so repeated starts do not keep earlier frames;
        // the timer interval follows the first frame's delay.
        mostCurrent._gifdecoder.DisposeFrames();
        _loadgifasset();
        _gifframeindex = 0;
        _giftimer.setInterval(mostCurrent._gifdecoder.Delay(_gifframeindex));
        mostCurrent._imageview1.setBitmap(mostCurrent._gifdecoder.Frame(_gifframeindex));
        _giftimer.setEnabled(true);
        return "";
    }

    public static String _next_question() throws Exception {
        // The cursor moves here only, so every later read of the current word in the other subs
        // sees this row.
        _wordcursor.setPosition(_num_now);
        _cishu_per_show();
        String _word = _wordcursor.GetString("").toLowerCase();
        // Chooses one of three sound file-name forms by _wordfayinname; the review path of the
        // option buttons makes the same choice.
        if (_wordfayinname.equals("")) {
            _pinyin_string1 = _word + "";
        } else if (_wordfayinname.equals("")) {
            _pinyin_string1 = _word + "";
        } else {
            _pinyin_string1 = _word + "";
        }
        _pinyin_string = _wordcursor.GetString("");
        mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("请选择发音对应的单词。"));
        // The title height follows the measured text height plus 10 pixels so multi-line text
        // fits.
        mostCurrent._lbltitle.setHeight(_stringutils.MeasureMultilineTextHeight(mostCurrent._lbltitle.getObject(), BA.ObjectToCharSequence(mostCurrent._lbltitle.getText())) + 10);
        _ans_string = "" + _wordcursor.GetString("");
        if (_ans_string != null) {
            // The correct slot is drawn only for an unanswered question, so revisiting an answered
            // one keeps its layout; Rnd(1, 5) yields 1 to 4.
            if (_num_now > _last_num) {
                _right_ans[_num_now] = Common.Rnd(1, 5);
            }
            // The split has to yield at least three parts, which fill the three other slots in
            // order.
            _ans_tmp = Regex.Split("", _ans_string);
            // The word goes into its drawn slot and the three parts into the others in order; with
            // slot 3, A, B and D get parts 0, 1 and 2 and C gets the word.
            switch (BA.switchObjectToInt(_right_ans[_num_now], 1, 2, 3, 4)) {
                case 0: {
                    _answeroptions[1] = _wordcursor.GetString("");
                    _answeroptions[2] = _ans_tmp[0];
                    _answeroptions[3] = _ans_tmp[1];
                    _answeroptions[4] = _ans_tmp[2];
                    break;
                }
                case 1: {
                    _answeroptions[1] = _ans_tmp[0];
                    _answeroptions[2] = _wordcursor.GetString("");
                    _answeroptions[3] = _ans_tmp[1];
                    _answeroptions[4] = _ans_tmp[2];
                    break;
                }
                case 2: {
                    _answeroptions[1] = _ans_tmp[0];
                    _answeroptions[2] = _ans_tmp[1];
                    _answeroptions[3] = _wordcursor.GetString("");
                    _answeroptions[4] = _ans_tmp[2];
                    break;
                }
                case 3: {
                    _answeroptions[1] = _ans_tmp[0];
                    _answeroptions[2] = _ans_tmp[1];
                    _answeroptions[3] = _ans_tmp[2];
                    _answeroptions[4] = _wordcursor.GetString("");
                    break;
                }
                default:
                    break;
            }
            mostCurrent._lbla.setText(BA.ObjectToCharSequence(_answeroptions[1]));
            mostCurrent._lblb.setText(BA.ObjectToCharSequence(_answeroptions[2]));
            mostCurrent._lblc.setText(BA.ObjectToCharSequence(_answeroptions[3]));
            mostCurrent._lbld.setText(BA.ObjectToCharSequence(_answeroptions[4]));
            // The favourite flag and the word sound follow once the options are on screen.
            _is_shou_cang();
            _beep_read();
        }
        return "";
    }

    /**
     * Runs once per process: builds folder paths under the external storage root with names from
     * BA.__b and creates the shared database, cursors, timers and players that every instance
     * reuses.
     */
    public static String _process_globals() throws Exception {
        _permissions = new RuntimePermissions();
        _appdir = "";
        _appdir = File.getDirRootExternal() + BA.__b(new byte[]{}, 196428);
        _noteskydir = "";
        _noteskydir = File.getDirRootExternal() + BA.__b(new byte[]{}, 318344);
        _denotedir = "";
        _denotedir = File.getDirRootExternal() + BA.__b(new byte[]{}, 237147);
        _r4words_data = "";
        _r4words_data = BA.__b(new byte[]{}, 152874);
        _pinyintablename = "";
        _pinyintablename = BA.__b(new byte[]{}, 821624);
        _curs_pinyin = new SQL.CursorWrapper();
        _shengcitablename = "";
        _shengcitablename = BA.__b(new byte[]{}, 904582);
        _curs_shengci = new SQL.CursorWrapper();
        _rowid_pinyin = 0;
        _rowid_shengci = 0;
        _database = new SQL();
        _stringutils = new StringUtils();
        _sqlquery = "";
        _wordcursor = new SQL.CursorWrapper();
        _statscursor = new SQL.CursorWrapper();
        _chosenwordcursor = new SQL.CursorWrapper();
        _giftimer = new Timer();
        _sparetimer = new Timer();
        _unusedtimer = new Timer();
        _bgmusicplayer = new MediaPlayerWrapper();
        _beepwrongplayer = new MediaPlayerWrapper();
        _beeprightplayer = new MediaPlayerWrapper();
        _wordsoundplayer = new MediaPlayerWrapper();
        _touchstartx = 0f;
        _touchstarty = 0f;
        _lasttouchx = 0f;
        _lasttouchy = 0f;
        _movedistance = 0f;
        _touchtracking = false;
        _img_pressed = false;
        return "";
    }

    /**
     * Registered only when the serial stored in the settings file equals the one derived from this
     * device; the map is cleared and reread so the comparison uses the saved value.
     */
    public static String _register_validation() throws Exception {
        _is_correct = false;
        mostCurrent._settings.Clear();
        mostCurrent._settings = File.ReadMap(_appdir, "R4ENWords_Set.txt");
        _my_phone_serial = BA.ObjectToString(mostCurrent._settings.Get("my_Phone_serial"));
        _get_phone_serial();
        if (_phone_serial.equals(_my_phone_serial)) {
            _is_correct = true;
        }
        return "";
    }

    // Forwards a touch on the overlay to the topmost child of the panel under the point
    public static String _dispatchpaneltouch(PanelWrapper _p, int _x, int _y, String _e) throws Exception {
        ConcreteViewWrapper _v;
        Reflection _r;
        // Touch coordinates arrive relative to the overlay; subtracting the panel's offset makes
        // them relative to the panel.
        _x = _x - _p.getLeft();
        _y = _y - _p.getTop();
        // Children are tested from the last one, drawn on top, down to the first, and only the
        // first hit gets the event; strict comparisons mean a point on a child's edge misses it.
        for (int _i = _p.getNumberOfViews() - 1; _i >= 0; _i--) {
            new ConcreteViewWrapper();
            _v = _p.GetView(_i);
            if (_v.getLeft() < _x && _v.getLeft() + _v.getWidth() > _x && _v.getTop() < _y && _v.getTop() + _v.getHeight() > _y) {
                _r = new Reflection();
                _r.Target = _v.getObject();
                // DOWN presses the child, the second case releases it, and CLICK gives an EditText
                // touch focus or performs a click on any other view.
                switch (BA.switchObjectToInt(_e, "DOWN", "", "CLICK")) {
                    case 0: {
                        _r.RunMethod2("setPressed", "True", "java.lang.boolean");
                        break;
                    }
                    case 1: {
                        _r.RunMethod2("setPressed", "False", "java.lang.boolean");
                        break;
                    }
                    case 2: {
                        if (_v.getObjectOrNull() instanceof EditText) {
                            _r.RunMethod2("setFocusableInTouchMode", "True", "java.lang.boolean");
                        } else {
                            _r.RunMethod("performClick");
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
        }
        return "";
    }

    public static String _shoucang_shengcitable_update() throws Exception {
        // The flag is flipped from the value loaded with _wordcursor: 0 becomes "1", any other
        // value "0".
        String _shoucang = _wordcursor.GetInt("") == 0 ? "1" : "0";
        String _word = _wordcursor.GetString("");
        _sqlquery = "UPDATE " + _shengcitablename + "" + _shoucang.trim() + "' where 单词='"
                + (_word == null ? null : _word.replace("'", "''")) + "'";
        _database.Initialize(_appdir, _r4words_data, false);
        _database.ExecNonQuery(_sqlquery);
        return "";
    }

    public static String _timer1_tick() throws Exception {
        // Steps to the next frame and wraps to 0: with 5 frames, index 4 advances to 5 and becomes
        // 0; the interval follows each frame's own delay.
        _gifframeindex = _gifframeindex + 1;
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
        // DOWN presses the child under the finger and starts tracking; MOVE drags imageview1 when
        // enabled and, once the finger has moved more than 1 dip, releases the press and stops
        // tracking; UP releases and clicks only if the movement stayed within 1 dip.
        switch (BA.switchObjectToInt(_action, mostCurrent._activity.ACTION_DOWN, mostCurrent._activity.ACTION_MOVE, mostCurrent._activity.ACTION_UP)) {
            case 0: {
                _dispatchpaneltouch(mostCurrent._panel1, (int) _x, (int) _y, "DOWN");
                _touchstartx = _x;
                _touchstarty = _y;
                _lasttouchx = _x;
                _lasttouchy = _y;
                _movedistance = 0f;
                _touchtracking = true;
                break;
            }
            case 1: {
                if (_touchtracking) {
                    // The largest distance seen so far is kept, so the UP check still sees a move
                    // that came back near the start point.
                    _movedistance = (float) Common.Max(_movedistance, _touchdistance(_x, _y));
                    if (_movedistance > Common.DipToCurrent(1)) {
                        _dispatchpaneltouch(mostCurrent._panel1, (int) _touchstartx, (int) _touchstarty, "");
                        _touchtracking = false;
                    }
                }
                if (_img_pressed) {
                    // Rounded coordinates give the step since the last event: moving from x 100.4
                    // to 103.6 shifts the view by 104 - 100 = 4 pixels.
                    mostCurrent._imageview1.setLeft((int) (mostCurrent._imageview1.getLeft() + Common.Round(_x) - Common.Round(_lasttouchx)));
                    mostCurrent._imageview1.setTop((int) (mostCurrent._imageview1.getTop() + Common.Round(_y) - Common.Round(_lasttouchy)));
                    _lasttouchx = _x;
                    _lasttouchy = _y;
                }
                break;
            }
            case 2: {
                _dispatchpaneltouch(mostCurrent._panel1, (int) _x, (int) _y, "");
                _touchtracking = false;
                if (_movedistance <= Common.DipToCurrent(1)) {
                    _dispatchpaneltouch(mostCurrent._panel1, (int) _x, (int) _y, "CLICK");
                }
                break;
            }
            default:
                break;
        }
        return "";
    }

    /**
     * Posted by onResume to raise activity_resume after the callback returns; it does nothing when
     * another instance has become current in the meantime.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (fayinchoose1.mostCurrent != null && fayinchoose1.mostCurrent == activity.get()) {
                fayinchoose1.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (fayinchoose1) Resume **");
                fayinchoose1.processBA.raiseEvent(fayinchoose1.mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    /**
     * Raises activity_keypress: a false result finishes the activity for the back key and leaves
     * other keys unhandled, while a true or null result counts as handled.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean res = (Boolean) fayinchoose1.processBA.raiseEvent2(fayinchoose1.this._activity, false,
                    "activity_keypress", false, keyCode);
            if (res != null && !res) {
                if (keyCode == 4) {
                    fayinchoose1.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    /**
     * Raises the item's lowercased event name with a _click suffix, passing the title as sender,
     * and always reports the click as handled.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            fayinchoose1.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the layout has a width, then fixes its layout params to the measured
     * size and calls afterFirstLayout once; it stops when no instance is current.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!fayinchoose1.afterFirstLayout && fayinchoose1.mostCurrent != null) {
                if (fayinchoose1.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    fayinchoose1.mostCurrent.layout.getLayoutParams().height = fayinchoose1.mostCurrent.layout.getHeight();
                    fayinchoose1.mostCurrent.layout.getLayoutParams().width = fayinchoose1.mostCurrent.layout.getWidth();
                    fayinchoose1.afterFirstLayout = true;
                    fayinchoose1.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
