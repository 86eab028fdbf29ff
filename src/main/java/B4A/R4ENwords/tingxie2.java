/*
 * Runs a paged dictation drill over a SQLite word table: each page covers nine rows from _num_now,
 * first as sound buttons whose tags name asset files, then as word buttons a parent marks black
 * (right) or red (wrong) behind a password. ResumableSub_Activity_Create drives startup through
 * permission waits, folder and database setup, the settings map file, media players, the
 * registration check, the word query and the filling of _right_ans. Grading writes per-word counts
 * back to the table, changes points and reward in the settings file and advances _last_num.
 * Lifecycle callbacks forward to processBA, and mostCurrent marks the live instance.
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

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.gifdecoder.GifDecoder;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.IME;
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
 * All drill state lives in static fields, so the static event handlers share one set of cursors,
 * players and counters across instances. View wrappers are instance fields that the handlers reach
 * through mostCurrent.
 */
public class tingxie2 extends Activity implements B4AActivity {
    /**
     * False from onCreate until WaitForLayout sees a non-zero layout width. Once it is true, any
     * pending WaitForLayout run returns at once, so afterFirstLayout runs a single time per
     * create.
     */
    static boolean afterFirstLayout;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * The instance currently in front: onCreate and onResume set it and onPause clears it. Static
     * handlers reach every view wrapper through it, and the lifecycle code compares against it to
     * drop callbacks meant for a replaced instance.
     */
    public static tingxie2 mostCurrent;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes it if
     * it is still alive and is not the new instance; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide runtime object, built only by the first onCreate that finds it null. Events,
     * hooks and the activity's own BA all hang off it.
     */
    public static BA processBA;
    /**
     * Passed to activity_create and then cleared, so it is true only for the first creation in the
     * process.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    public static RuntimePermissions _permissions = null;
    public static String _dirdba = "";
    public static String _dirphonesettings = "";
    public static String _direnword = "";
    public static String _r4words_data = "";
    public static String _shengcitablename = "";
    public static SQL.CursorWrapper _curs_shengci = null;
    public static int _rowid_pinyin = 0;
    public static int _rowid_shengci = 0;
    public static SQL _database = null;
    public static String _sqlquery = "";
    /**
     * Rows of the current word query, where row index equals word index. A page shows rows
     * _num_now to _num_now + 8, and grading repositions this cursor before each table update.
     */
    public static SQL.CursorWrapper _wordcursor = null;
    /**
     * Reused by _cishu_per_show for one lookup query per word on the page.
     */
    public static SQL.CursorWrapper _statscursor = null;
    /**
     * Drives the GIF animation; each tick resets its interval to the delay of the frame just
     * shown.
     */
    public static Timer _giftimer = null;
    public static Timer _unusedtimer = null;
    public static MediaPlayerWrapper _bgmusicplayer = null;
    public static MediaPlayerWrapper _beepwrongplayer = null;
    public static MediaPlayerWrapper _beeprightplayer = null;
    public static MediaPlayerWrapper _wordsoundplayer = null;
    /**
     * Parent password read from the settings file. The answer and grading dialogs compare the
     * typed input against it exactly.
     */
    public static String _password = "";
    public static String _my_phoneid = "";
    public static String _my_phoneid_g = "";
    public static String _my_phonecode = "";
    public static int _musictype = 0;
    public static String _dialogresult = "";
    public static int _gifframeindex = 0;
    public static int _use_number_record = 0;
    public static String _my_phone_serial = "";
    public static boolean _is_correct = false;
    public static String _phone_serial = "";
    public static String _phone_code = "";
    public static String _gradefilter = "";
    public static String _stringtopinyin = "";
    public static String _musicname = "";
    /**
     * Index of the first row on the shown page. Every assignment keeps it a multiple of 9,
     * counting from 0.
     */
    public static int _num_now = 0;
    /**
     * Start row of the first page not yet graded. Pages below it show answers with their recorded
     * colours; the page at it shows sound buttons and is the only page that can be graded.
     */
    public static int _last_num = 0;
    /**
     * Grading results indexed [slot 1..9][page start row], where 1 marks right and 0 wrong. The
     * create sub allocates 10 arrays of rowCount + 1 entries and sets every entry to 1, so
     * ungraded pages show all-black words. Index 0 of the first dimension is filled but never
     * read.
     */
    public static int[][] _right_ans = null;
    public static String _pinyin_string = "";
    public static String[] _ans_tmp = null;
    public static String _my_jifen = "";
    public static String _my_ratio = "";
    public static String _my_reward = "";
    public static String _my_choose_jifen = "";
    public static String _my_tingxie_jifen = "";
    public static int _countwrongrnd = 0;
    public static String _wordstable = "";
    public static int _wordfayintype = 0;
    public static String _wordfayinname = "";
    public static String _dataversion = "";
    public static String _newdataversion = "";
    public static String _cbxgradeone = "";
    public static String _cbxgradetwo = "";
    public static String _cbxgradethree = "";
    public static String _cbxgradefour = "";
    public static String _cbxgradefive = "";
    public static String _cbxgradesix = "";
    /**
     * Background music flag as text, "1" for on and "0" for off. Toggles compute 1 - value and
     * convert it back, so a "0" becomes "1" and back again.
     */
    public static String _back_music_switch = "";
    /**
     * Beep flag in the same "1"/"0" form; _beep_right and _beep_error play only when it is "1".
     */
    public static String _beep_sound_switch = "";
    public static String _my_password = "";
    public static int[] _numbers = null;
    public static String _maxtime = "";
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Caches the lookup of the activity_keypress sub so the lookup runs only on the first key
     * press; null means not yet checked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public IME _ime = null;
    public Map _settings = null;
    public Map _phonemap = null;
    public Map _phonegmap = null;
    /**
     * Shared by the answer button and the grading step of _btnnext_click. Both preset it to
     * numeric password input and compare its text with _password.
     */
    public InputDialog _passworddialog = null;
    public CanvasWrapper.BitmapWrapper _bmp_password = null;
    public CanvasWrapper.BitmapWrapper _bmp_set_password = null;
    public StringUtils _stringutils = null;
    public GifDecoder _gifdecoder = null;
    public ImageViewWrapper _imageview1 = null;
    public CompoundButtonWrapper.ToggleButtonWrapper _back_music = null;
    public PanelWrapper _panel1 = null;
    public LabelWrapper _lbltitle = null;
    public ButtonWrapper _btnnext = null;
    public ButtonWrapper _btnprevious = null;
    public LabelWrapper _lbltype = null;
    public CanvasWrapper.BitmapWrapper _bmp_off = null;
    public CanvasWrapper.BitmapWrapper _bmp_on = null;
    public CanvasWrapper.BitmapWrapper _bmp_beep_off = null;
    public CanvasWrapper.BitmapWrapper _bmp_beep_on = null;
    public ImageViewWrapper _imgswitch = null;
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
    public SimCard _simcard1 = null;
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
    public ButtonWrapper _btn_wd_1 = null;
    public ButtonWrapper _btn_wd_4 = null;
    public ButtonWrapper _btn_wd_7 = null;
    public ButtonWrapper _btn_wd_8 = null;
    public ButtonWrapper _btn_wd_5 = null;
    public ButtonWrapper _btn_wd_2 = null;
    public ButtonWrapper _btn_wd_3 = null;
    public ButtonWrapper _btn_wd_6 = null;
    public ButtonWrapper _btn_wd_9 = null;
    public ButtonWrapper _btn_answer = null;
    public LabelWrapper _lbltest1 = null;
    public LabelWrapper _lbltest2 = null;
    public LabelWrapper _lbltest5 = null;
    public LabelWrapper _lbltest3 = null;
    public LabelWrapper _lbltest4 = null;
    public ButtonWrapper _btn_rd_1 = null;
    public ButtonWrapper _btn_rd_2 = null;
    public ButtonWrapper _btn_rd_3 = null;
    public ButtonWrapper _btn_rd_4 = null;
    public ButtonWrapper _btn_rd_5 = null;
    public ButtonWrapper _btn_rd_6 = null;
    public ButtonWrapper _btn_rd_7 = null;
    public ButtonWrapper _btn_rd_8 = null;
    public ButtonWrapper _btn_rd_9 = null;
    public main _main = null;
    public starter _starter = null;
    public tingxie _tingxie = null;
    public set _set = null;
    public pinyinchoose _pinyinchoose = null;
    public choose _choose = null;
    public pinyintingxie _pinyintingxie = null;
    public fayinchoose1 _fayinchoose1 = null;
    public fayinchoose _fayinchoose = null;
    public yinsizhengce _yinsizhengce = null;
    public xuexi _xuexi = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first create in the process builds processBA, loads the event subs from this class
        // and records the display density for layout scaling. Any later create instead finishes an
        // older instance still held in previousOne.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "B4A.R4ENwords", "B4A.R4ENwords.tingxie2");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (tingxie2).");
                p.finish();
            }
        }
        // Events count as paused until afterFirstLayout has raised activity_create and resumes
        // them.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the link to the previous activity BA until afterFirstLayout builds one for this
        // instance.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Reset so that WaitForLayout does real work for this new layout instead of returning at
        // once.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is handed to the starter helper; it is also posted here after 5 ms, but
        // only when the helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Polls every 5 ms until the layout has a non-zero width, then freezes the layout params at
     * the measured size and runs afterFirstLayout. It stops early if layout has already happened
     * or no instance is current.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Copies the measured height and width into the layout params so the content view
            // keeps this size.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    private void afterFirstLayout() {
        // An instance replaced before its first layout does nothing here.
        if (this != mostCurrent)
            return;
        // The activity BA binds events to this layout; the shared process BA keeps only a weak
        // reference to it.
        activityBA = new BA(this, layout, processBA, "B4A.R4ENwords", "B4A.R4ENwords.tingxie2");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views the layout file will create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Only in shell mode: the create is announced to the shell and the activity wrapper is
        // reinitialised against it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "B4A.R4ENwords.tingxie2", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run through main's initializeProcessGlobals. The globals event then
        // resets this activity's own fields (see _globals) before activity_create uses them.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (tingxie2) Create, isFirst = " + isFirst + " **");
        // activity_create receives isFirst and starts ResumableSub_Activity_Create. That sub
        // returns at its first permission WaitFor, so the resume below runs before the rest of
        // setup is done.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // If another instance became current meanwhile, the resume below is skipped.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (tingxie2) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the options menu is rebuilt through reflection so that items added
        // during activity_create appear; any failure is only logged.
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
        // The list is created on first use. onCreateOptionsMenu returns false while it is still
        // null, so no menu shows.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // When an action-bar home click handler exists, the home button is enabled by
            // reflection; errors only print a stack trace.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true has built the menu itself, and the items below are skipped.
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
                        // flagged for the action bar.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Clicks raise the lower-cased event name plus "_click".
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button raises activity_actionbarhomeclick and consumes the selection; other
        // items fall to the default handling.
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
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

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
        return tingxie2.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook returning true consumes the key before activity_keypress is consulted.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and above the back key is posted to run after this callback returns, and
            // is always reported handled here. Other keys are handled at once and fall to the
            // default when the sub returns false.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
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
         * A null or true result from activity_keypress consumes the key. A false result finishes
         * the activity for the back key, and lets the default run for other keys.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res) {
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
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // A null or true result consumes the key release, as in onKeyDown.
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
        // Skips instances that never reached afterFirstLayout and instances already replaced as
        // mostCurrent.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        // Open message boxes are dismissed before activity_pause is raised with whether the
        // activity is finishing.
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (tingxie2) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // From here the static handlers have no current instance until onResume sets one. An
        // instance paused without finishing is kept in previousOne.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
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
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            // The resume event is posted, not raised, so it runs after onResume returns.
            // ResumeMessage drops it if another instance has become current by then.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            // Stops if the activity paused again or was replaced before this message ran.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (tingxie2) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to processBA first, then to any onactivityresult hook.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    /**
     * Raises the globals event so the per-activity fields are reset before activity_create.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Raises one activity_permissionresult event per permission, with the name and whether its
        // grant result is 0 (PackageManager.PERMISSION_GRANTED). The create sub's WaitFor reads
        // these two values.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    public static void initializeProcessGlobals() {
        // Reflection on the package's main class runs the process-wide initialisation. Any
        // failure, including a missing class, is rethrown unchecked.
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Starts the startup state machine with a null parent; it reaches everything through static
     * fields and mostCurrent, and control returns here at its first WaitFor.
     */
    public static void _activity_create(boolean _firsttime) throws Exception {
        new ResumableSub_Activity_Create(null, _firsttime).resume(processBA, null);
    }

    public static void _activity_permissionresult(String _permission, boolean _result) throws Exception {}

    public static void _msgbox_result(int _result) throws Exception {}

    /**
     * Pauses background music whenever the activity pauses; _activity_resume restarts it only when
     * the switch is "1".
     */
    public static String _activity_pause(boolean _userclosed) throws Exception {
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
     * Drives the music player from a toggle state. The create sub calls it with the toggle's
     * current state before the saved switch is applied.
     */
    public static String _back_music_checkedchange(boolean _checked) throws Exception {
        if (!_checked) {
            _bgmusicplayer.Pause();
        } else {
            _bgmusicplayer.Play();
        }
        return "";
    }

    /**
     * Does nothing when beeps are off; otherwise it reloads the asset on every call before
     * playing.
     */
    public static String _beep_error() throws Exception {
        if (_beep_sound_switch.equals("1")) {
            _beepwrongplayer.Load(File.getDirAssets(), "beep_wrong.wav");
            _beepwrongplayer.Play();
        }
        return "";
    }

    /**
     * Plays the asset file named by a sound button's tag. An empty name, as set for slots past the
     * last row, plays nothing.
     */
    public static String _beep_read(String _filename) throws Exception {
        if (!_filename.equals("")) {
            _wordsoundplayer.Load(File.getDirAssets(), _filename);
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
     * Reveals the current page's words behind the parent password. Input type 2 is the numeric
     * class. Only an exact match with _password calls _show_answer, and that includes empty input
     * when _password is empty. Nothing is recorded.
     */
    public static String _btn_answer_click() throws Exception {
        mostCurrent._passworddialog.setInputType(2);
        mostCurrent._passworddialog.setPasswordMode(true);
        mostCurrent._passworddialog.setInput("");
        mostCurrent._passworddialog.setHint("");
        mostCurrent._passworddialog.setHintColor(Colors.ARGB(196, 255, 140, 0));
        _dialogresult = BA.NumberToString(DialogResponse.CANCEL);
        _dialogresult = BA.NumberToString(mostCurrent._passworddialog.Show("",
                "\u8bf7\u5bb6\u957f\u8f93\u5165\u5bc6\u7801", "", "", "",
                mostCurrent.activityBA, mostCurrent._bmp_password.getObject()));
        Common.Log(_dialogresult);
        if (!_dialogresult.equals(BA.NumberToString(DialogResponse.CANCEL))) {
            if (mostCurrent._passworddialog.getInput().equals(_password)) {
                _show_answer();
            }
        }
        return "";
    }

    /**
     * The clicked sound button is found through Sender; its tag, set by _show_pinyin, names the
     * file to play.
     */
    public static String _btn_rd_event_click() throws Exception {
        ButtonWrapper _btntmp = new ButtonWrapper();
        _btntmp.setObject((Button) Common.Sender(mostCurrent.activityBA));
        _beep_read(BA.ObjectToString(_btntmp.getTag()));
        return "";
    }

    /**
     * Resets all nine word buttons to black, then turns red each slot whose _right_ans entry for
     * page _num_now is 0. Example: after page 9 is graded with slot 3 red, _right_ans[3][9] is 0,
     * so returning to that page colours _btn_wd_3 red again.
     */
    public static String _btn_wd_color_auto() throws Exception {
        _btn_wd_color_black();
        if (_right_ans[1][_num_now] == 0) {
            mostCurrent._btn_wd_1.setTextColor(Colors.Red);
        }
        if (_right_ans[2][_num_now] == 0) {
            mostCurrent._btn_wd_2.setTextColor(Colors.Red);
        }
        if (_right_ans[3][_num_now] == 0) {
            mostCurrent._btn_wd_3.setTextColor(Colors.Red);
        }
        if (_right_ans[4][_num_now] == 0) {
            mostCurrent._btn_wd_4.setTextColor(Colors.Red);
        }
        if (_right_ans[5][_num_now] == 0) {
            mostCurrent._btn_wd_5.setTextColor(Colors.Red);
        }
        if (_right_ans[6][_num_now] == 0) {
            mostCurrent._btn_wd_6.setTextColor(Colors.Red);
        }
        if (_right_ans[7][_num_now] == 0) {
            mostCurrent._btn_wd_7.setTextColor(Colors.Red);
        }
        if (_right_ans[8][_num_now] == 0) {
            mostCurrent._btn_wd_8.setTextColor(Colors.Red);
        }
        if (_right_ans[9][_num_now] == 0) {
            mostCurrent._btn_wd_9.setTextColor(Colors.Red);
        }
        return "";
    }

    public static String _btn_wd_color_black() throws Exception {
        mostCurrent._btn_wd_1.setTextColor(Colors.Black);
        mostCurrent._btn_wd_2.setTextColor(Colors.Black);
        mostCurrent._btn_wd_3.setTextColor(Colors.Black);
        mostCurrent._btn_wd_4.setTextColor(Colors.Black);
        mostCurrent._btn_wd_5.setTextColor(Colors.Black);
        mostCurrent._btn_wd_6.setTextColor(Colors.Black);
        mostCurrent._btn_wd_7.setTextColor(Colors.Black);
        mostCurrent._btn_wd_8.setTextColor(Colors.Black);
        mostCurrent._btn_wd_9.setTextColor(Colors.Black);
        return "";
    }

    /**
     * Only buttons that show a word toggle; blank slots past the last row stay as they are.
     */
    public static String _btn_wd_event_click() throws Exception {
        ButtonWrapper _btntmp = new ButtonWrapper();
        _btntmp.setObject((Button) Common.Sender(mostCurrent.activityBA));
        if (!_btntmp.getText().equals("")) {
            // Toggle the word between marked wrong (red) and right (black)
            if (_btntmp.getTextColor() == Colors.Black) {
                _btntmp.setTextColor(Colors.Red);
            } else {
                _btntmp.setTextColor(Colors.Black);
            }
        }
        return "";
    }

    /**
     * Leaves the drill and returns to the main activity.
     */
    public static String _btnback_click() throws Exception {
        mostCurrent._activity.Finish();
        Common.StartActivity(processBA, main.getObject());
        return "";
    }

    /**
     * The guard needs a full page of nine rows. Example: with 50 rows, _num_now 36 passes (45 <=
     * 50) but _num_now 45 fails (54 > 50). On failure an unregistered copy gets a message box and
     * a registered one gets nothing. Past the guard, pages before _last_num are browsed and the
     * page at _last_num is graded.
     */
    public static String _btnnext_click() throws Exception {
        if (_num_now + 9 <= _wordcursor.getRowCount()) {
            // Browsing graded pages: steps ahead 9, then shows answers if the new page is also
            // graded, else its sound buttons. Example: with _last_num 18, _num_now 0 moves to 9
            // and shows answers (18 <= 18); from 9 it moves to 18 and shows questions (27 > 18).
            if (_num_now < _last_num) {
                _num_now += 9;
                if (_num_now + 9 <= _last_num) {
                    _next_answer();
                } else {
                    _next_question();
                }
            } else if (_num_now == _last_num) {
                mostCurrent._passworddialog.setInputType(2);
                mostCurrent._passworddialog.setPasswordMode(true);
                mostCurrent._passworddialog.setInput("");
                mostCurrent._passworddialog.setHint("");
                mostCurrent._passworddialog.setHintColor(Colors.ARGB(196, 255, 140, 0));
                _dialogresult = BA.NumberToString(DialogResponse.CANCEL);
                _dialogresult = BA.NumberToString(mostCurrent._passworddialog.Show("",
                        "\u8bf7\u5bb6\u957f\u8f93\u5165\u5bc6\u7801", "", "", "",
                        mostCurrent.activityBA, mostCurrent._bmp_password.getObject()));
                if (!_dialogresult.equals(BA.NumberToString(DialogResponse.CANCEL))) {
                    if (mostCurrent._passworddialog.getInput().equals(_password)) {
                        // Black words count as right, red words as wrong
                        if (mostCurrent._btn_wd_1.getTextColor() == Colors.Black) {
                            // The cursor must point at row _num_now + 0 before the update, because
                            // the update reads the counts and the word from the current row. Each
                            // slot below repeats this with offsets 1 to 8, and the page guard
                            // ensures all nine rows exist.
                            _wordcursor.setPosition(_num_now + 0);
                            _choose_right_shengcitable_update();
                            _right_ans[1][_num_now] = 1;
                        } else {
                            _wordcursor.setPosition(_num_now + 0);
                            _choose_wrong_shengcitable_update();
                            _right_ans[1][_num_now] = 0;
                        }
                        if (mostCurrent._btn_wd_2.getTextColor() == Colors.Black) {
                            _wordcursor.setPosition(_num_now + 1);
                            _choose_right_shengcitable_update();
                            _right_ans[2][_num_now] = 1;
                        } else {
                            _wordcursor.setPosition(_num_now + 1);
                            _choose_wrong_shengcitable_update();
                            _right_ans[2][_num_now] = 0;
                        }
                        if (mostCurrent._btn_wd_3.getTextColor() == Colors.Black) {
                            _wordcursor.setPosition(_num_now + 2);
                            _choose_right_shengcitable_update();
                            _right_ans[3][_num_now] = 1;
                        } else {
                            _wordcursor.setPosition(_num_now + 2);
                            _choose_wrong_shengcitable_update();
                            _right_ans[3][_num_now] = 0;
                        }
                        if (mostCurrent._btn_wd_4.getTextColor() == Colors.Black) {
                            _wordcursor.setPosition(_num_now + 3);
                            _choose_right_shengcitable_update();
                            _right_ans[4][_num_now] = 1;
                        } else {
                            _wordcursor.setPosition(_num_now + 3);
                            _choose_wrong_shengcitable_update();
                            _right_ans[4][_num_now] = 0;
                        }
                        if (mostCurrent._btn_wd_5.getTextColor() == Colors.Black) {
                            _wordcursor.setPosition(_num_now + 4);
                            _choose_right_shengcitable_update();
                            _right_ans[5][_num_now] = 1;
                        } else {
                            _wordcursor.setPosition(_num_now + 4);
                            _choose_wrong_shengcitable_update();
                            _right_ans[5][_num_now] = 0;
                        }
                        if (mostCurrent._btn_wd_6.getTextColor() == Colors.Black) {
                            _wordcursor.setPosition(_num_now + 5);
                            _choose_right_shengcitable_update();
                            _right_ans[6][_num_now] = 1;
                        } else {
                            _wordcursor.setPosition(_num_now + 5);
                            _choose_wrong_shengcitable_update();
                            _right_ans[6][_num_now] = 0;
                        }
                        if (mostCurrent._btn_wd_7.getTextColor() == Colors.Black) {
                            _wordcursor.setPosition(_num_now + 6);
                            _choose_right_shengcitable_update();
                            _right_ans[7][_num_now] = 1;
                        } else {
                            _wordcursor.setPosition(_num_now + 6);
                            _choose_wrong_shengcitable_update();
                            _right_ans[7][_num_now] = 0;
                        }
                        if (mostCurrent._btn_wd_8.getTextColor() == Colors.Black) {
                            _wordcursor.setPosition(_num_now + 7);
                            _choose_right_shengcitable_update();
                            _right_ans[8][_num_now] = 1;
                        } else {
                            _wordcursor.setPosition(_num_now + 7);
                            _choose_wrong_shengcitable_update();
                            _right_ans[8][_num_now] = 0;
                        }
                        if (mostCurrent._btn_wd_9.getTextColor() == Colors.Black) {
                            _wordcursor.setPosition(_num_now + 8);
                            _choose_right_shengcitable_update();
                            _right_ans[9][_num_now] = 1;
                        } else {
                            _wordcursor.setPosition(_num_now + 8);
                            _choose_wrong_shengcitable_update();
                            _right_ans[9][_num_now] = 0;
                        }
                        // After all nine updates the page counts as graded: _last_num moves up
                        // with _num_now, the next page opens as questions and the totals are
                        // recounted.
                        _num_now += 9;
                        _last_num = _num_now;
                        _next_question();
                        _show_cishu();
                    }
                }
            }
        } else if (!_is_correct) {
            Common.Msgbox(BA.ObjectToCharSequence("\u672a\u6ce8\u518c\u7248\u53ea\u80fd\u6d4b\u8bd550\u4e2a\u5355\u8bcd\uff0c\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u5b8c\u6210\u6ce8\u518c"),
                    BA.ObjectToCharSequence(""), mostCurrent.activityBA);
        }
        return "";
    }

    /**
     * Jumps to the unfinished page by setting _num_now one page below _last_num and letting the
     * click step forward. Example: _last_num 27 sets 18, and the click moves to 27 and shows
     * questions since 36 > 27. With _last_num 0 it sets -9, and the click lands on 0.
     */
    public static String _btnnext_longclick() throws Exception {
        _num_now = _last_num - 9;
        _btnnext_click();
        return "";
    }

    /**
     * Steps back one page while _num_now - 9 stays at or above 0. It always shows that page's
     * answers with their recorded colours and re-enables the next button.
     */
    public static String _btnprevious_click() throws Exception {
        if (_num_now - 9 >= 0) {
            _num_now -= 9;
            _next_answer();
            mostCurrent._btnnext.setEnabled(true);
        }
        return "";
    }

    /**
     * Setting 9 before the normal step lands on page 0 from any page.
     */
    public static String _btnprevious_longclick() throws Exception {
        _num_now = 9;
        _btnprevious_click();
        return "";
    }

    /**
     * Plays the wrong beep regardless of the beep switch.
     */
    public static String _button1_click() throws Exception {
        _beepwrongplayer.Load(File.getDirAssets(), "beep_wrong.wav");
        _beepwrongplayer.Play();
        return "";
    }

    /**
     * Adds one point, and adds _my_ratio to the reward. Example: points "3", reward "0.3" and
     * ratio "0.1" give 4 and 0.4. It then writes the whole settings map and refreshes both labels
     * with at most two decimals.
     */
    public static String _choose_add_jifen_reward() throws Exception {
        _my_jifen = BA.NumberToString(Double.parseDouble(_my_jifen) + 1.0);
        _my_reward = BA.NumberToString(Double.parseDouble(_my_reward) + Double.parseDouble(_my_ratio) * 1.0);
        mostCurrent._settings.Put("", _my_jifen);
        mostCurrent._settings.Put("myReward", _my_reward);
        File.WriteMap(_dirdba, "R4ENWords_Set.txt", mostCurrent._settings);
        mostCurrent._lblmyjifen.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_jifen), 1, 2, 0, false)));
        mostCurrent._lblmymoney.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_reward), 1, 2, 0, false)));
        return "";
    }

    /**
     * Mirror of _choose_add_jifen_reward: one point and one ratio of reward are taken off, so both
     * values can go below zero, e.g. points "0" become -1.
     */
    public static String _choose_reduce_jifen_reward() throws Exception {
        _my_jifen = BA.NumberToString(Double.parseDouble(_my_jifen) - 1.0);
        _my_reward = BA.NumberToString(Double.parseDouble(_my_reward) - Double.parseDouble(_my_ratio) * 1.0);
        mostCurrent._settings.Put("", _my_jifen);
        mostCurrent._settings.Put("myReward", _my_reward);
        File.WriteMap(_dirdba, "R4ENWords_Set.txt", mostCurrent._settings);
        mostCurrent._lblmyjifen.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_jifen), 1, 2, 0, false)));
        mostCurrent._lblmymoney.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_reward), 1, 2, 0, false)));
        return "";
    }

    /**
     * Updates the current cursor row after a right answer. _rightcount is the read value plus one,
     * or 1 when null; _wrongcount is the read value, or 0 when null; _rate is right / (wrong +
     * right). Example: a right value of 2 and a wrong value of 1 give _rightcount 3 and _rate 3 /
     * 4 = 0.75. The database is reopened before the parameterised update keyed on the row's word,
     * then a point is added.
     */
    public static String _choose_right_shengcitable_update() throws Exception {
        String _rightcount;
        if (_wordcursor.GetString("") == null) {
            _rightcount = BA.NumberToString(1);
        } else {
            _rightcount = BA.NumberToString(Double.parseDouble(_wordcursor.GetString("")) + 1.0);
        }
        String _totalcount = _wordcursor.GetString("") == null ? BA.NumberToString(1)
                : BA.NumberToString(Double.parseDouble(_wordcursor.GetString("")) + 1.0);
        String _wrongcount = _wordcursor.GetString("") == null ? BA.NumberToString(0)
                : _wordcursor.GetString("");
        String _rate = BA.NumberToString(Double.parseDouble(_rightcount)
                / (Double.parseDouble(_wrongcount) + Double.parseDouble(_rightcount)));
        Common.Log(_rate);
        _sqlquery = "UPDATE " + _shengcitablename + "" + _rightcount.trim()
                + "" + _totalcount.trim() + "" + _rate.trim()
                + "' where \u5355\u8bcd=?";
        _database.Initialize(_dirdba, _r4words_data, false);
        _database.ExecNonQuery2(_sqlquery, Common.ArrayToList(new Object[] {_wordcursor.GetString("")}));
        _choose_add_jifen_reward();
        return "";
    }

    /**
     * Counterpart for a wrong answer. It computes the same increments, sets _rate to _wrongcount /
     * (_wrongcount + _rightcount) and takes a point off. Example: a read 2 and a wrong value of 1
     * give _rightcount 3 and _rate 1 / 4 = 0.25; with all values null the rate is 0 / (0 + 1) = 0.
     */
    public static String _choose_wrong_shengcitable_update() throws Exception {
        String _rightcount;
        if (_wordcursor.GetString("") == null) {
            _rightcount = BA.NumberToString(1);
        } else {
            _rightcount = BA.NumberToString(Double.parseDouble(_wordcursor.GetString("")) + 1.0);
        }
        String _totalcount = _wordcursor.GetString("") == null ? BA.NumberToString(1)
                : BA.NumberToString(Double.parseDouble(_wordcursor.GetString("")) + 1.0);
        String _wrongcount;
        if (_wordcursor.GetString("") == null) {
            _wrongcount = BA.NumberToString(0);
        } else {
            _wrongcount = _wordcursor.GetString("");
        }
        String _rate = BA.NumberToString(Double.parseDouble(_wrongcount)
                / (Double.parseDouble(_wrongcount) + Double.parseDouble(_rightcount)));
        Common.Log(_rate);
        _sqlquery = "UPDATE " + _shengcitablename + "" + _rightcount.trim()
                + "" + _totalcount.trim() + "" + _rate.trim()
                + "' where \u5355\u8bcd=?";
        _database.Initialize(_dirdba, _r4words_data, false);
        _database.ExecNonQuery2(_sqlquery, Common.ArrayToList(new Object[] {_wordcursor.GetString("")}));
        _choose_reduce_jifen_reward();
        return "";
    }

    /**
     * Fills four labels with comma-separated statistics for the words on the page. The first word
     * sets each label and later words append one value each. Missing values show as 0. The fourth
     * label shows percentages, so a stored 0.75 becomes "75%".
     */
    public static String _cishu_per_show() throws Exception {
        int _i = 2;
        String[] _ruword = new String[10];
        Arrays.fill(_ruword, "");
        _ruword[1] = mostCurrent._btn_wd_1.getText();
        _ruword[2] = mostCurrent._btn_wd_2.getText();
        _ruword[3] = mostCurrent._btn_wd_3.getText();
        _ruword[4] = mostCurrent._btn_wd_4.getText();
        _ruword[5] = mostCurrent._btn_wd_5.getText();
        _ruword[6] = mostCurrent._btn_wd_6.getText();
        _ruword[7] = mostCurrent._btn_wd_7.getText();
        _ruword[8] = mostCurrent._btn_wd_8.getText();
        _ruword[9] = mostCurrent._btn_wd_9.getText();
        mostCurrent._lbltest1.setText(BA.ObjectToCharSequence(""));
        mostCurrent._lbltest2.setText(BA.ObjectToCharSequence(""));
        mostCurrent._lbltest3.setText(BA.ObjectToCharSequence(""));
        mostCurrent._lbltest4.setText(BA.ObjectToCharSequence(""));
        // Each word gets its own parameterised lookup, read from the first result row.
        _sqlquery = "" + _shengcitablename + " where \u5355\u8bcd = ?";
        _database.Initialize(_dirdba, _r4words_data, false);
        _statscursor.setObject(_database.ExecQuery2(_sqlquery, new String[] {_ruword[1]}));
        _statscursor.setPosition(0);
        if (_statscursor.GetString("") != null) {
            mostCurrent._lbltest1.setText(BA.ObjectToCharSequence(_statscursor.GetString("")));
        } else {
            mostCurrent._lbltest1.setText(BA.ObjectToCharSequence("0"));
        }
        if (_statscursor.GetString("") != null) {
            mostCurrent._lbltest2.setText(BA.ObjectToCharSequence(_statscursor.GetString("")));
        } else {
            mostCurrent._lbltest2.setText(BA.ObjectToCharSequence("0"));
        }
        if (_statscursor.GetString("") != null) {
            mostCurrent._lbltest3.setText(BA.ObjectToCharSequence(_statscursor.GetString("")));
        } else {
            mostCurrent._lbltest3.setText(BA.ObjectToCharSequence("0"));
        }
        if (_statscursor.GetString("") != null) {
            mostCurrent._lbltest4.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_statscursor.GetString(""))
                    * 100.0, 1, 0, 0, false) + "%"));
        } else {
            mostCurrent._lbltest4.setText(BA.ObjectToCharSequence("0%"));
        }
        // The loop stops after slot 9 or at the first blank word, so a page with five words yields
        // five comma-separated values per label.
        for (; _i <= 9 && !_ruword[_i].equals(""); _i++) {
            _sqlquery = "" + _shengcitablename + " where \u5355\u8bcd = ?";
            _database.Initialize(_dirdba, _r4words_data, false);
            _statscursor.setObject(_database.ExecQuery2(_sqlquery, new String[] {_ruword[_i]}));
            _statscursor.setPosition(0);
            if (_statscursor.GetString("") != null) {
                mostCurrent._lbltest1.setText(BA.ObjectToCharSequence(mostCurrent._lbltest1.getText() + ","
                        + _statscursor.GetString("")));
            } else {
                mostCurrent._lbltest1.setText(BA.ObjectToCharSequence(mostCurrent._lbltest1.getText() + ",0"));
            }
            if (_statscursor.GetString("") != null) {
                mostCurrent._lbltest2.setText(BA.ObjectToCharSequence(mostCurrent._lbltest2.getText() + ","
                        + _statscursor.GetString("")));
            } else {
                mostCurrent._lbltest2.setText(BA.ObjectToCharSequence(mostCurrent._lbltest2.getText() + ",0"));
            }
            if (_statscursor.GetString("") != null) {
                mostCurrent._lbltest3.setText(BA.ObjectToCharSequence(mostCurrent._lbltest3.getText() + ","
                        + _statscursor.GetString("")));
            } else {
                mostCurrent._lbltest3.setText(BA.ObjectToCharSequence(mostCurrent._lbltest3.getText() + ",0"));
            }
            if (_statscursor.GetString("") != null) {
                mostCurrent._lbltest4.setText(BA.ObjectToCharSequence(mostCurrent._lbltest4.getText() + ","
                        + Common.NumberFormat2(Double.parseDouble(_statscursor.GetString(""))
                        * 100.0, 1, 0, 0, false) + "%"));
            } else {
                mostCurrent._lbltest4.setText(BA.ObjectToCharSequence(mostCurrent._lbltest4.getText() + ",0%"));
            }
        }
        return "";
    }

    /**
     * Formats milliseconds as m:ss. Example: 125400 ms rounds to 125 s, which is 2 minutes and 5
     * seconds, shown as "2:05".
     */
    public static String _formattime(int _t) throws Exception {
        int _roundedtime = (int) Common.Round(_t / 1000.0);
        int _minutes = (int) Common.Floor(_roundedtime / 60.0);
        int _seconds = _roundedtime % 60;
        return Common.NumberFormat(_minutes, 1, 0) + ":" + Common.NumberFormat(_seconds, 2, 0);
    }

    // Builds a 9-character code by picking characters of my_PhoneID at the stored (or newly generated) digit positions
    public static String _get_my_phoneid_g() throws Exception {
        // Each of the nine digits in my_PhoneID_G selects a character of _my_phoneid by index.
        // Example: with id "123456789", G "012345678" returns the id unchanged and G "000000000"
        // returns "111111111".
        String[] _tmpstr = new String[9];
        Arrays.fill(_tmpstr, "");
        char[] _myphonecode_char = new char[9];
        mostCurrent._phonegmap.Initialize();
        // A stored G code is used only if it is exactly nine characters and numeric; anything else
        // falls through to a new random code.
        if (File.Exists(_direnword, "DR4ENwords_Set.txt")) {
            mostCurrent._phonegmap = File.ReadMap(_direnword, "DR4ENwords_Set.txt");
            _my_phoneid_g = BA.ObjectToString(mostCurrent._phonegmap.Get("my_PhoneID_G"));
            Common.Log(BA.NumberToString(_my_phoneid_g.length()));
            if (_my_phoneid_g.length() == 9) {
                if (!_my_phoneid_g.equals("")) {
                    if (Common.IsNumber(_my_phoneid_g)) {
                        for (int _i = 0; _i <= 8; _i++) {
                            _tmpstr[_i] = BA.ObjectToString(_my_phoneid_g.charAt(_i));
                        }
                        for (int _i = 0; _i <= 8; _i++) {
                            _myphonecode_char[_i] = _my_phoneid.charAt((int) Double.parseDouble(_tmpstr[_i]));
                        }
                        return Common.CharsToString(_myphonecode_char, 0, 9);
                    }
                }
            }
            // Rnd(0, 8) yields 0 to 7, so generated digits never select the ninth character. The
            // new code is saved before use, so later calls rebuild the same result.
            _my_phoneid_g = "";
            for (int _i = 0; _i <= 8; _i++) {
                _tmpstr[_i] = BA.NumberToString(Common.Rnd(0, 8));
                _my_phoneid_g = _my_phoneid_g + _tmpstr[_i];
            }
            mostCurrent._phonegmap.Put("my_PhoneID_G", _my_phoneid_g);
            File.WriteMap(_direnword, "DR4ENwords_Set.txt", mostCurrent._phonegmap);
            for (int _i = 0; _i <= 8; _i++) {
                _myphonecode_char[_i] = _my_phoneid.charAt((int) Double.parseDouble(_tmpstr[_i]));
            }
            return Common.CharsToString(_myphonecode_char, 0, 9);
        }
        // Without the file, the same random code is generated and the file is written fresh.
        _my_phoneid_g = "";
        for (int _i = 0; _i <= 8; _i++) {
            _tmpstr[_i] = BA.NumberToString(Common.Rnd(0, 8));
            _my_phoneid_g = _my_phoneid_g + _tmpstr[_i];
        }
        mostCurrent._phonegmap.Put("my_PhoneID_G", _my_phoneid_g);
        File.WriteMap(_direnword, "DR4ENwords_Set.txt", mostCurrent._phonegmap);
        for (int _i = 0; _i <= 8; _i++) {
            _myphonecode_char[_i] = _my_phoneid.charAt((int) Double.parseDouble(_tmpstr[_i]));
        }
        return Common.CharsToString(_myphonecode_char, 0, 9);
    }

    // Derives the phone code from the last 9 IMEI digits, or from a stored/random device id when no IMEI is available
    public static String _get_phone_code() throws Exception {
        String[] _tmpstr = new String[9];
        Arrays.fill(_tmpstr, "");
        char[] _myphonecode_char = new char[7];
        // A null IMEI sends the lookup to the stored or random id; otherwise the last nine IMEI
        // characters are used directly.
        String _imeitmp = mostCurrent._simcard1.Imei();
        String _phoneid;
        lookup: {
            if (_imeitmp == null) {
                mostCurrent._phonemap.Initialize();
                if (File.Exists(_dirphonesettings, "SR4ENwords_Set.txt")) {
                    mostCurrent._phonemap = File.ReadMap(_dirphonesettings, "SR4ENwords_Set.txt");
                    _my_phoneid = BA.ObjectToString(mostCurrent._phonemap.Get("my_PhoneID"));
                    Common.Log(BA.NumberToString(_my_phoneid.length()));
                    // A stored id is reused only if it is nine numeric characters. Otherwise, or
                    // when no file exists, a new id is drawn from Rnd(100000000, 999999999), which
                    // always has nine digits. It is saved before being mapped through
                    // _get_my_phoneid_g.
                    if (_my_phoneid.length() == 9) {
                        if (!_my_phoneid.equals("")) {
                            if (Common.IsNumber(_my_phoneid)) {
                                _phoneid = _get_my_phoneid_g();
                                break lookup;
                            }
                        }
                    }
                    _my_phoneid = BA.NumberToString(Common.Rnd(100000000, 999999999));
                    mostCurrent._phonemap.Put("my_PhoneID", _my_phoneid);
                    File.WriteMap(_dirphonesettings, "SR4ENwords_Set.txt", mostCurrent._phonemap);
                    _phoneid = _get_my_phoneid_g();
                } else {
                    _my_phoneid = BA.NumberToString(Common.Rnd(100000000, 999999999));
                    mostCurrent._phonemap.Put("my_PhoneID", _my_phoneid);
                    File.WriteMap(_dirphonesettings, "SR4ENwords_Set.txt", mostCurrent._phonemap);
                    _phoneid = _get_my_phoneid_g();
                }
            } else {
                // The IMEI branch saves the nine characters as my_PhoneID and stores G as
                // "012345678", the identity selection, so the stored pair maps back to the same
                // id.
                _phoneid = _imeitmp.substring(_imeitmp.length() - 9);
                mostCurrent._phonemap.Initialize();
                _my_phoneid = _phoneid;
                mostCurrent._phonemap.Put("my_PhoneID", _my_phoneid);
                File.WriteMap(_dirphonesettings, "SR4ENWords_Set.txt", mostCurrent._phonemap);
                _my_phoneid_g = "012345678";
                mostCurrent._phonegmap.Initialize();
                mostCurrent._phonegmap.Put("my_PhoneID_G", _my_phoneid_g);
                File.WriteMap(_direnword, "DR4ENwords_Set.txt", mostCurrent._phonegmap);
            }
        }
        // The nine digits are permuted: for id "123456789", _tmpstr becomes 2, 3, 6, 5, 7, 1, 4,
        // 9, 8.
        _tmpstr[0] = BA.ObjectToString(_phoneid.charAt(1));
        _tmpstr[1] = BA.ObjectToString(_phoneid.charAt(2));
        _tmpstr[2] = BA.ObjectToString(_phoneid.charAt(5));
        _tmpstr[3] = BA.ObjectToString(_phoneid.charAt(4));
        _tmpstr[4] = BA.ObjectToString(_phoneid.charAt(6));
        _tmpstr[5] = BA.ObjectToString(_phoneid.charAt(0));
        _tmpstr[6] = BA.ObjectToString(_phoneid.charAt(3));
        _tmpstr[7] = BA.ObjectToString(_phoneid.charAt(8));
        _tmpstr[8] = BA.ObjectToString(_phoneid.charAt(7));
        // Three-digit sums (0 to 27) become letters A to Z, wrapping past Z, so 27 gives 'B'.
        // Continuing the example, 3 + 6 + 9 = 18 gives 'S' in slot 0; slots 2 and 4 work the same
        // way.
        int _sum1 = (int) (Double.parseDouble(_tmpstr[1]) + Double.parseDouble(_tmpstr[2]) + Double.parseDouble(_tmpstr[7]));
        if (_sum1 < 26) {
            _sum1 += 65;
            _myphonecode_char[0] = Common.Chr(_sum1);
        } else {
            _sum1 += 65;
            _myphonecode_char[0] = Common.Chr(_sum1 - 26);
        }
        int _sum2 = (int) (Double.parseDouble(_tmpstr[3]) + Double.parseDouble(_tmpstr[2]) + Double.parseDouble(_tmpstr[8]));
        if (_sum2 < 26) {
            _sum2 += 65;
            _myphonecode_char[2] = Common.Chr(_sum2);
        } else {
            _sum2 += 65;
            _myphonecode_char[2] = Common.Chr(_sum2 - 26);
        }
        int _sum3 = (int) (Double.parseDouble(_tmpstr[4]) + Double.parseDouble(_tmpstr[1]) + Double.parseDouble(_tmpstr[8]));
        if (_sum3 < 26) {
            _sum3 += 65;
            _myphonecode_char[4] = Common.Chr(_sum3);
        } else {
            _sum3 += 65;
            _myphonecode_char[4] = Common.Chr(_sum3 - 26);
        }
        // Two-digit sums (0 to 18) become the digit of the sum mod 10: 1 + 5 = 6 gives '6' in slot
        // 1.
        int _sum4 = (int) (Double.parseDouble(_tmpstr[5]) + Double.parseDouble(_tmpstr[3]));
        if (_sum4 < 10) {
            _sum4 += 48;
            _myphonecode_char[1] = Common.Chr(_sum4);
        } else {
            _sum4 += 48;
            _myphonecode_char[1] = Common.Chr(_sum4 - 10);
        }
        // In the example, 6 + 4 = 10 wraps to '0' in slot 3.
        int _sum5 = (int) (Double.parseDouble(_tmpstr[2]) + Double.parseDouble(_tmpstr[6]));
        if (_sum5 < 10) {
            _sum5 += 48;
            _myphonecode_char[3] = Common.Chr(_sum5);
        } else {
            _sum5 += 48;
            _myphonecode_char[3] = Common.Chr(_sum5 - 10);
        }
        int _sum6 = (int) (Double.parseDouble(_tmpstr[7]) + Double.parseDouble(_tmpstr[4]));
        if (_sum6 < 10) {
            _sum6 += 48;
            _myphonecode_char[5] = Common.Chr(_sum6);
        } else {
            _sum6 += 48;
            _myphonecode_char[5] = Common.Chr(_sum6 - 10);
        }
        // The seventh character uses three digits like the first letters: 6 + 1 + 8 = 15 gives
        // 'P'.
        double _partial = Double.parseDouble(_tmpstr[5]) + Double.parseDouble(_tmpstr[8]);
        int _sum7 = (int) (Double.parseDouble(_tmpstr[2]) + _partial);
        if (_sum7 < 26) {
            _sum7 += 65;
            _myphonecode_char[6] = Common.Chr(_sum7);
        } else {
            _sum7 += 65;
            _myphonecode_char[6] = Common.Chr(_sum7 - 26);
        }
        // The code is "4" followed by the seven characters, so the example id yields "4S6T0S6P".
        // The result goes to _phone_code, and the method returns an empty string.
        _phone_code = "4" + Common.CharsToString(_myphonecode_char, 0, 7);
        return "";
    }

    // Computes the expected registration serial from the phone code
    public static String _get_phone_serial() throws Exception {
        char[] _codechars = new char[7];
        char[] _tmpcode = new char[8];
        // Recomputes _phone_code first, then works on its seven characters after the leading "4".
        // Slots 1, 3 and 5 are digits and the rest are letters, which bounds every sum below.
        _get_phone_code();
        String _code = _phone_code;
        for (int _i = 0; _i <= 6; _i++) {
            _codechars[_i] = _code.charAt(_i + 1);
        }
        // Each value is an ASCII sum minus an offset, folded into A to Z by subtracting 26 (or 52
        // for the larger sums). For code "4S6T0S6P": 54 + 83 - 113 = 24, which gives 'Y'.
        int _v0 = Common.Asc(_codechars[1]) + Common.Asc(_codechars[4]) - 113;
        if (_v0 < 26) {
            _v0 += 65;
            _tmpcode[0] = Common.Chr(_v0);
        } else {
            _v0 += 65;
            _tmpcode[0] = Common.Chr(_v0 - 26);
        }
        // For the example, 54 + 48 + 48 - 144 = 6, which gives 'G'.
        int _v1 = Common.Asc(_codechars[1]) + Common.Asc(_codechars[3]) + Common.Asc(_codechars[3]) - 144;
        if (_v1 < 26) {
            _v1 += 65;
            _tmpcode[1] = Common.Chr(_v1);
        } else {
            _v1 += 65;
            _tmpcode[1] = Common.Chr(_v1 - 26);
        }
        // 80 + 83 + 83 - 178 = 68 is at least 52, so 68 + 65 - 52 gives 'Q'.
        int _v2 = Common.Asc(_codechars[6]) + Common.Asc(_codechars[4]) + Common.Asc(_codechars[4]) - 178;
        if (_v2 < 26) {
            _v2 += 65;
            _tmpcode[2] = Common.Chr(_v2);
        } else if (_v2 < 52) {
            _v2 += 65;
            _tmpcode[2] = Common.Chr(_v2 - 26);
        } else {
            _v2 += 65;
            _tmpcode[2] = Common.Chr(_v2 - 52);
        }
        // 83 + 54 + 80 - 178 = 39 falls in the middle band, which gives 'N'.
        int _v3 = Common.Asc(_codechars[0]) + Common.Asc(_codechars[1]) + Common.Asc(_codechars[6]) - 178;
        if (_v3 < 26) {
            _v3 += 65;
            _tmpcode[3] = Common.Chr(_v3);
        } else if (_v3 < 52) {
            _v3 += 65;
            _tmpcode[3] = Common.Chr(_v3 - 26);
        } else {
            _v3 += 65;
            _tmpcode[3] = Common.Chr(_v3 - 52);
        }
        // 54 + 83 + 54 - 161 = 30, which gives 'E'. _v6 below uses the same three characters, so
        // it always equals this value.
        int _v4 = Common.Asc(_codechars[1]) + Common.Asc(_codechars[4]) + Common.Asc(_codechars[5]) - 161;
        if (_v4 < 26) {
            _v4 += 65;
            _tmpcode[4] = Common.Chr(_v4);
        } else {
            _v4 += 65;
            _tmpcode[4] = Common.Chr(_v4 - 26);
        }
        // Uses the same terms as _v2, so slot 5 always repeats slot 2.
        int _v5 = Common.Asc(_codechars[4]) + Common.Asc(_codechars[4]) + Common.Asc(_codechars[6]) - 178;
        if (_v5 < 26) {
            _v5 += 65;
            _tmpcode[5] = Common.Chr(_v5);
        } else if (_v5 < 52) {
            _v5 += 65;
            _tmpcode[5] = Common.Chr(_v5 - 26);
        } else {
            _v5 += 65;
            _tmpcode[5] = Common.Chr(_v5 - 52);
        }
        int _v6 = Common.Asc(_codechars[4]) + Common.Asc(_codechars[5]) + Common.Asc(_codechars[1]) - 161;
        if (_v6 < 26) {
            _v6 += 65;
            _tmpcode[6] = Common.Chr(_v6);
        } else {
            _v6 += 65;
            _tmpcode[6] = Common.Chr(_v6 - 26);
        }
        // 83 + 54 - 113 = 24 gives 'Y', so the example serial stands at "YGQNEQEY" before the
        // digit step.
        int _v7 = Common.Asc(_codechars[0]) + Common.Asc(_codechars[5]) - 113;
        if (_v7 < 26) {
            _v7 += 65;
            _tmpcode[7] = Common.Chr(_v7);
        } else {
            _v7 += 65;
            _tmpcode[7] = Common.Chr(_v7 - 26);
        }
        // _digit is twice code digit 1 plus code digits 3 and 5, at most 36, so the four bands
        // cover every case. It overwrites slot _pos, which is code digit 5 folded into 0..6 (7 to
        // 9 minus 6). Example: 6 + 6 + 0 + 6 = 18 reduces to 8 and replaces slot 6.
        int _digit = Common.Asc(_codechars[1]) + Common.Asc(_codechars[3]) + Common.Asc(_codechars[5]) + Common.Asc(_codechars[1]) - 192;
        int _pos = Common.Asc(_codechars[5]) - 48;
        if (_pos > 6) {
            _pos -= 6;
        }
        if (_digit < 10) {
            _tmpcode[_pos] = BA.ObjectToChar(_digit);
        } else if (_digit < 20) {
            _tmpcode[_pos] = BA.ObjectToChar(_digit - 10);
        } else if (_digit < 30) {
            _tmpcode[_pos] = BA.ObjectToChar(_digit - 20);
        } else if (_digit < 40) {
            _tmpcode[_pos] = BA.ObjectToChar(_digit - 30);
        }
        // The eight characters become _phone_serial, which _register_validation compares with the
        // stored serial.
        _phone_serial = Common.CharsToString(_tmpcode, 0, 8);
        return "";
    }

    public static String _load_gif_file() throws Exception {
        // Loads one fixed GIF from the assets into the decoder.
        mostCurrent._gifdecoder.Load(File.getDirAssets(), "timg (26).gif");
        return "";
    }

    /**
     * Resets every per-activity field and creates fresh wrappers. It runs for each new instance,
     * before activity_create loads the layout into these wrappers.
     */
    public static String _globals() throws Exception {
        mostCurrent._ime = new IME();
        mostCurrent._settings = new Map();
        mostCurrent._phonemap = new Map();
        mostCurrent._phonegmap = new Map();
        _password = "";
        _my_phoneid = "";
        _my_phoneid_g = "";
        _my_phonecode = "";
        _musictype = 0;
        mostCurrent._passworddialog = new InputDialog();
        _dialogresult = "";
        mostCurrent._bmp_password = new CanvasWrapper.BitmapWrapper();
        mostCurrent._bmp_set_password = new CanvasWrapper.BitmapWrapper();
        mostCurrent._stringutils = new StringUtils();
        mostCurrent._gifdecoder = new GifDecoder();
        _gifframeindex = 0;
        mostCurrent._imageview1 = new ImageViewWrapper();
        mostCurrent._back_music = new CompoundButtonWrapper.ToggleButtonWrapper();
        mostCurrent._panel1 = new PanelWrapper();
        mostCurrent._lbltitle = new LabelWrapper();
        mostCurrent._btnnext = new ButtonWrapper();
        mostCurrent._btnprevious = new ButtonWrapper();
        mostCurrent._lbltype = new LabelWrapper();
        mostCurrent._bmp_off = new CanvasWrapper.BitmapWrapper();
        mostCurrent._bmp_on = new CanvasWrapper.BitmapWrapper();
        mostCurrent._bmp_beep_off = new CanvasWrapper.BitmapWrapper();
        mostCurrent._bmp_beep_on = new CanvasWrapper.BitmapWrapper();
        mostCurrent._imgswitch = new ImageViewWrapper();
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
        mostCurrent._simcard1 = new SimCard();
        _use_number_record = 0;
        _my_phone_serial = "";
        _is_correct = false;
        _phone_serial = "";
        _phone_code = "";
        _gradefilter = "";
        _stringtopinyin = "";
        _musicname = "";
        _num_now = 0;
        _last_num = 0;
        // _right_ans starts empty here; the create sub replaces it once the word count is known.
        _right_ans = new int[0][];
        int _length = _right_ans.length;
        for (int _i = 0; _i < _length; _i++) {
            _right_ans[_i] = new int[0];
        }
        _pinyin_string = "";
        _ans_tmp = new String[0];
        Arrays.fill(_ans_tmp, "");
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
        _countwrongrnd = 0;
        _wordstable = "";
        _wordfayintype = 0;
        _wordfayinname = "";
        _dataversion = "";
        _newdataversion = "";
        _cbxgradeone = "";
        _cbxgradetwo = "";
        _cbxgradethree = "";
        _cbxgradefour = "";
        _cbxgradefive = "";
        _cbxgradesix = "";
        _back_music_switch = "";
        // Both switches default to "0" until the settings are read.
        _back_music_switch = "0";
        _beep_sound_switch = "";
        _beep_sound_switch = "0";
        mostCurrent._btnback = new ButtonWrapper();
        mostCurrent._btn_wd_1 = new ButtonWrapper();
        mostCurrent._btn_wd_4 = new ButtonWrapper();
        mostCurrent._btn_wd_7 = new ButtonWrapper();
        mostCurrent._btn_wd_8 = new ButtonWrapper();
        mostCurrent._btn_wd_5 = new ButtonWrapper();
        mostCurrent._btn_wd_2 = new ButtonWrapper();
        mostCurrent._btn_wd_3 = new ButtonWrapper();
        mostCurrent._btn_wd_6 = new ButtonWrapper();
        mostCurrent._btn_wd_9 = new ButtonWrapper();
        mostCurrent._btn_answer = new ButtonWrapper();
        _my_password = "";
        _numbers = new int[0];
        mostCurrent._lbltest1 = new LabelWrapper();
        mostCurrent._lbltest2 = new LabelWrapper();
        mostCurrent._lbltest5 = new LabelWrapper();
        mostCurrent._lbltest3 = new LabelWrapper();
        mostCurrent._lbltest4 = new LabelWrapper();
        _maxtime = "";
        mostCurrent._btn_rd_1 = new ButtonWrapper();
        mostCurrent._btn_rd_2 = new ButtonWrapper();
        mostCurrent._btn_rd_3 = new ButtonWrapper();
        mostCurrent._btn_rd_4 = new ButtonWrapper();
        mostCurrent._btn_rd_5 = new ButtonWrapper();
        mostCurrent._btn_rd_6 = new ButtonWrapper();
        mostCurrent._btn_rd_7 = new ButtonWrapper();
        mostCurrent._btn_rd_8 = new ButtonWrapper();
        mostCurrent._btn_rd_9 = new ButtonWrapper();
        return "";
    }

    /**
     * Stops a running animation; a stopped one restarts from its first frame through _load_gif.
     */
    public static String _imageview1_click() throws Exception {
        if (_giftimer.getEnabled()) {
            _giftimer.setEnabled(false);
        } else {
            _load_gif();
        }
        return "";
    }

    /**
     * Flips the beep switch, swaps the icon to match and saves the setting at once.
     */
    public static String _img_beep_switch_click() throws Exception {
        _beep_sound_switch = BA.NumberToString(1.0 - Double.parseDouble(_beep_sound_switch));
        if (_beep_sound_switch.equals("1")) {
            mostCurrent._img_beep_switch.setBitmap(mostCurrent._bmp_beep_on.getObject());
        } else {
            mostCurrent._img_beep_switch.setBitmap(mostCurrent._bmp_beep_off.getObject());
        }
        mostCurrent._settings.Put("beep_sound_switch", _beep_sound_switch);
        File.WriteMap(_dirdba, "R4ENWords_Set.txt", mostCurrent._settings);
        return "";
    }

    /**
     * Flips the background music switch, pauses or plays the player directly and saves the
     * setting.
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
        mostCurrent._settings.Put("back_music_switch", _back_music_switch);
        File.WriteMap(_dirdba, "R4ENWords_Set.txt", mostCurrent._settings);
        return "";
    }

    /**
     * Old frames are released before reloading. The timer interval follows the first frame's
     * delay, and the timer is enabled only after that frame is shown.
     */
    public static String _load_gif() throws Exception {
        mostCurrent._gifdecoder.DisposeFrames();
        _load_gif_file();
        _gifframeindex = 0;
        _giftimer.setInterval(mostCurrent._gifdecoder.Delay(_gifframeindex));
        mostCurrent._imageview1.setBitmap(mostCurrent._gifdecoder.Frame(_gifframeindex));
        _giftimer.setEnabled(true);
        return "";
    }

    /**
     * Shows the words for page _num_now with the colours recorded in _right_ans.
     */
    public static String _next_answer() throws Exception {
        _wordcursor.setPosition(_num_now);
        _show_answer();
        _btn_wd_color_auto();
        return "";
    }

    /**
     * Shows the sound buttons for page _num_now. The word colours are restored too, so they are
     * ready when the answers are shown.
     */
    public static String _next_question() throws Exception {
        _wordcursor.setPosition(_num_now);
        _show_pinyin();
        _btn_wd_color_auto();
        return "";
    }

    /**
     * Creates the static database handle, cursors, timers and media players shared by every
     * instance. It also builds the three storage paths under the external root and the data file
     * and table names.
     */
    public static String _process_globals() throws Exception {
        _permissions = new RuntimePermissions();
        _dirdba = "";
        _dirdba = File.getDirRootExternal() + BA.__b(new byte[]{}, 465934);
        _dirphonesettings = "";
        _dirphonesettings = File.getDirRootExternal() + BA.__b(new byte[]{}, 513398);
        _direnword = "";
        _direnword = File.getDirRootExternal() + BA.__b(new byte[]{}, 441555);
        _r4words_data = "";
        _r4words_data = BA.__b(new byte[]{}, 497567);
        _shengcitablename = "";
        _shengcitablename = BA.__b(new byte[]{}, 666662);
        _curs_shengci = new SQL.CursorWrapper();
        _rowid_pinyin = 0;
        _rowid_shengci = 0;
        _database = new SQL();
        _sqlquery = "";
        _wordcursor = new SQL.CursorWrapper();
        _statscursor = new SQL.CursorWrapper();
        _giftimer = new Timer();
        _unusedtimer = new Timer();
        _bgmusicplayer = new MediaPlayerWrapper();
        _beepwrongplayer = new MediaPlayerWrapper();
        _beeprightplayer = new MediaPlayerWrapper();
        _wordsoundplayer = new MediaPlayerWrapper();
        return "";
    }

    /**
     * Reloads the settings from the file, recomputes the serial from this device's code and sets
     * _is_correct only on an exact match with my_Phone_serial.
     */
    public static String _register_validation() throws Exception {
        _is_correct = false;
        mostCurrent._settings.Clear();
        mostCurrent._settings = File.ReadMap(_dirdba, "R4ENWords_Set.txt");
        _my_phone_serial = BA.ObjectToString(mostCurrent._settings.Get("my_Phone_serial"));
        _get_phone_serial();
        if (_phone_serial.equals(_my_phone_serial)) {
            _is_correct = true;
        }
        return "";
    }

    public static String _show_answer() throws Exception {
        String[] _answertmp = new String[9];
        Arrays.fill(_answertmp, "");
        for (int _i = 0; _i <= 8; _i++) {
            // Slots past the last row get empty text, so clicks on those buttons are ignored and
            // _cishu_per_show stops there.
            if (_num_now + _i < _wordcursor.getRowCount()) {
                _wordcursor.setPosition(_num_now + _i);
                _answertmp[_i] = _wordcursor.GetString("");
            } else {
                _answertmp[_i] = "";
            }
        }
        // Shows the words and hides the sound buttons; the cursor is left on the last row read.
        mostCurrent._btn_wd_1.setText(BA.ObjectToCharSequence(_answertmp[0]));
        mostCurrent._btn_wd_2.setText(BA.ObjectToCharSequence(_answertmp[1]));
        mostCurrent._btn_wd_3.setText(BA.ObjectToCharSequence(_answertmp[2]));
        mostCurrent._btn_wd_4.setText(BA.ObjectToCharSequence(_answertmp[3]));
        mostCurrent._btn_wd_5.setText(BA.ObjectToCharSequence(_answertmp[4]));
        mostCurrent._btn_wd_6.setText(BA.ObjectToCharSequence(_answertmp[5]));
        mostCurrent._btn_wd_7.setText(BA.ObjectToCharSequence(_answertmp[6]));
        mostCurrent._btn_wd_8.setText(BA.ObjectToCharSequence(_answertmp[7]));
        mostCurrent._btn_wd_9.setText(BA.ObjectToCharSequence(_answertmp[8]));
        mostCurrent._btn_wd_1.setVisible(true);
        mostCurrent._btn_wd_2.setVisible(true);
        mostCurrent._btn_wd_3.setVisible(true);
        mostCurrent._btn_wd_4.setVisible(true);
        mostCurrent._btn_wd_5.setVisible(true);
        mostCurrent._btn_wd_6.setVisible(true);
        mostCurrent._btn_wd_7.setVisible(true);
        mostCurrent._btn_wd_8.setVisible(true);
        mostCurrent._btn_wd_9.setVisible(true);
        mostCurrent._btn_rd_1.setVisible(false);
        mostCurrent._btn_rd_2.setVisible(false);
        mostCurrent._btn_rd_3.setVisible(false);
        mostCurrent._btn_rd_4.setVisible(false);
        mostCurrent._btn_rd_5.setVisible(false);
        mostCurrent._btn_rd_6.setVisible(false);
        mostCurrent._btn_rd_7.setVisible(false);
        mostCurrent._btn_rd_8.setVisible(false);
        mostCurrent._btn_rd_9.setVisible(false);
        return "";
    }

    /**
     * Counts right and wrong marks over graded pages only, at page starts 0, 9, ... up to
     * _last_num - 1. Example: _last_num 18 checks pages 0 and 9, 18 slots in all.
     */
    public static String _show_cishu() throws Exception {
        String _sright = "0";
        String _swrong = "0";
        int _limit = _last_num - 1;
        for (int _i = 0; _i <= _limit; _i += 9) {
            for (int _j = 1; _j <= 9; _j++) {
                if (_right_ans[_j][_i] == 1) {
                    _sright = BA.NumberToString(Double.parseDouble(_sright) + 1.0);
                }
                if (_right_ans[_j][_i] == 0) {
                    _swrong = BA.NumberToString(Double.parseDouble(_swrong) + 1.0);
                }
            }
        }
        mostCurrent._lblright_num.setText(BA.ObjectToCharSequence(_sright));
        mostCurrent._lblwrong_num.setText(BA.ObjectToCharSequence(_swrong));
        return "";
    }

    /**
     * Loads the page's words into the hidden word buttons and tags each sound button with the
     * lower-cased row value, which _beep_read uses as the file name. Slots past the end get empty
     * text and an empty tag.
     */
    public static String _show_pinyin() throws Exception {
        String[] _wordtmp = new String[9];
        Arrays.fill(_wordtmp, "");
        String[] _pinyintmpscreen = new String[9];
        Arrays.fill(_pinyintmpscreen, "");
        for (int _i = 0; _i <= 8; _i++) {
            if (_num_now + _i < _wordcursor.getRowCount()) {
                _wordcursor.setPosition(_num_now + _i);
                _wordtmp[_i] = _wordcursor.GetString("");
                _pinyintmpscreen[_i] = _wordcursor.GetString("").toLowerCase();
                if (_wordfayinname.equals("")) {
                    _pinyintmpscreen[_i] = _pinyintmpscreen[_i] + "";
                } else {
                    if (_wordfayinname.equals("")) {
                        _pinyintmpscreen[_i] = _pinyintmpscreen[_i] + "";
                    } else {
                        if (_wordfayinname.equals("")) {
                            _pinyintmpscreen[_i] = _pinyintmpscreen[_i] + "";
                        }
                    }
                }
            } else {
                _wordtmp[_i] = "";
                _pinyintmpscreen[_i] = "";
            }
        }
        mostCurrent._btn_wd_1.setText(BA.ObjectToCharSequence(_wordtmp[0]));
        mostCurrent._btn_wd_2.setText(BA.ObjectToCharSequence(_wordtmp[1]));
        mostCurrent._btn_wd_3.setText(BA.ObjectToCharSequence(_wordtmp[2]));
        mostCurrent._btn_wd_4.setText(BA.ObjectToCharSequence(_wordtmp[3]));
        mostCurrent._btn_wd_5.setText(BA.ObjectToCharSequence(_wordtmp[4]));
        mostCurrent._btn_wd_6.setText(BA.ObjectToCharSequence(_wordtmp[5]));
        mostCurrent._btn_wd_7.setText(BA.ObjectToCharSequence(_wordtmp[6]));
        mostCurrent._btn_wd_8.setText(BA.ObjectToCharSequence(_wordtmp[7]));
        mostCurrent._btn_wd_9.setText(BA.ObjectToCharSequence(_wordtmp[8]));
        mostCurrent._btn_rd_1.setTag(_pinyintmpscreen[0]);
        mostCurrent._btn_rd_2.setTag(_pinyintmpscreen[1]);
        mostCurrent._btn_rd_3.setTag(_pinyintmpscreen[2]);
        mostCurrent._btn_rd_4.setTag(_pinyintmpscreen[3]);
        mostCurrent._btn_rd_5.setTag(_pinyintmpscreen[4]);
        mostCurrent._btn_rd_6.setTag(_pinyintmpscreen[5]);
        mostCurrent._btn_rd_7.setTag(_pinyintmpscreen[6]);
        mostCurrent._btn_rd_8.setTag(_pinyintmpscreen[7]);
        mostCurrent._btn_rd_9.setTag(_pinyintmpscreen[8]);
        mostCurrent._btn_wd_1.setVisible(false);
        mostCurrent._btn_wd_2.setVisible(false);
        mostCurrent._btn_wd_3.setVisible(false);
        mostCurrent._btn_wd_4.setVisible(false);
        mostCurrent._btn_wd_5.setVisible(false);
        mostCurrent._btn_wd_6.setVisible(false);
        mostCurrent._btn_wd_7.setVisible(false);
        mostCurrent._btn_wd_8.setVisible(false);
        mostCurrent._btn_wd_9.setVisible(false);
        mostCurrent._btn_rd_1.setVisible(true);
        mostCurrent._btn_rd_2.setVisible(true);
        mostCurrent._btn_rd_3.setVisible(true);
        mostCurrent._btn_rd_4.setVisible(true);
        mostCurrent._btn_rd_5.setVisible(true);
        mostCurrent._btn_rd_6.setVisible(true);
        mostCurrent._btn_rd_7.setVisible(true);
        mostCurrent._btn_rd_8.setVisible(true);
        mostCurrent._btn_rd_9.setVisible(true);
        // Resets colours to black after the sound buttons are shown; callers then reapply the
        // recorded reds.
        _btn_wd_color_black();
        return "";
    }

    /**
     * Advances one GIF frame, wrapping to 0 after the last, and sets the next interval to that
     * frame's own delay.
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

    /**
     * Startup as a state machine. Each WaitFor records the state to resume at and returns; the
     * next resume call continues from that state, with the event values in result. The path runs
     * permissions, folders and database, settings, media, registration, query, _right_ans and the
     * first page.
     */
    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
        /**
         * Loop bounds and steps for the two fill loops in states 105 to 120: limit202 is 9 for the
         * outer slot index, and limit203 is the row count for the inner index.
         */
        int limit202;
        int limit203;
        int step202;
        int step203;
        String _permission = "";
        boolean _result = false;
        int _result2 = 0;
        /**
         * A one-entry state list shared by both star drawables.
         */
        int[] _states = null;
        int _i = 0;
        int _j = 0;
        tingxie2 parent;
        boolean _firsttime;

        public ResumableSub_Activity_Create(tingxie2 parent, boolean _firsttime) {
            this.parent = parent;
            this._firsttime = _firsttime;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Each case sets the next state before acting. continue moves on at once; break leaves
            // the loop and returns, either until a WaitFor resumes it or for good at state -1.
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        // The layout fills the view wrappers. READ_PHONE_STATE is then requested,
                        // and the sub returns until activity_permissionresult arrives in state
                        // 113.
                        mostCurrent._activity.LoadLayout("pnltingxie2", mostCurrent.activityBA);
                        mostCurrent._activity.setTitle(BA.ObjectToCharSequence(""));
                        mostCurrent._ime.Initialize("");
                        _bgmusicplayer.Initialize();
                        _permissions.CheckAndRequest(processBA, "android.permission.READ_PHONE_STATE");
                        Common.WaitFor("activity_permissionresult", processBA, this, null);
                        state = 113;
                        break;
                    case 1:
                        state = 4;
                        // A refused phone permission shows a message; state 114 then closes this
                        // screen and opens main.
                        if (!_result) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("\u8bf7\u7ed9APP\u8bbf\u95ee\u624b\u673a\u8bc6\u522b\u7801\u6743\u9650\u540e\u91cd\u8bd5\uff0c\u7528\u4e8e\u8bc6\u522b\u7528\u6237\u552f\u4e00\u6027\uff01"),
                                BA.ObjectToCharSequence(""), processBA);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 114;
                        break;
                    case 4:
                        state = 5;
                        // The external storage permission is handled the same way, through states
                        // 115, 5, 7 and 116.
                        _permissions.CheckAndRequest(processBA, "android.permission.WRITE_EXTERNAL_STORAGE");
                        Common.WaitFor("activity_permissionresult", processBA, this, null);
                        state = 115;
                        break;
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
                        state = 116;
                        break;
                    case 8:
                        state = 11;
                        if (!File.Exists(_dirdba, "")) {
                            state = 10;
                        }
                        continue;
                    case 10:
                        state = 11;
                        File.MakeDir(File.getDirRootExternal(), "/R4ENWords");
                        continue;
                    case 11:
                        state = 14;
                        // The bundled database is copied from the assets only when no copy exists
                        // yet in _dirdba.
                        if (!File.Exists(_dirdba, _r4words_data)) {
                            state = 13;
                        }
                        continue;
                    case 13:
                        state = 14;
                        File.Copy(File.getDirAssets(), _r4words_data, _dirdba, _r4words_data);
                        continue;
                    case 14:
                        state = 17;
                        if (!File.Exists(_dirphonesettings, "")) {
                            state = 16;
                        }
                        continue;
                    case 16:
                        state = 17;
                        File.MakeDir(File.getDirRootExternal(), "/.notesky/.name/temp");
                        continue;
                    case 17:
                        state = 20;
                        if (!File.Exists(_direnword, "")) {
                            state = 19;
                        }
                        continue;
                    case 19:
                        state = 20;
                        File.MakeDir(File.getDirRootExternal(), "/.denoteblue/.name/temp");
                        continue;
                    case 20:
                        state = 21;
                        // Defaults for when no settings file exists yet; a present file replaces
                        // them in state 25.
                        mostCurrent._simcard1.Initialize(processBA);
                        mostCurrent._settings.Initialize();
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
                        continue;
                    case 21:
                        state = 32;
                        // A missing settings file takes the write-defaults path (23); otherwise
                        // the stored values are read (25).
                        if (!File.Exists(_dirdba, "R4ENWords_Set.txt")) {
                            state = 23;
                            continue;
                        }
                        state = 25;
                        continue;
                    case 23:
                        state = 32;
                        // Writes defaults matching the fields just set, with only the first grade
                        // enabled, so the next launch reads the file instead.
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
                        File.WriteMap(_dirdba, "R4ENWords_Set.txt", mostCurrent._settings);
                        continue;
                    case 25:
                        state = 26;
                        mostCurrent._settings = File.ReadMap(_dirdba, "R4ENWords_Set.txt");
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
                        continue;
                    case 26:
                        state = 31;
                        // datavision0 is optional. A file without it keeps _dataversion at "0",
                        // which triggers the database refresh below.
                        if (mostCurrent._settings.ContainsKey("datavision0")) {
                            state = 28;
                        }
                        continue;
                    case 28:
                        state = 31;
                        _dataversion = BA.ObjectToString(mostCurrent._settings.Get("datavision0"));
                        continue;
                    case 31:
                        state = 32;
                        // The grade flags were written as booleans and read back from a text file,
                        // so later states compare them with the string "true".
                        _cbxgradeone = BA.ObjectToString(mostCurrent._settings.Get("cbxGradeOne"));
                        _cbxgradetwo = BA.ObjectToString(mostCurrent._settings.Get("cbxGradeTwo"));
                        _cbxgradethree = BA.ObjectToString(mostCurrent._settings.Get("cbxGradeThree"));
                        _cbxgradefour = BA.ObjectToString(mostCurrent._settings.Get("cbxGradeFour"));
                        _cbxgradefive = BA.ObjectToString(mostCurrent._settings.Get("cbxGradeFive"));
                        _cbxgradesix = BA.ObjectToString(mostCurrent._settings.Get(""));
                        continue;
                    case 32:
                        state = 33;
                        Common.Log(_my_jifen);
                        mostCurrent._lblmyjifen.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_jifen),
                                1, 2, 0, false)));
                        mostCurrent._lblmymoney.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_reward),
                                1, 2, 0, false)));
                        // Version of the bundled database; any stored value below it forces a
                        // refresh.
                        _newdataversion = "1";
                        continue;
                    case 33:
                        state = 36;
                        // Replace the stored database when the bundled version is newer
                        if (Double.parseDouble(_dataversion) < Double.parseDouble(_newdataversion)) {
                            state = 35;
                        }
                        continue;
                    case 35:
                        state = 36;
                        // Example: stored "0" against "1" deletes the old copy, copies the asset
                        // again, shows a toast and records "1", so the next start skips this
                        // state.
                        File.Delete(_dirdba, _r4words_data);
                        File.Delete(_dirdba, "");
                        File.Delete(_dirdba, "");
                        File.Copy(File.getDirAssets(), _r4words_data, _dirdba, _r4words_data);
                        Common.ToastMessageShow(BA.ObjectToCharSequence("\u6570\u636e\u5e93\u5df2\u66f4\u65b0"), false);
                        mostCurrent._settings.Put("datavision0", _newdataversion);
                        File.WriteMap(_dirdba, "R4ENWords_Set.txt", mostCurrent._settings);
                        continue;
                    case 36:
                        state = 37;
                        // The background track is an asset named by MusicName plus ".mid" and
                        // loops; the effect players are set to one-shot playback at full volume.
                        _bgmusicplayer.Load(File.getDirAssets(), _musicname + ".mid");
                        _bgmusicplayer.setLooping(true);
                        _bgmusicplayer.SetVolume(1.0F, 1.0F);
                        _beepwrongplayer.Initialize();
                        _beepwrongplayer.setLooping(false);
                        _beepwrongplayer.SetVolume(1.0F, 1.0F);
                        _beeprightplayer.Initialize();
                        _beeprightplayer.setLooping(false);
                        _beeprightplayer.SetVolume(1.0F, 1.0F);
                        _wordsoundplayer.Initialize();
                        _wordsoundplayer.setLooping(false);
                        _wordsoundplayer.SetVolume(1.0F, 1.0F);
                        // Applies the toggle's current state before states 37 to 41 apply the
                        // saved switch.
                        _back_music_checkedchange(mostCurrent._back_music.getChecked());
                        mostCurrent._bmp_off.Initialize(File.getDirAssets(), "btnson_inactif.png");
                        mostCurrent._bmp_on.Initialize(File.getDirAssets(), "btnson.png");
                        mostCurrent._bmp_beep_off.Initialize(File.getDirAssets(), "sound_off.png");
                        mostCurrent._bmp_beep_on.Initialize(File.getDirAssets(), "sound_on.png");
                        continue;
                    case 37:
                        state = 42;
                        // A switch of "0" shows the off icon and pauses. Otherwise the on icon
                        // shows, and playback stays as the toggle set it.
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
                        mostCurrent._bmp_error.Initialize(File.getDirAssets(), "error.png");
                        mostCurrent._bmp_right.Initialize(File.getDirAssets(), "right.png");
                        mostCurrent._staronbackground.Initialize();
                        mostCurrent._staroffbackground.Initialize();
                        mostCurrent._starbitmap.Initialize(Common.LoadBitmap(File.getDirAssets(), "star.png").getObject());
                        // Each star drawable holds one bitmap for the enabled state; _starbitmap
                        // is reinitialised with a second image between the two AddState2 calls.
                        _states = new int[1];
                        _states[0] = android.R.attr.state_enabled;
                        mostCurrent._staronbackground.AddState2(_states, mostCurrent._starbitmap.getObject());
                        mostCurrent._starbitmap.Initialize(Common.LoadBitmap(File.getDirAssets(), "star1.png").getObject());
                        _states[0] = android.R.attr.state_enabled;
                        mostCurrent._staroffbackground.AddState2(_states, mostCurrent._starbitmap.getObject());
                        mostCurrent._bmp_password.Initialize(File.getDirAssets(), "password.png");
                        _is_correct = false;
                        // The result in _is_correct decides which query is built below.
                        _register_validation();
                        _i = 0;
                        _j = 0;
                        continue;
                    case 43:
                        state = 104;
                        // Unregistered copies drill only rows with rowID below 50, ordered
                        // ascending by a count column. Registered copies build a grade filter
                        // instead.
                        if (!_is_correct) {
                            state = 45;
                            continue;
                        }
                        state = 47;
                        continue;
                    case 45:
                        state = 104;
                        _sqlquery = "SELECT * FROM " + _shengcitablename
                                + " where \u4e2d\u6587\u8fd1 is not null  and rowID < 50  order by \u542c\u5199\u6b63\u786e\u6b21\u6570 ASC";
                        continue;
                    case 47:
                        state = 48;
                        // The filter starts as "(" and each checked grade appends to it. Testing
                        // whether it is still "(" tells the first grade from the later ones.
                        _gradefilter = "(";
                        continue;
                    case 48:
                        state = 53;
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
                        // Adds the closing bracket. If no grade added anything the result is "()
                        // ", and the filter is dropped entirely.
                        _gradefilter = _gradefilter + ") ";
                        continue;
                    case 100:
                        state = 103;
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
                        _sqlquery = "SELECT * FROM " + _shengcitablename + " where \u4e2d\u6587\u8fd1 is not null AND "
                                + _gradefilter + "";
                        continue;
                    case 104:
                        {
                            state = 105;
                            // Both paths open and query the database here, then _right_ans gets 10
                            // rows of rowCount + 1 entries; for example, 50 rows give 10 arrays of
                            // 51.
                            _database.Initialize(_dirdba, _r4words_data, false);
                            _wordcursor.setObject(_database.ExecQuery(_sqlquery));
                            _right_ans = new int[10][];
                            int _length = _right_ans.length;
                            int _size = _wordcursor.getRowCount() + 1;
                            for (int _k = 0; _k < _length; _k++) {
                                _right_ans[_k] = new int[_size];
                            }
                            Common.Log(BA.NumberToString(_wordcursor.getRowCount()));
                            continue;
                        }
                    case 105:
                        state = 112;
                        // Outer fill loop over slot index _i from 0 to 9; states 117 and 118 test
                        // and step it.
                        step202 = 1;
                        limit202 = 9;
                        _i = 0;
                        state = 117;
                        continue;
                    case 107:
                        state = 108;
                        continue;
                    case 108:
                        state = 111;
                        step203 = 1;
                        // Inner loop over _j from 0 to the row count inclusive, which the rowCount
                        // + 1 length allows; states 119 and 120 test and step it.
                        limit203 = _wordcursor.getRowCount();
                        _j = 0;
                        state = 119;
                        continue;
                    case 110:
                        state = 120;
                        // Every entry starts as 1 (right), so ungraded pages show black words.
                        _right_ans[_i][_j] = 1;
                        continue;
                    case 111:
                        state = 118;
                        continue;
                    case 112:
                        // Final state: the drill opens at page 0 with nothing graded and shows
                        // sound buttons; state -1 then ends the sub.
                        state = -1;
                        _num_now = 0;
                        _last_num = 0;
                        _next_question();
                        continue;
                    case 113:
                        state = 1;
                        // Permission results arrive as (name, granted); state 1 branches on the
                        // boolean.
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        continue;
                    case 114:
                        state = 4;
                        _result2 = (Integer) result[0];
                        // After the message box closes, this screen finishes and main starts;
                        // break returns without reaching further states.
                        mostCurrent._activity.Finish();
                        Common.StartActivity(processBA, main.getObject());
                        break;
                    case 115:
                        state = 5;
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        continue;
                    case 116:
                        state = 8;
                        _result2 = (Integer) result[0];
                        mostCurrent._activity.Finish();
                        Common.StartActivity(processBA, main.getObject());
                        break;
                    case 117:
                        state = 112;
                        // Generic for-loop test that works for either sign of step; with step 1 it
                        // runs while _i <= 9.
                        if (step202 > 0 && _i <= limit202 || step202 < 0 && _i >= limit202) {
                            state = 107;
                        }
                        continue;
                    case 118:
                        state = 117;
                        _i = _i + step202;
                        continue;
                    case 119:
                        state = 111;
                        if (step203 > 0 && _j <= limit203 || step203 < 0 && _j >= limit203) {
                            state = 110;
                        }
                        continue;
                    case 120:
                        state = 119;
                        _j = _j + step203;
                        continue;
                    default:
                        continue;
                }
                // Reached only after a break, when the sub either waits for an event or has
                // finished.
                return;
            }
        }
    }
}
