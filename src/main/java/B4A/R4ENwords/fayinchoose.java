/*
 * Runs a quiz screen where a word's sound is played and the user picks which of four options, A to
 * D, matches it. Right and wrong counts, points and a reward total are kept in a settings map
 * file, and per-word statistics are written back to an SQLite table. The Activity lifecycle
 * methods hand control to a B4A BA runtime, which raises named events that land in the static
 * underscore methods. ResumableSub_Activity_Create prepares permissions, files, settings, the
 * registration check and the word query, then _next_question shows item 0. After that, clicks and
 * navigation move _num_now over the result cursor, while _last_num marks the highest answered
 * index.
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
 * The Android activity and the B4A module in one class: instance methods adapt lifecycle
 * callbacks, and static methods hold the screen's logic. Almost all state is static, so it
 * survives activity re-creation, and view wrappers are reached through mostCurrent.
 */
public class fayinchoose extends Activity implements B4AActivity {
    /**
     * The instance that is currently in the foreground, or null between onPause and the next
     * onResume; static handlers reach views through it, so they must run only while it is set.
     */
    public static fayinchoose mostCurrent;
    /**
     * Becomes true once WaitForLayout has seen a measured layout, which stops further polling;
     * onCreate sets it back to false for each new instance.
     */
    static boolean afterFirstLayout;
    /**
     * True until the first activity_create has been raised in this process, so the create event
     * can tell a cold start from a re-creation.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Process-wide runtime shared by every instance; it is created once in the first onCreate and
     * then reused, which is why the static handlers can raise events through it at any time.
     */
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Items collected through addMenuItem before the options menu is built; it stays null when
     * none were added, and onCreateOptionsMenu then returns false.
     */
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * The instance that paused without finishing, held weakly so it can still be collected; a new
     * onCreate finishes it so that two copies of this screen do not coexist.
     */
    public static WeakReference<Activity> previousOne;
    public static RuntimePermissions _permissions = null;
    /**
     * Base directories under the external storage root, set in _process_globals; the data file and
     * R4ENWords_Set.txt live in dataDirPath, while the two other directories hold the registration
     * id files.
     */
    public static String dataDirPath = "";
    public static String noteskyDirPath = "";
    public static String denoteDirPath = "";
    public static String _r4words_data = "";
    public static String _pinyintablename = "";
    public static SQL.CursorWrapper _curs_pinyin = null;
    public static String _shengcitablename = "";
    public static SQL.CursorWrapper _curs_shengci = null;
    public static int _rowid_pinyin = 0;
    public static int _rowid_shengci = 0;
    /**
     * One SQL object that is re-initialised on the same file before every query or update in this
     * class, so each method works on a fresh open of the database.
     */
    public static SQL _database = null;
    public static StringUtils _stringutils = null;
    public static String _sqlquery = "";
    /**
     * Rows of the current quiz in query order; the question index _num_now is used directly as its
     * row position.
     */
    public static SQL.CursorWrapper _wordcursor = null;
    /**
     * Statistics row for the word on screen, filled by _cishu_per_show; _is_shou_cang reads its
     * favourite flag, so that lookup must come first.
     */
    public static SQL.CursorWrapper _statscursor = null;
    /**
     * Row of the word whose option was tapped when revisiting an answered question; used only for
     * replaying that word's sound and showing its details.
     */
    public static SQL.CursorWrapper _chosenwordcursor = null;
    /**
     * The GIF animation timer; its interval is reset to each frame's own delay. The spare timer is
     * initialised with the same event name, so a tick from it would run the same handler.
     */
    public static Timer _giftimer = null;
    public static Timer _sparetimer = null;
    public static Timer _unusedtimer = null;
    public static MediaPlayerWrapper _bgmusicplayer = null;
    public static MediaPlayerWrapper _beepwrongplayer = null;
    public static MediaPlayerWrapper _beeprightplayer = null;
    public static MediaPlayerWrapper _wordsoundplayer = null;
    /**
     * Touch tracking for the transparent overlay: the start point, the last point used for
     * dragging, the largest distance moved so far, and whether the current touch may still become
     * a click.
     */
    public static float _touchstartx = 0.0F;
    public static float _touchstarty = 0.0F;
    public static float _lasttouchx = 0.0F;
    public static float _lasttouchy = 0.0F;
    public static float _movedistance = 0.0F;
    public static boolean _touchtracking = false;
    /**
     * When true, moves on the overlay drag imageview1 by the finger's movement; it is set when the
     * image is clicked and again during create.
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
     * Result of _register_validation; when false the word query is limited to low row ids and
     * reaching the end of the list shows a message box.
     */
    public static boolean _is_correct = false;
    public static String _phone_serial = "";
    public static String _phone_code = "";
    /**
     * SQL fragment built during create from the six grade flags; it is reset to empty when no
     * grade added anything.
     */
    public static String _gradefilter = "";
    public static String _temptext1 = "";
    /**
     * Grade flags kept as the text form of booleans, so they are compared with "true" rather than
     * parsed.
     */
    public static String _cbxgradeone = "";
    public static String _cbxgradetwo = "";
    public static String _cbxgradethree = "";
    public static String _cbxgradefour = "";
    public static String _cbxgradefive = "";
    public static String _cbxgradesix = "";
    public static String _musicname = "";
    /**
     * Voice settings read from the settings file; _wordfayinname decides which suffix is appended
     * to a word when the sound file name is built.
     */
    public static int _wordfayintype = 0;
    public static String _wordfayinname = "";
    /**
     * Stored and bundled database versions as numeric strings; when the stored one is lower,
     * create replaces the data file from the assets.
     */
    public static String _dataversion = "";
    public static String _newdataversion = "";
    /**
     * Guards ResumableSub_btnChoose_Click against re-entry: it stays true through the one-second
     * pause after a right answer, so taps in that window are ignored.
     */
    public static boolean _answerbusy = false;
    /**
     * _num_now is the question on screen. _last_num is the highest answered index, with -1 meaning
     * none, so a question is new exactly when _num_now > _last_num.
     */
    public static int _num_now = 0;
    public static int _last_num = 0;
    /**
     * Per-question slot (1-4) of the right option and of the user's pick, indexed like the cursor
     * rows; 0 in _my_ans means not yet answered.
     */
    public static int[] _right_ans = null;
    public static int[] _my_ans = null;
    public static String _pinyin_string = "";
    public static String _ans_string = "";
    /**
     * The four shown options live at indexes 1-4 so they line up with the slot numbers; index 0 is
     * unused.
     */
    public static String[] _answeroptions = null;
    public static String[] _ans_tmp = null;
    public static String _ans_fayin_string = "";
    public static String[] _ans_fayin = null;
    public static String[] _ans_fayin_tmp = null;
    /**
     * Asset file name of the current word's sound, built by _next_question and played by
     * _beep_read.
     */
    public static String _pinyin_string1 = "";
    /**
     * Points, reward, reward ratio and points per choice, all kept as decimal strings; each change
     * parses them, does the arithmetic and writes them back to the settings file.
     */
    public static String _my_jifen = "";
    public static String _my_ratio = "";
    public static String _my_reward = "";
    public static String _my_choose_jifen = "";
    public static String _my_tingxie_jifen = "";
    /**
     * On/off switches stored as "0" or "1"; the click handlers flip them by computing 1 minus the
     * parsed value.
     */
    public static String _back_music_switch = "";
    public static String _beep_sound_switch = "";
    public static String _maxtime = "";
    public Common __c = null;
    /**
     * settingsMap mirrors R4ENWords_Set.txt and is written back whole after each change; the two
     * other maps hold the registration id files.
     */
    public Map settingsMap = null;
    public Map registrationMap = null;
    public Map phoneIdGMap = null;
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
    public SimCard simCard = null;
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
    public fayinchoose1 _fayinchoose1 = null;
    public tingxie2 _tingxie2 = null;
    public yinsizhengce _yinsizhengce = null;
    public xuexi _xuexi = null;

    /**
     * Delegates to the main module's initializeProcessGlobals through reflection, using the
     * application's package name; any failure is rethrown unchecked, which stops the activity from
     * starting.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the shared runtime on first use, finishes any stale paused instance, and installs an
     * empty BALayout. The real setup waits for that layout to have a size, because layouts loaded
     * later depend on the screen dimensions.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA being null marks the first activity of the process, so event-handler lookup
        // and the device scale are set only once.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "B4A.R4ENwords", "B4A.R4ENwords.fayinchoose");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (fayinchoose).");
                p.finish();
            }
        }

        // The activity is marked paused until afterFirstLayout raises the resume event; the old
        // activity BA reference is dropped so that events do not reach a dead instance.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // When startFromActivity returns true, the layout poll starts after 5 ms.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Polls every 5 ms until the root layout has a width, then fixes its layout params to the
     * measured size and runs afterFirstLayout once; it gives up if no instance is current.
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
            // Pinning the measured height and width keeps later view placement stable when the
            // content changes.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Second half of creation: it builds the activity BA, resets view ids, runs the globals, then
     * raises activity_create and activity_resume. The two this != mostCurrent checks stop work for
     * an instance that was replaced meanwhile.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "B4A.R4ENwords", "B4A.R4ENwords.fayinchoose");

        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart from 0 for each new layout load in this activity.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Only in shell (debug) mode: the activity is announced to the shell and the
        // ActivityWrapper is rebuilt for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "B4A.R4ENwords.fayinchoose", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before the per-activity globals, and both run before
        // activity_create, so the create code finds every wrapper object already allocated.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (fayinchoose) Create, isFirst = " + isFirst + " **");
        // isFirst is cleared right after the first create, so later re-creations report false.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (fayinchoose) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is invalidated through reflection so it is rebuilt
        // after create; a failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects menu items added from the module code; they become real MenuItems only when the
     * options menu is created.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    /**
     * Enables the action-bar home button only when the module handles activity_actionbarhomeclick.
     * A hook may take over the whole menu; otherwise each collected item is added with its icon
     * and click listener.
     */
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
                        // Passes 1 to setShowAsAction, the flag value for showing an item in the
                        // bar if there is room; it is called by reflection, so older APIs still
                        // load the class.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The lower-cased event name is used so the click reaches the module's lower-cased
            // <name>_click sub.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is turned into the activity_actionbarhomeclick event; other items use
        // the default handling, because their own listeners have already fired.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        } else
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
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Turns a menu item click into the item's <event>_click event, passing the item title as the
     * sender, and always consumes the click.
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

    public static Class<?> getObject() {
        return fayinchoose.class;
    }

    /**
     * Whether the key subs exist is looked up once and cached, since key events can arrive often.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    /**
     * Hooks get the first chance at the key. Otherwise, when activity_keypress exists, the back
     * key on API 18 and later is consumed at once and handled in a posted runnable; other keys are
     * handled inline, and unhandled ones go to the default processing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // For back on API 18+, the event runs after this callback returns, so the module can
            // show dialogs or finish without acting inside key dispatch.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            } else {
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
         * Raises activity_keypress and treats a null or true result as consumed. When the module
         * returns false for back, the activity is finished here because default handling has
         * already been skipped.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    /**
     * Same pattern as onKeyDown for key-up: a hook first, then activity_keyup if it exists, where
     * null or true consumes the event.
     */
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

    /**
     * Replaces the stored intent so that later getIntent calls see the newest one before the hook
     * runs.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    /**
     * Skipped before create has finished (_activity null) or for an instance that was already
     * replaced. Otherwise it raises activity_pause with whether the user is closing it, then
     * clears mostCurrent so static handlers stop touching its views.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (fayinchoose) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only a pause that is not finishing is remembered, so the next onCreate can finish this
        // instance if Android re-creates the screen.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    /**
     * Clearing previousOne on destroy means a later onCreate has nothing stale to finish.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * Makes this instance current again and posts the resume event instead of raising it inline,
     * so it arrives after the activity is fully resumed.
     */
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
     * Raises activity_resume later, but only if the activity it was posted for is still the
     * current one; an instance replaced in between gets nothing.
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
            BA.LogInfo("** Activity (fayinchoose) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    /**
     * Results go to the runtime, which routes them to whatever started the activity, and then to
     * hooks; the data intent is not passed to the hooks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    /**
     * Raises the globals event, whose sub (_globals) allocates the per-activity wrappers before
     * activity_create.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * A grant result of 0 is PERMISSION_GRANTED. Each permission raises its own
     * activity_permissionresult, which is what the Wait For in the create coroutine resumes on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * Starts the create coroutine with no parent; it runs until its first Wait For, and the rest
     * continues when the awaited events arrive.
     */
    public static void _activity_create(boolean firstTime) throws Exception {
        ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null, firstTime);
        rsub.resume(processBA, null);
    }

    /**
     * The create sub as a state machine: each case is one step, `continue` moves straight to the
     * state just set, and `return` after a Wait For suspends until resume is called with the
     * event's result array. The states run permissions, folders and data file, settings, media,
     * registration, query, then the first question.
     */
    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
        public ResumableSub_Activity_Create(fayinchoose parent, boolean _firsttime) {
            this.parent = parent;
            this._firsttime = _firsttime;
        }

        fayinchoose parent;
        boolean _firsttime;
        /**
         * The last permission result and message box result are kept across suspensions because
         * state 1 and state 5 read them after resuming.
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
                        state = 1;
                        // The layout has to load first: every later step touches views such as the
                        // score labels and option images that it creates.
                        mostCurrent._activity.LoadLayout("pnlchoose2", mostCurrent.activityBA);
                        mostCurrent._activity.setTitle(BA.ObjectToCharSequence("\u53d1\u97f3\u9009\u62e9\u7ec3\u4e60"));
                        _bgmusicplayer.Initialize();
                        // The phone-state permission comes first; _get_phone_code reads the IMEI
                        // during registration later in this sub.
                        _permissions.CheckAndRequest(processBA, "android.permission.READ_PHONE_STATE");
                        Common.WaitFor("activity_permissionresult", processBA, this, null);
                        state = 105;
                        return;
                    case 105:
                        state = 1;
                        // The event result is the permission name followed by the grant flag,
                        // matching what onRequestPermissionsResult raises.
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        continue;
                    case 1:
                        state = 4;
                        // A refusal goes to state 3, which waits for the message box to be
                        // dismissed and then leaves for the main screen without running the rest
                        // of create.
                        if (!_result) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("\u8bf7\u7ed9APP\u8bbf\u95ee\u624b\u673a\u8bc6\u522b\u7801\u6743\u9650\u540e\u91cd\u8bd5\uff0c\u7528\u4e8e\u8bc6\u522b\u7528\u6237\u552f\u4e00\u6027\uff01"),
                                BA.ObjectToCharSequence(""), processBA);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 106;
                        return;
                    case 106:
                        // Permission refused: leave and go back to the main screen
                        state = 4;
                        _result2 = (Integer) result[0];
                        mostCurrent._activity.Finish();
                        Common.StartActivity(processBA, main.getObject());
                        return;
                    case 4:
                        state = 5;
                        // Storage permission is needed next because the data file, settings and id
                        // files are all under the external storage root.
                        _permissions.CheckAndRequest(processBA, "android.permission.WRITE_EXTERNAL_STORAGE");
                        Common.WaitFor("activity_permissionresult", processBA, this, null);
                        state = 107;
                        return;
                    case 107:
                        state = 5;
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        continue;
                    case 5:
                        state = 8;
                        if (!_result) {
                            state = 7;
                        }
                        continue;
                    case 7:
                        state = 8;
                        Common.MsgboxAsync(BA.ObjectToCharSequence(""), BA.ObjectToCharSequence(""), processBA);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 108;
                        return;
                    // A refused storage permission exits the same way as a refused phone-state
                    // permission: finish and start the main screen.
                    case 108:
                        state = 8;
                        _result2 = (Integer) result[0];
                        mostCurrent._activity.Finish();
                        Common.StartActivity(processBA, main.getObject());
                        return;
                    case 8:
                        state = 11;
                        // Creates the data folder when the check on dataDirPath fails, so the copy
                        // below has somewhere to go.
                        if (!File.Exists(dataDirPath, "")) {
                            state = 10;
                        }
                        continue;
                    case 10:
                        state = 11;
                        File.MakeDir(File.getDirRootExternal(), "/R4ENWords");
                        continue;
                    case 11:
                        state = 14;
                        // The bundled database is copied only when it is missing, so the
                        // statistics in an existing copy are kept; state 35 replaces it only when
                        // the version is older.
                        if (!File.Exists(dataDirPath, _r4words_data)) {
                            state = 13;
                        }
                        continue;
                    case 13:
                        state = 14;
                        File.Copy(File.getDirAssets(), _r4words_data, dataDirPath, _r4words_data);
                        continue;
                    case 14:
                        state = 17;
                        // The two id-file folders are created ahead of time, because
                        // _get_phone_code and _get_my_phoneid_g write their map files there
                        // without checking.
                        if (!File.Exists(noteskyDirPath, "")) {
                            state = 16;
                        }
                        continue;
                    case 16:
                        state = 17;
                        File.MakeDir(File.getDirRootExternal(), "/.notesky/.name/temp");
                        continue;
                    case 17:
                        state = 20;
                        if (!File.Exists(denoteDirPath, "")) {
                            state = 19;
                        }
                        continue;
                    case 19:
                        state = 20;
                        File.MakeDir(File.getDirRootExternal(), "/.denoteblue/.name/temp");
                        continue;
                    case 20:
                        // Default settings, used when no settings file exists yet
                        state = 21;
                        // The SimCard wrapper must be initialised before _register_validation
                        // calls Imei on it.
                        mostCurrent.simCard.Initialize(processBA);
                        mostCurrent.settingsMap.Initialize();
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
                        // Only grade one is on by default; flags are stored as text because the
                        // stored map returns strings.
                        _cbxgradeone = BA.ObjectToString(true);
                        _cbxgradetwo = BA.ObjectToString(false);
                        _cbxgradethree = BA.ObjectToString(false);
                        _cbxgradefour = BA.ObjectToString(false);
                        _cbxgradefive = BA.ObjectToString(false);
                        _cbxgradesix = BA.ObjectToString(false);
                        continue;
                    case 21:
                        state = 32;
                        // A missing settings file is written with defaults (state 23); otherwise
                        // the file is read (states 25-31). Both paths then meet at state 32.
                        if (!File.Exists(dataDirPath, "R4ENWords_Set.txt")) {
                            state = 23;
                            continue;
                        }
                        state = 25;
                        continue;
                    case 23:
                        state = 32;
                        // Seeds the new settings file with the same defaults just put into the
                        // static fields, so a later ReadMap returns matching values.
                        mostCurrent.settingsMap.Put("Password", "");
                        mostCurrent.settingsMap.Put("back_music_switch", "0");
                        mostCurrent.settingsMap.Put("MusicType", "0");
                        mostCurrent.settingsMap.Put("MusicName", "cradle");
                        mostCurrent.settingsMap.Put("beep_sound_switch", "0");
                        mostCurrent.settingsMap.Put("my_PhoneCode", "");
                        mostCurrent.settingsMap.Put("my_Phone_serial", "");
                        mostCurrent.settingsMap.Put("myRatio", "0.1");
                        mostCurrent.settingsMap.Put("my_choose_jifen", "0.1");
                        mostCurrent.settingsMap.Put("my_tingxie_jifen", "1");
                        mostCurrent.settingsMap.Put("", "0");
                        mostCurrent.settingsMap.Put("myReward", "0");
                        mostCurrent.settingsMap.Put("MaxTime", "20");
                        mostCurrent.settingsMap.Put("wordfayintype", "0");
                        mostCurrent.settingsMap.Put("wordfayinname", "");
                        mostCurrent.settingsMap.Put("datavision0", "0");
                        mostCurrent.settingsMap.Put("cbxGradeOne", true);
                        mostCurrent.settingsMap.Put("cbxGradeTwo", false);
                        mostCurrent.settingsMap.Put("cbxGradeThree", false);
                        mostCurrent.settingsMap.Put("cbxGradeFour", false);
                        mostCurrent.settingsMap.Put("cbxGradeFive", false);
                        mostCurrent.settingsMap.Put("", false);
                        File.WriteMap(dataDirPath, "R4ENWords_Set.txt", mostCurrent.settingsMap);
                        continue;
                    case 25:
                        state = 26;
                        // Replacing settingsMap with the read map means later writes (beep, music,
                        // points) save every stored key back together.
                        mostCurrent.settingsMap = File.ReadMap(dataDirPath, "R4ENWords_Set.txt");
                        _password = BA.ObjectToString(mostCurrent.settingsMap.Get("Password"));
                        _back_music_switch = BA.ObjectToString(mostCurrent.settingsMap.Get("back_music_switch"));
                        // Numeric settings are parsed with ObjectToNumber; a non-numeric value in
                        // the file would throw here and end create.
                        _musictype = (int) BA.ObjectToNumber(mostCurrent.settingsMap.Get("MusicType"));
                        _musicname = BA.ObjectToString(mostCurrent.settingsMap.Get("MusicName"));
                        _beep_sound_switch = BA.ObjectToString(mostCurrent.settingsMap.Get("beep_sound_switch"));
                        _my_phonecode = BA.ObjectToString(mostCurrent.settingsMap.Get("my_PhoneCode"));
                        _my_phone_serial = BA.ObjectToString(mostCurrent.settingsMap.Get("my_Phone_serial"));
                        _my_ratio = BA.ObjectToString(mostCurrent.settingsMap.Get("myRatio"));
                        _my_choose_jifen = BA.ObjectToString(mostCurrent.settingsMap.Get("my_choose_jifen"));
                        _my_tingxie_jifen = BA.ObjectToString(mostCurrent.settingsMap.Get("my_tingxie_jifen"));
                        _my_jifen = BA.ObjectToString(mostCurrent.settingsMap.Get(""));
                        _my_reward = BA.ObjectToString(mostCurrent.settingsMap.Get("myReward"));
                        _maxtime = BA.ObjectToString(mostCurrent.settingsMap.Get("MaxTime"));
                        _wordfayintype = (int) BA.ObjectToNumber(mostCurrent.settingsMap.Get("wordfayintype"));
                        _wordfayinname = BA.ObjectToString(mostCurrent.settingsMap.Get("wordfayinname"));
                        continue;
                    case 26:
                        state = 31;
                        // Older settings files may not have the version key; in that case
                        // _dataversion keeps the "0" set above, which triggers the database
                        // refresh.
                        if (mostCurrent.settingsMap.ContainsKey("datavision0")) {
                            state = 28;
                        }
                        continue;
                    case 28:
                        state = 31;
                        _dataversion = BA.ObjectToString(mostCurrent.settingsMap.Get("datavision0"));
                        continue;
                    case 31:
                        state = 32;
                        _cbxgradeone = BA.ObjectToString(mostCurrent.settingsMap.Get("cbxGradeOne"));
                        _cbxgradetwo = BA.ObjectToString(mostCurrent.settingsMap.Get("cbxGradeTwo"));
                        _cbxgradethree = BA.ObjectToString(mostCurrent.settingsMap.Get("cbxGradeThree"));
                        _cbxgradefour = BA.ObjectToString(mostCurrent.settingsMap.Get("cbxGradeFour"));
                        _cbxgradefive = BA.ObjectToString(mostCurrent.settingsMap.Get("cbxGradeFive"));
                        _cbxgradesix = BA.ObjectToString(mostCurrent.settingsMap.Get(""));
                        continue;
                    case 32:
                        state = 33;
                        // Format arguments: at least 1 integer digit, at most 2 and at least 0
                        // decimals, no grouping; a reward of 0.01 shows as "0.01" and 2.5 as
                        // "2.5".
                        mostCurrent._lblmyjifen.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_jifen), 1, 2, 0, false)));
                        mostCurrent._lblmymoney.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_reward), 1, 2, 0, false)));
                        // Version of the bundled database. Stored versions are compared
                        // numerically, so "0" < "1" triggers one refresh, after which the stored
                        // "1" stops it.
                        _newdataversion = "1";
                        continue;
                    case 33:
                        state = 36;
                        if (Double.parseDouble(_dataversion) < Double.parseDouble(_newdataversion)) {
                            state = 35;
                        }
                        continue;
                    case 35:
                        // Replace the stored database with the bundled one
                        state = 36;
                        // The old data file is deleted before the asset copy so the copy writes a
                        // fresh file; the statistics in the old database are lost.
                        File.Delete(dataDirPath, _r4words_data);
                        File.Delete(dataDirPath, "");
                        File.Delete(dataDirPath, "");
                        File.Copy(File.getDirAssets(), _r4words_data, dataDirPath, _r4words_data);
                        Common.ToastMessageShow(BA.ObjectToCharSequence("\u6570\u636e\u5e93\u5df2\u66f4\u65b0"), false);
                        // The new version is saved right after the copy, so the refresh runs only
                        // once per bundled version.
                        mostCurrent.settingsMap.Put("datavision0", _newdataversion);
                        File.WriteMap(dataDirPath, "R4ENWords_Set.txt", mostCurrent.settingsMap);
                        continue;
                    case 36:
                        state = 37;
                        // Background music is looped from an asset named after the chosen track
                        // with a .mid extension; it is loaded even when the switch is off and only
                        // paused.
                        _bgmusicplayer.Load(File.getDirAssets(), _musicname + ".mid");
                        _bgmusicplayer.setLooping(true);
                        _bgmusicplayer.SetVolume(1.0F, 1.0F);
                        // The GIF timer is created disabled; _load_gif enables it and
                        // _imageview1_click toggles it.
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
                        // Starts or pauses the music from the toggle's current state; the switch
                        // check just below then pauses it again when the stored switch is "0".
                        _back_music_checkedchange(mostCurrent._back_music.getChecked());
                        _img_pressed = true;
                        mostCurrent._bmp_off.Initialize(File.getDirAssets(), "btnson_inactif.png");
                        mostCurrent._bmp_on.Initialize(File.getDirAssets(), "btnson.png");
                        continue;
                    case 37:
                        state = 42;
                        // The music icon and playback follow the stored switch: "0" shows the off
                        // icon and pauses, anything else shows the on icon.
                        if (_back_music_switch.equals("0")) {
                            state = 39;
                            continue;
                        }
                        state = 41;
                        continue;
                    case 39:
                        state = 42;
                        mostCurrent._imgswitch.setBitmap(mostCurrent._bmp_off.getObject());
                        _bgmusicplayer.Pause();
                        continue;
                    case 41:
                        state = 42;
                        mostCurrent._imgswitch.setBitmap(mostCurrent._bmp_on.getObject());
                        continue;
                    case 42:
                        state = 43;
                        mostCurrent._bmp_beep_off.Initialize(File.getDirAssets(), "sound_off.png");
                        mostCurrent._bmp_beep_on.Initialize(File.getDirAssets(), "sound_on.png");
                        // Needs the four switch bitmaps loaded above, because it picks between
                        // them for both switch images.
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
                        // One state set holding only state_enabled, reused for both star
                        // drawables, so each star shows its bitmap whenever the button is enabled;
                        // the single BitmapDrawable is re-initialised between the two AddState2
                        // calls.
                        _states = new int[1];
                        _states[0] = android.R.attr.state_enabled;
                        mostCurrent._staronbackground.AddState2(_states, mostCurrent._starbitmap.getObject());
                        mostCurrent._starbitmap.Initialize(Common.LoadBitmap(File.getDirAssets(), "star1.png").getObject());
                        _states[0] = android.R.attr.state_enabled;
                        mostCurrent._staroffbackground.AddState2(_states, mostCurrent._starbitmap.getObject());
                        // Sets _is_correct, which the next state uses to pick between the limited
                        // and the grade-filtered query.
                        _register_validation();
                        continue;
                    case 43:
                        state = 104;
                        // An unregistered copy gets the fixed query in state 45; a registered one
                        // builds the grade filter through states 47-103.
                        if (!_is_correct) {
                            state = 45;
                            continue;
                        }
                        state = 47;
                        continue;
                    case 45:
                        // Unregistered version: only the first words
                        state = 104;
                        // Limited to rows with rowID below 50 and ordered by two count columns
                        // ascending, so the least-practised words come first.
                        _sqlquery = "SELECT * FROM " + _shengcitablename
                                + " where \u4e2d\u6587\u8fd1 is not null  and rowID < 50  order by \u9009\u62e9\u6b63\u786e\u6b21\u6570 ASC , \u542c\u5199\u6b63\u786e\u6b21\u6570 ASC";
                        continue;
                    case 47:
                        state = 48;
                        // The filter opens with "(" so each later grade check can test whether it
                        // is still the first term.
                        _gradefilter = "(";
                        continue;
                    case 48:
                        state = 53;
                        // Grade one adds its fragment directly, since nothing can come before it
                        // in the filter.
                        if (_cbxgradeone.equals("true")) {
                            state = 50;
                        }
                        continue;
                    case 50:
                        state = 53;
                        _gradefilter = _gradefilter + "";
                        continue;
                    case 53:
                        state = 54;
                        continue;
                    case 54:
                        state = 63;
                        // For grades two to six, a checked grade adds one fragment when the filter
                        // is still "(" and another when a term is already present.
                        if (_cbxgradetwo.equals("true")) {
                            state = 56;
                        }
                        continue;
                    case 56:
                        state = 57;
                        continue;
                    case 57:
                        state = 62;
                        if (_gradefilter.equals("(")) {
                            state = 59;
                            continue;
                        }
                        state = 61;
                        continue;
                    case 59:
                        state = 62;
                        _gradefilter = _gradefilter + "";
                        continue;
                    case 61:
                        state = 62;
                        _gradefilter = _gradefilter + "";
                        continue;
                    case 62:
                        state = 63;
                        continue;
                    case 63:
                        state = 72;
                        if (_cbxgradethree.equals("true")) {
                            state = 65;
                        }
                        continue;
                    case 65:
                        state = 66;
                        continue;
                    case 66:
                        state = 71;
                        if (_gradefilter.equals("(")) {
                            state = 68;
                            continue;
                        }
                        state = 70;
                        continue;
                    case 68:
                        state = 71;
                        _gradefilter = _gradefilter + "";
                        continue;
                    case 70:
                        state = 71;
                        _gradefilter = _gradefilter + "";
                        continue;
                    case 71:
                        state = 72;
                        continue;
                    case 72:
                        state = 81;
                        if (_cbxgradefour.equals("true")) {
                            state = 74;
                        }
                        continue;
                    case 74:
                        state = 75;
                        continue;
                    case 75:
                        state = 80;
                        if (_gradefilter.equals("(")) {
                            state = 77;
                            continue;
                        }
                        state = 79;
                        continue;
                    case 77:
                        state = 80;
                        _gradefilter = _gradefilter + "";
                        continue;
                    case 79:
                        state = 80;
                        _gradefilter = _gradefilter + "";
                        continue;
                    case 80:
                        state = 81;
                        continue;
                    case 81:
                        state = 90;
                        if (_cbxgradefive.equals("true")) {
                            state = 83;
                        }
                        continue;
                    case 83:
                        state = 84;
                        continue;
                    case 84:
                        state = 89;
                        if (_gradefilter.equals("(")) {
                            state = 86;
                            continue;
                        }
                        state = 88;
                        continue;
                    case 86:
                        state = 89;
                        _gradefilter = _gradefilter + "";
                        continue;
                    case 88:
                        state = 89;
                        _gradefilter = _gradefilter + "";
                        continue;
                    case 89:
                        state = 90;
                        continue;
                    case 90:
                        state = 99;
                        if (_cbxgradesix.equals("true")) {
                            state = 92;
                        }
                        continue;
                    case 92:
                        state = 93;
                        continue;
                    case 93:
                        state = 98;
                        if (_gradefilter.equals("(")) {
                            state = 95;
                            continue;
                        }
                        state = 97;
                        continue;
                    case 95:
                        state = 98;
                        _gradefilter = _gradefilter + "";
                        continue;
                    case 97:
                        state = 98;
                        _gradefilter = _gradefilter + "";
                        continue;
                    case 98:
                        state = 99;
                        continue;
                    case 99:
                        state = 100;
                        // Closing the group; when no checked grade added any text, the result is
                        // exactly "() ".
                        _gradefilter = _gradefilter + ") ";
                        continue;
                    case 100:
                        state = 103;
                        // An empty group "() " is replaced by an empty filter instead of being
                        // placed in the SQL.
                        if (_gradefilter.equals("() ")) {
                            state = 102;
                        }
                        continue;
                    case 102:
                        state = 103;
                        _gradefilter = "";
                        Common.Log(_gradefilter);
                        continue;
                    case 103:
                        state = 104;
                        // The registered query keeps rows whose first checked column is not null
                        // and appends the grade filter.
                        _sqlquery = "SELECT * FROM " + _shengcitablename + " WHERE \u4e2d\u6587\u8fd1 is not null AND "
                                + _gradefilter + "";
                        continue;
                    case 104:
                        state = -1;
                        // The database is opened here after any refresh in state 35, so the query
                        // reads the current file.
                        _database.Initialize(dataDirPath, _r4words_data, false);
                        _wordcursor.setObject(_database.ExecQuery(_sqlquery));
                        // One extra slot beyond the row count: with 30 rows the arrays hold 31
                        // entries, and indexes 0-29 are used.
                        _right_ans = new int[_wordcursor.getRowCount() + 1];
                        _my_ans = new int[_wordcursor.getRowCount() + 1];
                        _num_now = 0;
                        // Starting at _last_num = -1 makes question 0 new (0 > -1), so
                        // _next_question gives it a random right slot.
                        _last_num = -1;
                        _next_question();
                        _answerbusy = false;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public static void _activity_permissionresult(String permission, boolean result) throws Exception {
    }

    public static void _msgbox_result(int result) throws Exception {
    }

    /**
     * Pauses the music when the activity leaves the screen; _activity_resume restarts it only when
     * the switch is "1".
     */
    public static String _activity_pause(boolean userClosed) throws Exception {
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

    /**
     * Follows the toggle directly, apart from the stored switch; create calls it with the toggle's
     * state at load time.
     */
    public static String _back_music_checkedchange(boolean checked) throws Exception {
        if (!checked) {
            _bgmusicplayer.Pause();
        } else {
            _bgmusicplayer.Play();
        }
        return "";
    }

    /**
     * The wrong-answer sound plays only when the beep switch is "1"; the file is reloaded before
     * each play.
     */
    public static String _beep_error() throws Exception {
        if (_beep_sound_switch.equals("1")) {
            _beepwrongplayer.Load(File.getDirAssets(), "beep_wrong.wav");
            _beepwrongplayer.Play();
        }
        return "";
    }

    /**
     * Plays the current word's sound, skipping words whose file is not among the assets, so a
     * missing recording is silent instead of failing.
     */
    public static String _beep_read() throws Exception {
        if (File.Exists(File.getDirAssets(), _pinyin_string1)) {
            _wordsoundplayer.Load(File.getDirAssets(), _pinyin_string1);
            _wordsoundplayer.Play();
        }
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
     * Puts the plain letter images back on all four option slots, clearing right and wrong marks
     * before new ones are drawn.
     */
    public static String _btn_ini() throws Exception {
        mostCurrent._imga.setBitmap(mostCurrent._bmp_a.getObject());
        mostCurrent._imgb.setBitmap(mostCurrent._bmp_b.getObject());
        mostCurrent._imgc.setBitmap(mostCurrent._bmp_c.getObject());
        mostCurrent._imgd.setBitmap(mostCurrent._bmp_d.getObject());
        return "";
    }

    /**
     * Leaves the quiz: this activity finishes and the main screen is started.
     */
    public static String _btnback_click() throws Exception {
        mostCurrent._activity.Finish();
        Common.StartActivity(processBA, main.getObject());
        return "";
    }

    /**
     * Starts the answer coroutine; its only suspension is the one-second Sleep after a right
     * answer.
     */
    public static void _btnchoose_click() throws Exception {
        ResumableSub_btnChoose_Click rsub = new ResumableSub_btnChoose_Click(null);
        rsub.resume(processBA, null);
    }

    /**
     * Handles a tap on an option button. On a new question it scores the tap, updates counts,
     * points and the database, and after a right answer pauses and moves on. On an already
     * answered question it just plays the tapped option's word.
     */
    public static class ResumableSub_btnChoose_Click extends BA.ResumableSub {
        public ResumableSub_btnChoose_Click(fayinchoose parent) {
            this.parent = parent;
        }

        fayinchoose parent;
        ButtonWrapper _btn = null;
        String _str = "";
        String _str2 = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        // Ignore clicks while a previous choice is still being handled
                        state = 6;
                        if (_answerbusy) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        return;
                    case 6:
                        state = 7;
                        // Busy is set before any work, so a second tap cannot score the same
                        // question twice; every path but the early return clears it at state 46 or
                        // 36.
                        _answerbusy = true;
                        _btn = new ButtonWrapper();
                        _btn.setObject((Button) Common.Sender(mostCurrent.activityBA));
                        _str = "";
                        // The right slot as text, for example "3", so it can be compared with the
                        // button's tag.
                        _str = BA.NumberToString(_right_ans[_num_now]);
                        continue;
                    case 7:
                        state = 46;
                        // The question is new only when it lies beyond the last answered index;
                        // otherwise the tap is treated as a lookup (state 23).
                        if (_num_now > _last_num) {
                            state = 9;
                            continue;
                        }
                        state = 23;
                        continue;
                    case 9:
                        state = 10;
                        _btn_ini();
                        // The button's tag holds its slot number, which is recorded as the user's
                        // answer before _change_bmp draws the marks.
                        _my_ans[_num_now] = (int) BA.ObjectToNumber(_btn.getTag());
                        _change_bmp();
                        continue;
                    case 10:
                        state = 21;
                        // Tags "1"-"4" are compared as text with the right slot; tapping C when
                        // the right slot is 3 counts as right.
                        if (_btn.getTag().equals(_str)) {
                            state = 12;
                            continue;
                        }
                        state = 20;
                        continue;
                    case 12:
                        state = 13;
                        _beep_right();
                        continue;
                    case 13:
                        state = 18;
                        // The row index rowCount - 1 is the last question; before it, a right
                        // answer moves on to the next question automatically.
                        if (_num_now < _wordcursor.getRowCount() - 1) {
                            state = 15;
                            continue;
                        }
                        // The last question: count its right answer, there is no next one to show
                        _last_num++;
                        mostCurrent._lblright_num.setText(BA.ObjectToCharSequence(Common.NumberFormat(Double.parseDouble(mostCurrent._lblright_num.getText())
                                + 1.0, 1, 0)));
                        _choose_right_shengcitable_update();
                        // An unregistered copy reaching the end of its limited list is told so
                        // with a blocking message box.
                        if (!_is_correct) {
                            state = 17;
                        }
                        continue;
                    case 15:
                        state = 18;
                        // Both indexes advance together, so the next question stays new (_num_now
                        // = _last_num + 1), and Next is disabled because there is nothing answered
                        // ahead.
                        _num_now++;
                        _last_num++;
                        // Counters are kept in the labels themselves: the shown number is parsed,
                        // increased by 1 and written back with no decimals.
                        mostCurrent._btnnext.setEnabled(false);
                        mostCurrent._lblright_num.setText(BA.ObjectToCharSequence(Common.NumberFormat(Double.parseDouble(mostCurrent._lblright_num.getText())
                                + 1.0, 1, 0)));
                        // The database update and reward must run before _next_question, because
                        // they read the current word from _wordcursor, which _next_question moves.
                        _choose_right_shengcitable_update();
                        // One-second pause so the right mark can be seen; _answerbusy stays true,
                        // so taps during the pause are dropped.
                        Common.Sleep(mostCurrent.activityBA, this, 1000);
                        state = 47;
                        return;
                    case 47:
                        state = 18;
                        // The letters are reset after the new question is shown, because
                        // _change_bmp on a new question would otherwise reveal its right slot.
                        _next_question();
                        _btn_ini();
                        continue;
                    case 17:
                        state = 18;
                        Common.Msgbox(BA.ObjectToCharSequence("\u672a\u6ce8\u518c\u7248\u53ea\u80fd\u6d4b\u8bd550\u8bcd\uff0c\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u5b8c\u6210\u6ce8\u518c"),
                                BA.ObjectToCharSequence(""), mostCurrent.activityBA);
                        continue;
                    case 18:
                        state = 21;
                        continue;
                    case 20:
                        state = 21;
                        _beep_error();
                        // After a wrong answer only _last_num advances, so the question counts as
                        // answered and stays on screen with both marks until Next is pressed.
                        _last_num++;
                        mostCurrent._lblwrong_num.setText(BA.ObjectToCharSequence(Common.NumberFormat(Double.parseDouble(mostCurrent._lblwrong_num.getText())
                                + 1.0, 1, 0)));
                        // Next is enabled so the user moves on by hand after a wrong answer.
                        mostCurrent._btnnext.setEnabled(true);
                        _choose_wrong_shengcitable_update();
                        continue;
                    case 21:
                        state = 46;
                        continue;
                    case 23:
                        state = 24;
                        _str2 = "";
                        continue;
                    case 24:
                        state = 33;
                        // Maps the tag "1"-"4" to the matching option label; any other tag leaves
                        // the text empty.
                        switch (BA.switchObjectToInt(_btn.getTag(), "1", "2", "3", "4")) {
                            case 0:
                                state = 26;
                                break;
                            case 1:
                                state = 28;
                                break;
                            case 2:
                                state = 30;
                                break;
                            case 3:
                                state = 32;
                                break;
                            default:
                                break;
                        }
                        continue;
                    case 26:
                        state = 33;
                        _str2 = mostCurrent._lbla.getText();
                        continue;
                    case 28:
                        state = 33;
                        _str2 = mostCurrent._lblb.getText();
                        continue;
                    case 30:
                        state = 33;
                        _str2 = mostCurrent._lblc.getText();
                        continue;
                    case 32:
                        state = 33;
                        _str2 = mostCurrent._lbld.getText();
                        continue;
                    case 33:
                        // Look up the word whose translation is shown on the chosen button
                        state = 34;
                        // Single quotes are doubled so the option text can sit inside the SQL
                        // string literal.
                        _str2 = _str2.replace("'", "''");
                        _sqlquery = "SELECT \u5355\u8bcd,\u7ffb\u8bd1,\u53d1\u97f3,\u8bcd\u6027 FROM "
                                + _shengcitablename + " where \u7ffb\u8bd1 = '" + _str2 + "'";
                        _database.Initialize(dataDirPath, _r4words_data, false);
                        _chosenwordcursor.setObject(_database.ExecQuery(_sqlquery));
                        Common.Log(BA.NumberToString(_chosenwordcursor.getRowCount()));
                        continue;
                    case 34:
                        state = 37;
                        // If no row matches the tapped translation, nothing is played and the
                        // handler ends at once with busy cleared.
                        if (_chosenwordcursor.getRowCount() <= 0) {
                            state = 36;
                        }
                        continue;
                    case 36:
                        state = 37;
                        // This early exit skips state 46, so busy is cleared here.
                        _answerbusy = false;
                        return;
                    case 37:
                        state = 38;
                        _chosenwordcursor.setPosition(0);
                        Common.Log(_chosenwordcursor.GetString(""));
                        // The matched word is lower-cased to build its sound file name, the same
                        // way _next_question does.
                        _str2 = _chosenwordcursor.GetString("").toLowerCase();
                        continue;
                    case 38:
                        state = 45;
                        // The suffix added to the sound file name depends on the voice setting;
                        // the first match among the two checks wins.
                        if (_wordfayinname.equals("")) {
                            state = 40;
                            continue;
                        }
                        if (_wordfayinname.equals("")) {
                            state = 42;
                            continue;
                        }
                        state = 44;
                        continue;
                    case 40:
                        state = 45;
                        _str = _str2 + "";
                        continue;
                    case 42:
                        state = 45;
                        _str = _str2 + "";
                        continue;
                    case 44:
                        state = 45;
                        _str = _str2 + "";
                        continue;
                    case 45:
                        state = 46;
                        // Loads the file without the existence check that _beep_read makes.
                        _wordsoundplayer.Load(File.getDirAssets(), _str);
                        _wordsoundplayer.Play();
                        Common.ToastMessageShow(BA.ObjectToCharSequence(_chosenwordcursor.GetString("") + " "
                                + _chosenwordcursor.GetString("") + _chosenwordcursor.GetString("")), false);
                        continue;
                    case 46:
                        state = -1;
                        // Clears the guard for every path that reaches the end of the handler.
                        _answerbusy = false;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Moves forward only from an answered question. Landing on an unanswered one clears the marks
     * and disables Next, so the user must answer before going further; at the end an unregistered
     * copy gets a message.
     */
    public static String _btnnext_click() throws Exception {
        if (_num_now < _wordcursor.getRowCount() - 1) {
            if (_num_now <= _last_num) {
                _num_now++;
                _next_question();
                // Shows the stored marks for the question just reached; when it turns out to be
                // new, the block below clears them again.
                _change_bmp();
            }
            // True when the step reached the first unanswered question (index _last_num + 1).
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

    /**
     * Long press jumps straight to the first unanswered question, _last_num + 1, skipping all the
     * answered ones in between.
     */
    public static String _btnnext_longclick() throws Exception {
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

    /**
     * Steps back one question; since the previous one is always answered, Next is enabled and its
     * marks are redrawn from the stored answers.
     */
    public static String _btnprevious_click() throws Exception {
        if (_num_now > 0) {
            _num_now--;
            _next_question();
            mostCurrent._btnnext.setEnabled(true);
            _change_bmp();
            _is_shou_cang();
        }
        return "";
    }

    /**
     * Long press jumps to question 0 and shows its stored marks.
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

    public static String _btnread2_click() throws Exception {
        _beep_read();
        return "";
    }

    public static String _btnshoucang_click() throws Exception {
        _lblshoucang_click();
        return "";
    }

    /**
     * Plays the wrong-answer sound regardless of the beep switch.
     */
    public static String _button1_click() throws Exception {
        _beepwrongplayer.Load(File.getDirAssets(), "beep_wrong.wav");
        _beepwrongplayer.Play();
        return "";
    }

    /**
     * Redraws the marks for the current question. A right pick marks only that slot; a wrong pick
     * marks it as an error and also marks the right slot. For example, pick 2 with right 4 marks B
     * as an error and D as right.
     */
    public static String _change_bmp() throws Exception {
        _btn_ini();
        // An unanswered question has _my_ans 0, so only the right slot gets marked; the callers
        // clear that afterwards with _btn_ini.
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
     * Adds the per-choice points to the total and the points times the ratio to the reward, then
     * saves both and refreshes the labels. With the defaults: points 0 + 0.1 = 0.1, reward 0 + 0.1
     * × 0.1 = 0.01.
     */
    public static String _choose_add_jifen_reward() throws Exception {
        double jifen = Double.parseDouble(_my_jifen);
        _my_jifen = BA.NumberToString(jifen + Double.parseDouble(_my_choose_jifen));
        double reward = Double.parseDouble(_my_reward);
        double chooseJifen = Double.parseDouble(_my_choose_jifen);
        _my_reward = BA.NumberToString(reward + chooseJifen * Double.parseDouble(_my_ratio));
        // Saving the whole settingsMap also keeps the other settings changed in this session.
        mostCurrent.settingsMap.Put("", _my_jifen);
        mostCurrent.settingsMap.Put("myReward", _my_reward);
        File.WriteMap(dataDirPath, "R4ENWords_Set.txt", mostCurrent.settingsMap);
        mostCurrent._lblmyjifen.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_jifen), 1, 2, 0, false)));
        mostCurrent._lblmymoney.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_reward), 1, 2, 0, false)));
        return "";
    }

    /**
     * Mirror of _choose_add_jifen_reward: subtracts the same amounts, and nothing here stops
     * either total from going below zero.
     */
    public static String _choose_reduce_jifen_reward() throws Exception {
        double jifen = Double.parseDouble(_my_jifen);
        _my_jifen = BA.NumberToString(jifen - Double.parseDouble(_my_choose_jifen));
        double reward = Double.parseDouble(_my_reward);
        double chooseJifen = Double.parseDouble(_my_choose_jifen);
        _my_reward = BA.NumberToString(reward - chooseJifen * Double.parseDouble(_my_ratio));
        mostCurrent.settingsMap.Put("", _my_jifen);
        mostCurrent.settingsMap.Put("myReward", _my_reward);
        File.WriteMap(dataDirPath, "R4ENWords_Set.txt", mostCurrent.settingsMap);
        mostCurrent._lblmyjifen.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_jifen), 1, 2, 0, false)));
        mostCurrent._lblmymoney.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_reward), 1, 2, 0, false)));
        return "";
    }

    /**
     * Increases the current word's right count, a null count being treated as 0, and recomputes
     * its rate as right / (wrong + right). For right 3 and wrong 1 the new values are 4 and 4 / 5
     * = 0.8; for a word never tried they are 1 and 1.
     */
    public static String _choose_right_shengcitable_update() throws Exception {
        String rightNumNow;
        if (_wordcursor.GetString("") == null) {
            rightNumNow = BA.NumberToString(1);
        } else {
            rightNumNow = BA.NumberToString(Double.parseDouble(_wordcursor.GetString("")) + 1.0);
        }
        String rightNumNowPlus = _wordcursor.GetString("") == null ? BA.NumberToString(1)
                : BA.NumberToString(Double.parseDouble(_wordcursor.GetString("")) + 1.0);
        String wrongNumNow = _wordcursor.GetString("") == null ? BA.NumberToString(0)
                : _wordcursor.GetString("");
        double right = Double.parseDouble(rightNumNow);
        double rightAgain = Double.parseDouble(rightNumNow);
        String rightRateNow = BA.NumberToString(right / (Double.parseDouble(wrongNumNow) + rightAgain));
        String word = _wordcursor.GetString("");
        if (word != null) {
            // Single quotes in the word are doubled so it can be matched inside the SQL literal.
            word = word.replace("'", "''");
        }
        _sqlquery = "UPDATE " + _shengcitablename + "" + rightNumNow.trim()
                + "" + rightNumNowPlus.trim() + "" + rightRateNow.trim()
                + "' where \u5355\u8bcd='" + word + "'";
        // The row is changed by its word column, so every row with the same word is updated.
        _database.Initialize(dataDirPath, _r4words_data, false);
        _database.ExecNonQuery(_sqlquery);
        // A right answer also raises the points and reward and saves them.
        _choose_add_jifen_reward();
        return "";
    }

    /**
     * Increases the current word's wrong count (null counts as 0) and recomputes the rate as right
     * / (right + wrong). For right 4 and wrong 1, the new wrong is 2 and the rate is 4 / 6 ≈
     * 0.667; a word with no right answers gets 0.
     */
    public static String _choose_wrong_shengcitable_update() throws Exception {
        String wrongNumNow;
        if (_wordcursor.GetString("") == null) {
            wrongNumNow = BA.NumberToString(1);
        } else {
            wrongNumNow = BA.NumberToString(Double.parseDouble(_wordcursor.GetString("")) + 1.0);
        }
        String wrongNumNowPlus = _wordcursor.GetString("") == null ? BA.NumberToString(1)
                : BA.NumberToString(Double.parseDouble(_wordcursor.GetString("")) + 1.0);
        String rightNumNow;
        if (_wordcursor.GetString("") == null) {
            rightNumNow = BA.NumberToString(0);
        } else {
            rightNumNow = _wordcursor.GetString("");
        }
        double right = Double.parseDouble(rightNumNow);
        double wrong = Double.parseDouble(wrongNumNow);
        String rateNow = BA.NumberToString(right / (Double.parseDouble(rightNumNow) + wrong));
        String word = _wordcursor.GetString("");
        if (word != null) {
            word = word.replace("'", "''");
        }
        _sqlquery = "UPDATE " + _shengcitablename + "" + wrongNumNow.trim()
                + "" + wrongNumNowPlus.trim() + "" + rateNow.trim()
                + "' where \u5355\u8bcd='" + word + "'";
        _database.Initialize(dataDirPath, _r4words_data, false);
        _database.ExecNonQuery(_sqlquery);
        // A wrong answer takes the same points and reward away that a right one adds.
        _choose_reduce_jifen_reward();
        return "";
    }

    /**
     * Reads the current word's stored statistics and shows its right count, wrong count and rate
     * as a percentage; null columns are shown as 0 or 0%.
     */
    public static String _cishu_per_show() throws Exception {
        String wordStr = _wordcursor.GetString("").replace("'", "''");
        _sqlquery = ""
                + _shengcitablename + " where \u5355\u8bcd = '" + wordStr + "'";
        _database.Initialize(dataDirPath, _r4words_data, false);
        _statscursor.setObject(_database.ExecQuery(_sqlquery));
        // Moving to row 0 here also leaves _statscursor ready for _is_shou_cang, which reads it
        // without positioning it.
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
            // The stored rate is a fraction: 0.8 × 100 with no decimals shows as "80%".
            mostCurrent._lblper.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_statscursor.GetString(""))
                    * 100.0, 1, 0, 0, false) + "%"));
        } else {
            mostCurrent._lblper.setText(BA.ObjectToCharSequence("0%"));
        }
        return "";
    }

    /**
     * Formats milliseconds as minutes and zero-padded seconds: 125400 ms rounds to 125 s, giving 2
     * minutes and 5 seconds, "2:05".
     */
    public static String _formattime(int milliseconds) throws Exception {
        int secondsTotal = (int) Common.Round(milliseconds / 1000.0);
        int mins = (int) Common.Floor(secondsTotal / 60.0);
        int secs = secondsTotal % 60;
        return Common.NumberFormat(mins, 1, 0) + ":" + Common.NumberFormat(secs, 2, 0);
    }

    /**
     * Manhattan distance from the touch start, used to tell a tap from a drag.
     */
    public static float _touchdistance(float x, float y) throws Exception {
        return (float) (Common.Abs(_touchstartx - x) + Common.Abs(_touchstarty - y));
    }

    /**
     * Builds a 9-character id by picking characters of _my_phoneid in the order given by a stored
     * 9-digit index string. A missing or invalid index string is replaced with random digits,
     * saved, then used. For id 123456789 and index string 012345678 the result is 123456789.
     */
    public static String _get_my_phoneid_g() throws Exception {
        String[] phoneIdGArray = new String[9];
        Arrays.fill(phoneIdGArray, "");
        char[] idChars = new char[9];
        mostCurrent.phoneIdGMap.Initialize();
        if (File.Exists(denoteDirPath, "DR4ENwords_Set.txt")) {
            mostCurrent.phoneIdGMap = File.ReadMap(denoteDirPath, "DR4ENwords_Set.txt");
            _my_phoneid_g = BA.ObjectToString(mostCurrent.phoneIdGMap.Get("my_PhoneID_G"));
            Common.Log(BA.NumberToString(_my_phoneid_g.length()));
            // Only exactly nine digits are accepted; every digit is used as a character position
            // in _my_phoneid, which needs at least nine characters.
            if (_my_phoneid_g.length() == 9 && !_my_phoneid_g.equals("") && Common.IsNumber(_my_phoneid_g)) {
                for (int i = 0; i <= 8; i++) {
                    phoneIdGArray[i] = BA.ObjectToString(_my_phoneid_g.charAt(i));
                }
                // Pick the phone id digits in the stored order
                for (int i = 0; i <= 8; i++) {
                    // Each index digit picks one character: with index string 210000000 and id
                    // 123456789, the result is 321111111.
                    idChars[i] = _my_phoneid.charAt((int) Double.parseDouble(phoneIdGArray[i]));
                }
                return Common.CharsToString(idChars, 0, 9);
            }
            _my_phoneid_g = "";
            for (int i = 0; i <= 8; i++) {
                // Rnd excludes its upper bound, so the new digits are 0-7 and always lie inside
                // the nine-character id.
                phoneIdGArray[i] = BA.NumberToString(Common.Rnd(0, 8));
                _my_phoneid_g = _my_phoneid_g + phoneIdGArray[i];
            }
            mostCurrent.phoneIdGMap.Put("my_PhoneID_G", _my_phoneid_g);
            File.WriteMap(denoteDirPath, "DR4ENwords_Set.txt", mostCurrent.phoneIdGMap);
            for (int i = 0; i <= 8; i++) {
                idChars[i] = _my_phoneid.charAt((int) Double.parseDouble(phoneIdGArray[i]));
            }
            return Common.CharsToString(idChars, 0, 9);
        }
        // The same regeneration as above, for the case where the index file does not exist at all.
        _my_phoneid_g = "";
        for (int i = 0; i <= 8; i++) {
            phoneIdGArray[i] = BA.NumberToString(Common.Rnd(0, 8));
            _my_phoneid_g = _my_phoneid_g + phoneIdGArray[i];
        }
        mostCurrent.phoneIdGMap.Put("my_PhoneID_G", _my_phoneid_g);
        File.WriteMap(denoteDirPath, "DR4ENwords_Set.txt", mostCurrent.phoneIdGMap);
        for (int i = 0; i <= 8; i++) {
            idChars[i] = _my_phoneid.charAt((int) Double.parseDouble(phoneIdGArray[i]));
        }
        return Common.CharsToString(idChars, 0, 9);
    }

    /**
     * Derives the 8-character phone code into _phone_code: a leading "4" followed by seven
     * characters computed from the digits of a 9-character phone id. That id comes from the IMEI
     * when one is available, otherwise from a stored or new random number passed through
     * _get_my_phoneid_g.
     */
    public static String _get_phone_code() throws Exception {
        String[] phoneStrArray = new String[9];
        Arrays.fill(phoneStrArray, "");
        char[] codesPerChar = new char[7];
        String imei = mostCurrent.simCard.Imei();
        String phoneId;
        if (imei == null) {
            // No IMEI available: use a stored or newly generated random id
            mostCurrent.registrationMap.Initialize();
            if (File.Exists(noteskyDirPath, "SR4ENwords_Set.txt")) {
                mostCurrent.registrationMap = File.ReadMap(noteskyDirPath, "SR4ENwords_Set.txt");
                _my_phoneid = BA.ObjectToString(mostCurrent.registrationMap.Get("my_PhoneID"));
                Common.Log(BA.NumberToString(_my_phoneid.length()));
                // A stored id is reused only if it is exactly nine digits; anything else is
                // replaced by a new random nine-digit number and saved.
                if (_my_phoneid.length() == 9 && !_my_phoneid.equals("") && Common.IsNumber(_my_phoneid)) {
                    phoneId = _get_my_phoneid_g();
                } else {
                    _my_phoneid = BA.NumberToString(Common.Rnd(100000000, 999999999));
                    mostCurrent.registrationMap.Put("my_PhoneID", _my_phoneid);
                    File.WriteMap(noteskyDirPath, "SR4ENwords_Set.txt", mostCurrent.registrationMap);
                    phoneId = _get_my_phoneid_g();
                }
            } else {
                _my_phoneid = BA.NumberToString(Common.Rnd(100000000, 999999999));
                mostCurrent.registrationMap.Put("my_PhoneID", _my_phoneid);
                File.WriteMap(noteskyDirPath, "SR4ENwords_Set.txt", mostCurrent.registrationMap);
                phoneId = _get_my_phoneid_g();
            }
        } else {
            // The last nine characters of the IMEI are used; an IMEI shorter than nine characters
            // would make substring throw.
            phoneId = imei.substring(imei.length() - 9);
            mostCurrent.registrationMap.Initialize();
            _my_phoneid = phoneId;
            mostCurrent.registrationMap.Put("my_PhoneID", _my_phoneid);
            File.WriteMap(noteskyDirPath, "SR4ENWords_Set.txt", mostCurrent.registrationMap);
            // With an IMEI, the index string is reset to the identity order 012345678, so
            // _get_my_phoneid_g would return the id unchanged.
            _my_phoneid_g = "012345678";
            mostCurrent.phoneIdGMap.Initialize();
            mostCurrent.phoneIdGMap.Put("my_PhoneID_G", _my_phoneid_g);
            File.WriteMap(denoteDirPath, "DR4ENwords_Set.txt", mostCurrent.phoneIdGMap);
        }
        // The id's digits are first shuffled into a fixed order; each computed character below
        // sums two or three of these digits.
        phoneStrArray[0] = BA.ObjectToString(phoneId.charAt(1));
        phoneStrArray[1] = BA.ObjectToString(phoneId.charAt(2));
        phoneStrArray[2] = BA.ObjectToString(phoneId.charAt(5));
        phoneStrArray[3] = BA.ObjectToString(phoneId.charAt(4));
        phoneStrArray[4] = BA.ObjectToString(phoneId.charAt(6));
        phoneStrArray[5] = BA.ObjectToString(phoneId.charAt(0));
        phoneStrArray[6] = BA.ObjectToString(phoneId.charAt(3));
        phoneStrArray[7] = BA.ObjectToString(phoneId.charAt(8));
        phoneStrArray[8] = BA.ObjectToString(phoneId.charAt(7));
        // A sum of three digits is 0-27 and becomes a capital letter, wrapping past Z: 5 gives F,
        // and 27 gives B.
        int x1 = (int) (Double.parseDouble(phoneStrArray[1]) + Double.parseDouble(phoneStrArray[2]) + Double.parseDouble(phoneStrArray[7]));
        if (x1 < 26) {
            codesPerChar[0] = Common.Chr(65 + x1);
        } else {
            codesPerChar[0] = Common.Chr(65 - 26 + x1);
        }
        int x2 = (int) (Double.parseDouble(phoneStrArray[3]) + Double.parseDouble(phoneStrArray[2]) + Double.parseDouble(phoneStrArray[8]));
        if (x2 < 26) {
            codesPerChar[2] = Common.Chr(65 + x2);
        } else {
            codesPerChar[2] = Common.Chr(65 - 26 + x2);
        }
        int x3 = (int) (Double.parseDouble(phoneStrArray[4]) + Double.parseDouble(phoneStrArray[1]) + Double.parseDouble(phoneStrArray[8]));
        if (x3 < 26) {
            codesPerChar[4] = Common.Chr(65 + x3);
        } else {
            codesPerChar[4] = Common.Chr(65 - 26 + x3);
        }
        // A sum of two digits is 0-18 and becomes a digit character modulo 10: 7 gives '7', 13
        // gives '3'.
        int x4 = (int) (Double.parseDouble(phoneStrArray[5]) + Double.parseDouble(phoneStrArray[3]));
        if (x4 < 10) {
            codesPerChar[1] = Common.Chr(48 + x4);
        } else {
            codesPerChar[1] = Common.Chr(48 - 10 + x4);
        }
        int x5 = (int) (Double.parseDouble(phoneStrArray[2]) + Double.parseDouble(phoneStrArray[6]));
        if (x5 < 10) {
            codesPerChar[3] = Common.Chr(48 + x5);
        } else {
            codesPerChar[3] = Common.Chr(48 - 10 + x5);
        }
        int x6 = (int) (Double.parseDouble(phoneStrArray[7]) + Double.parseDouble(phoneStrArray[4]));
        if (x6 < 10) {
            codesPerChar[5] = Common.Chr(48 + x6);
        } else {
            codesPerChar[5] = Common.Chr(48 - 10 + x6);
        }
        int x7 = (int) (Double.parseDouble(phoneStrArray[2]) + Double.parseDouble(phoneStrArray[5]) + Double.parseDouble(phoneStrArray[8]));
        if (x7 < 26) {
            codesPerChar[6] = Common.Chr(65 + x7);
        } else {
            codesPerChar[6] = Common.Chr(65 - 26 + x7);
        }
        // Letters and digits alternate in the computed part: positions 0, 2, 4 and 6 are letters
        // and 1, 3 and 5 are digits.
        _phone_code = "4" + Common.CharsToString(codesPerChar, 0, 7);
        return "";
    }

    /**
     * Computes the expected 8-character serial into _phone_serial from the phone code. Each
     * character comes from sums of character codes wrapped into capital letters, then one position
     * chosen by a digit of the code is overwritten with a check value.
     */
    public static String _get_phone_serial() throws Exception {
        char[] phoneCodeChar = new char[7];
        char[] phoneSerial = new char[8];
        _get_phone_code();
        String phoneCode = _phone_code;
        for (int i = 0; i <= 6; i++) {
            // The leading "4" of the phone code is skipped; the seven computed characters become
            // indexes 0-6.
            phoneCodeChar[i] = phoneCode.charAt(i + 1);
        }
        int x1 = Common.Asc(phoneCodeChar[1]) + Common.Asc(phoneCodeChar[4]) - 113;
        if (x1 < 26) {
            phoneSerial[0] = Common.Chr(65 + x1);
        } else {
            phoneSerial[0] = Common.Chr(65 - 26 + x1);
        }
        int x2 = Common.Asc(phoneCodeChar[1]) + Common.Asc(phoneCodeChar[3]) + Common.Asc(phoneCodeChar[3]) - 144;
        if (x2 < 26) {
            phoneSerial[1] = Common.Chr(65 + x2);
        } else {
            phoneSerial[1] = Common.Chr(65 - 26 + x2);
        }
        int x3 = Common.Asc(phoneCodeChar[6]) + Common.Asc(phoneCodeChar[4]) + Common.Asc(phoneCodeChar[4]) - 178;
        // Some sums can reach past two alphabets, so they wrap twice: for example 60 becomes 60 -
        // 52 = 8, which gives I.
        if (x3 < 26) {
            phoneSerial[2] = Common.Chr(65 + x3);
        } else if (x3 < 52) {
            phoneSerial[2] = Common.Chr(65 - 26 + x3);
        } else {
            phoneSerial[2] = Common.Chr(65 - 52 + x3);
        }
        int x4 = Common.Asc(phoneCodeChar[0]) + Common.Asc(phoneCodeChar[1]) + Common.Asc(phoneCodeChar[6]) - 178;
        if (x4 < 26) {
            phoneSerial[3] = Common.Chr(65 + x4);
        } else if (x4 < 52) {
            phoneSerial[3] = Common.Chr(65 - 26 + x4);
        } else {
            phoneSerial[3] = Common.Chr(65 - 52 + x4);
        }
        int x5 = Common.Asc(phoneCodeChar[1]) + Common.Asc(phoneCodeChar[4]) + Common.Asc(phoneCodeChar[5]) - 161;
        if (x5 < 26) {
            phoneSerial[4] = Common.Chr(65 + x5);
        } else {
            phoneSerial[4] = Common.Chr(65 - 26 + x5);
        }
        int x6 = Common.Asc(phoneCodeChar[4]) + Common.Asc(phoneCodeChar[4]) + Common.Asc(phoneCodeChar[6]) - 178;
        if (x6 < 26) {
            phoneSerial[5] = Common.Chr(65 + x6);
        } else if (x6 < 52) {
            phoneSerial[5] = Common.Chr(65 - 26 + x6);
        } else {
            phoneSerial[5] = Common.Chr(65 - 52 + x6);
        }
        int x7 = Common.Asc(phoneCodeChar[4]) + Common.Asc(phoneCodeChar[5]) + Common.Asc(phoneCodeChar[1]) - 161;
        if (x7 < 26) {
            phoneSerial[6] = Common.Chr(65 + x7);
        } else {
            phoneSerial[6] = Common.Chr(65 - 26 + x7);
        }
        int x8 = Common.Asc(phoneCodeChar[0]) + Common.Asc(phoneCodeChar[5]) - 113;
        if (x8 < 26) {
            phoneSerial[7] = Common.Chr(65 + x8);
        } else {
            phoneSerial[7] = Common.Chr(65 - 26 + x8);
        }
        int x9 = Common.Asc(phoneCodeChar[1]) + Common.Asc(phoneCodeChar[3]) + Common.Asc(phoneCodeChar[5]) + Common.Asc(phoneCodeChar[1]) - 192;
        // Position in the serial that gets overwritten by the check value
        int yy = Common.Asc(phoneCodeChar[5]) - 48;
        // The digit at code index 5 is 0-9; values above 6 are reduced by 6, so 9 selects position
        // 3 and 7 selects position 1, always within the serial's indexes 0-7.
        if (yy > 6) {
            yy -= 6;
        }
        // The check value is reduced by tens into 0-9 before it is written; when it is 40 or more,
        // no position is overwritten.
        if (x9 < 10) {
            phoneSerial[yy] = BA.ObjectToChar(x9);
        } else if (x9 < 20) {
            phoneSerial[yy] = BA.ObjectToChar(x9 - 10);
        } else if (x9 < 30) {
            phoneSerial[yy] = BA.ObjectToChar(x9 - 20);
        } else if (x9 < 40) {
            phoneSerial[yy] = BA.ObjectToChar(x9 - 30);
        }
        _phone_serial = Common.CharsToString(phoneSerial, 0, 8);
        return "";
    }

    public static String _loadbackgroundgif() throws Exception {
        mostCurrent._gifdecoder.Load(File.getDirAssets(), "timg (26).gif");
        return "";
    }

    /**
     * Raised through the globals event before activity_create. It allocates fresh view wrappers
     * and maps for this activity and resets the quiz and registration fields, so each new instance
     * starts with empty objects that LoadLayout then binds.
     */
    public static String _globals() throws Exception {
        mostCurrent.settingsMap = new Map();
        mostCurrent.registrationMap = new Map();
        mostCurrent.phoneIdGMap = new Map();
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
        mostCurrent.simCard = new SimCard();
        _use_number_record = 0;
        _my_phone_serial = "";
        _is_correct = false;
        _phone_serial = "";
        _phone_code = "";
        _gradefilter = "";
        _temptext1 = "";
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
        // Empty arrays until create sizes them from the query's row count.
        _right_ans = new int[0];
        _my_ans = new int[0];
        mostCurrent._btna = new ButtonWrapper();
        mostCurrent._btnb = new ButtonWrapper();
        mostCurrent._btnc = new ButtonWrapper();
        mostCurrent._btnd = new ButtonWrapper();
        _pinyin_string = "";
        _ans_string = "";
        // Five slots so the options can be addressed by slot number 1-4.
        _answeroptions = new String[5];
        Arrays.fill(_answeroptions, "");
        _ans_tmp = new String[0];
        Arrays.fill(_ans_tmp, "");
        _ans_fayin_string = "";
        _ans_fayin = new String[5];
        Arrays.fill(_ans_fayin, "");
        _ans_fayin_tmp = new String[0];
        Arrays.fill(_ans_fayin_tmp, "");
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
        // The switches start as "0" here; create then overwrites them from the settings file.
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
     * Toggles the GIF animation: it stops a running timer, or reloads the GIF and starts it; the
     * image also becomes draggable through the overlay.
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
     * Shows both switch icons to match the stored values and starts or pauses the music to match.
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

    /**
     * Flips the beep switch between "0" and "1" (1 - 0 = 1, 1 - 1 = 0), updates its icon and saves
     * the setting at once.
     */
    public static String _img_beep_switch_click() throws Exception {
        _beep_sound_switch = BA.NumberToString(1.0 - Double.parseDouble(_beep_sound_switch));
        if (_beep_sound_switch.equals("1")) {
            mostCurrent._img_beep_switch.setBitmap(mostCurrent._bmp_beep_on.getObject());
        } else {
            mostCurrent._img_beep_switch.setBitmap(mostCurrent._bmp_beep_off.getObject());
        }
        mostCurrent.settingsMap.Put("beep_sound_switch", _beep_sound_switch);
        File.WriteMap(dataDirPath, "R4ENWords_Set.txt", mostCurrent.settingsMap);
        return "";
    }

    /**
     * Flips the music switch the same way and starts or pauses the music at once, then saves, so
     * the choice holds on the next create.
     */
    public static String _imgswitch_click() throws Exception {
        _back_music_switch = BA.NumberToString(1.0 - Double.parseDouble(_back_music_switch));
        if (_back_music_switch.equals("0")) {
            mostCurrent._imgswitch.setBitmap(mostCurrent._bmp_off.getObject());
            _bgmusicplayer.Pause();
        } else {
            mostCurrent._imgswitch.setBitmap(mostCurrent._bmp_on.getObject());
            _bgmusicplayer.Play();
        }
        mostCurrent.settingsMap.Put("back_music_switch", _back_music_switch);
        File.WriteMap(dataDirPath, "R4ENWords_Set.txt", mostCurrent.settingsMap);
        return "";
    }

    /**
     * Shows the favourite star from the current word's statistics row, where 1 means marked; it
     * relies on _cishu_per_show having positioned _statscursor.
     */
    public static String _is_shou_cang() throws Exception {
        if (_statscursor.GetInt("") == 1) {
            mostCurrent._btnshoucang.setBackground(mostCurrent._staronbackground.getObject());
            mostCurrent._lblshoucang.setText(BA.ObjectToCharSequence(""));
        } else {
            mostCurrent._btnshoucang.setBackground(mostCurrent._staroffbackground.getObject());
            mostCurrent._lblshoucang.setText(BA.ObjectToCharSequence(""));
        }
        return "";
    }

    /**
     * Toggles the star's look from the label text, then flips the stored favourite flag in the
     * database.
     */
    public static String _lblshoucang_click() throws Exception {
        if (mostCurrent._lblshoucang.getText().equals("")) {
            mostCurrent._btnshoucang.setBackground(mostCurrent._staronbackground.getObject());
            mostCurrent._lblshoucang.setText(BA.ObjectToCharSequence(""));
            Common.ToastMessageShow(BA.ObjectToCharSequence(""), false);
        } else {
            mostCurrent._btnshoucang.setBackground(mostCurrent._staroffbackground.getObject());
            mostCurrent._lblshoucang.setText(BA.ObjectToCharSequence(""));
        }
        // The database flip runs on both branches; it takes its new value from the flag in
        // _wordcursor's row.
        _shoucang_shengcitable_update();
        return "";
    }

    /**
     * Restarts the animation from frame 0 after dropping previous frames, and sets the timer to
     * that frame's own delay.
     */
    public static String _load_gif() throws Exception {
        mostCurrent._gifdecoder.DisposeFrames();
        _loadbackgroundgif();
        _gifframeindex = 0;
        _giftimer.setInterval(mostCurrent._gifdecoder.Delay(_gifframeindex));
        mostCurrent._imageview1.setBitmap(mostCurrent._gifdecoder.Frame(_gifframeindex));
        _giftimer.setEnabled(true);
        return "";
    }

    /**
     * Shows question _num_now: it moves the cursor, shows the word's statistics, builds the sound
     * file name, sets the prompt, places the right translation in its slot among three others,
     * shows the star and plays the sound. Revisited questions keep their earlier slot, so the
     * layout repeats.
     */
    public static String _next_question() throws Exception {
        // Every other per-word method reads the current row, so the cursor has to move here first.
        _wordcursor.setPosition(_num_now);
        _cishu_per_show();
        // The sound file name is the lower-cased word plus a suffix that depends on the voice
        // setting.
        String fayinTmp = _wordcursor.GetString("").toLowerCase();
        if (_wordfayinname.equals("")) {
            _pinyin_string1 = fayinTmp + "";
        } else if (_wordfayinname.equals("")) {
            _pinyin_string1 = fayinTmp + "";
        } else {
            _pinyin_string1 = fayinTmp + "";
        }
        _pinyin_string = _wordcursor.GetString("");
        mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("\u8bf7\u9009\u62e9\u8bfb\u97f3\u5bf9\u5e94\u7684\u7ffb\u8bd1\u3002"));
        // The prompt label's height is fitted to its measured multi-line text plus 10 pixels.
        mostCurrent._lbltitle.setHeight(_stringutils.MeasureMultilineTextHeight(mostCurrent._lbltitle.getObject(),
                BA.ObjectToCharSequence(mostCurrent._lbltitle.getText())) + 10);
        _ans_string = "" + _wordcursor.GetString("");
        if (_ans_string != null) {
            // A new question gets a random position (1-4) for the right answer
            if (_num_now > _last_num) {
                _right_ans[_num_now] = Common.Rnd(1, 5);
            }
            // The answer string is split into the other options; at least three parts are needed,
            // since indexes 0-2 are read.
            _ans_tmp = Regex.Split("", _ans_string);
            // The right translation goes into the chosen slot and the three others fill the
            // remaining slots in order: for slot 3 the result is A = part 0, B = part 1, C =
            // right, D = part 2.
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
            // The star must be updated after _cishu_per_show above has loaded this word's
            // statistics.
            _is_shou_cang();
            _beep_read();
        }
        return "";
    }

    /**
     * Runs once per process: it sets the storage paths, file and table names, and creates the
     * shared database, cursors, timers and media players that every later activity instance
     * reuses.
     */
    public static String _process_globals() throws Exception {
        _permissions = new RuntimePermissions();
        dataDirPath = "";
        dataDirPath = File.getDirRootExternal() + BA.__b(new byte[]{}, 674352);
        noteskyDirPath = "";
        noteskyDirPath = File.getDirRootExternal() + BA.__b(new byte[]{}, 855122);
        denoteDirPath = "";
        denoteDirPath = File.getDirRootExternal() + BA.__b(new byte[]{}, 334500);
        _r4words_data = "";
        _r4words_data = BA.__b(new byte[]{}, 438981);
        _pinyintablename = "";
        _pinyintablename = BA.__b(new byte[]{}, 417894);
        _curs_pinyin = new SQL.CursorWrapper();
        _shengcitablename = "";
        _shengcitablename = BA.__b(new byte[]{}, 574730);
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
        _touchstartx = 0.0F;
        _touchstarty = 0.0F;
        _lasttouchx = 0.0F;
        _lasttouchy = 0.0F;
        _movedistance = 0.0F;
        _touchtracking = false;
        _img_pressed = false;
        return "";
    }

    /**
     * Reloads the settings file and compares its saved serial with the one computed for this
     * device; _is_correct becomes true only on an exact match.
     */
    public static String _register_validation() throws Exception {
        _is_correct = false;
        // The settings are re-read from the file, so the comparison uses the serial as saved, not
        // anything held in memory.
        mostCurrent.settingsMap.Clear();
        mostCurrent.settingsMap = File.ReadMap(dataDirPath, "R4ENWords_Set.txt");
        _my_phone_serial = BA.ObjectToString(mostCurrent.settingsMap.Get("my_Phone_serial"));
        _get_phone_serial();
        String phoneSerial = _phone_serial;
        if (phoneSerial.equals(_my_phone_serial)) {
            _is_correct = true;
        }
        return "";
    }

    /**
     * Forwards a touch from the overlay to the child of pnl under the point, for pressed-state
     * changes or a click. The absolute point is made relative to the panel.
     */
    public static String _dispatchtouchtopanel(PanelWrapper pnl, int absX, int absY, String action) throws Exception {
        int localX = absX - pnl.getLeft();
        int localY = absY - pnl.getTop();
        int index = pnl.getNumberOfViews() - 1;
        // Find the topmost child view under the touch point
        while (index >= 0) {
            ConcreteViewWrapper v = pnl.GetView(index);
            // Points on a child's left or top edge, or beyond its right or bottom edge, count as
            // outside, so edges are excluded.
            if (v.getLeft() >= localX || v.getLeft() + v.getWidth() <= localX || v.getTop() >= localY
                    || v.getTop() + v.getHeight() <= localY) {
                index--;
                continue;
            }
            Reflection r = new Reflection();
            r.Target = v.getObject();
            // DOWN presses the view, the middle label clears the pressed state, and CLICK performs
            // a click; an unknown action does nothing.
            switch (BA.switchObjectToInt(action, "DOWN", "", "CLICK")) {
                case 0:
                    r.RunMethod2("setPressed", "True", "java.lang.boolean");
                    break;
                case 1:
                    r.RunMethod2("setPressed", "False", "java.lang.boolean");
                    break;
                case 2:
                    // An EditText is not clicked; it is made focusable in touch mode, so the field
                    // can take focus from later touches.
                    if (v.getObjectOrNull() instanceof EditText) {
                        r.RunMethod2("setFocusableInTouchMode", "True", "java.lang.boolean");
                        break;
                    }
                    r.RunMethod("performClick");
                    break;
                default:
                    break;
            }
            // Only the topmost matching child gets the action; the search stops after the first
            // hit.
            break;
        }
        return "";
    }

    /**
     * Writes the opposite of the word's stored favourite flag: 0 becomes 1, anything else becomes
     * 0.
     */
    public static String _shoucang_shengcitable_update() throws Exception {
        String shoucangNumNow = _wordcursor.GetInt("") == 0 ? "1" : "0";
        String word = _wordcursor.GetString("");
        if (word != null) {
            word = word.replace("'", "''");
        }
        _sqlquery = "UPDATE " + _shengcitablename + "" + shoucangNumNow.trim() + "' where \u5355\u8bcd='"
                + word + "'";
        _database.Initialize(dataDirPath, _r4words_data, false);
        _database.ExecNonQuery(_sqlquery);
        return "";
    }

    /**
     * Shows the next GIF frame, wrapping to 0 after the last; each frame then sets the timer to
     * its own delay.
     */
    public static String _timer1_tick() throws Exception {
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

    public static String _transparentpanelontop_touch(int action, float x, float y) throws Exception {
        // Actions: 0 = down, 2 = move, 1 = up
        switch (BA.switchObjectToInt(action, 0, 2, 1)) {
            case 0:
                // On down, the view under the finger is pressed and the start point, drag point
                // and distance are reset, so the touch may still become a click.
                _dispatchtouchtopanel(mostCurrent._panel1, (int) x, (int) y, "DOWN");
                _touchstartx = x;
                _touchstarty = y;
                _lasttouchx = x;
                _lasttouchy = y;
                _movedistance = 0.0F;
                _touchtracking = true;
                break;
            case 1:
                if (_touchtracking) {
                    // Keeps the largest distance reached, so moving away and back still counts as
                    // a drag.
                    _movedistance = (float) Common.Max(_movedistance, _touchdistance(x, y));
                    // Past 1 dip of movement the press is cancelled at the start point, and
                    // tracking stops so the release does not click.
                    if (_movedistance > Common.DipToCurrent(1)) {
                        _dispatchtouchtopanel(mostCurrent._panel1, (int) _touchstartx, (int) _touchstarty, "");
                        _touchtracking = false;
                    }
                }
                // The image follows the finger by the change since the last move event, using
                // rounded coordinates.
                if (_img_pressed) {
                    mostCurrent._imageview1.setLeft((int) (mostCurrent._imageview1.getLeft() + Common.Round(x)
                            - Common.Round(_lasttouchx)));
                    mostCurrent._imageview1.setTop((int) (mostCurrent._imageview1.getTop() + Common.Round(y)
                            - Common.Round(_lasttouchy)));
                    _lasttouchx = x;
                    _lasttouchy = y;
                }
                break;
            case 2:
                // On release the press is always cleared at the release point, and a click is sent
                // only if the finger moved no more than 1 dip.
                _dispatchtouchtopanel(mostCurrent._panel1, (int) x, (int) y, "");
                _touchtracking = false;
                if (_movedistance <= Common.DipToCurrent(1)) {
                    _dispatchtouchtopanel(mostCurrent._panel1, (int) x, (int) y, "CLICK");
                }
                break;
            default:
                break;
        }
        return "";
    }
}
