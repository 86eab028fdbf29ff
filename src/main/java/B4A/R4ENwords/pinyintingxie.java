/*
 * Runs a nine-word dictation drill on Android: it loads words from a SQLite database into one
 * cursor, shows them nine at a time on buttons, and lets the user mark each word red or black.
 * After a numeric password prompt, each word's result is written back to the database and a points
 * and reward tally is kept in a settings map file. onCreate sets up a process-wide BA and polls
 * with WaitForLayout until the first layout is done; afterFirstLayout then raises activity_create,
 * which runs the ResumableSub_Activity_Create state machine. That state machine requests
 * permissions, prepares directories, settings and the database, checks registration, builds the
 * word query, fills _right_ans and shows the first page. All event subs are static and reach views
 * through mostCurrent, so they rely on an instance being in the foreground. Paging state lives in
 * _num_now (first word on the visible page) and _last_num (first word not yet graded).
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

public class pinyintingxie extends Activity implements B4AActivity {
    /**
     * Set true by WaitForLayout once the root layout has a nonzero width, so afterFirstLayout runs
     * at most once for each onCreate; onCreate sets it back to false.
     */
    static boolean afterFirstLayout;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * The instance in the foreground. onCreate and onResume set it and onPause clears it. Every
     * static event sub below reads views and dialogs through it, so those subs only work while it
     * is non-null.
     */
    public static pinyintingxie mostCurrent;
    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate finishes
     * that stale instance if it is still alive and is not the new one. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide BA, built by the first onCreate in the process and reused by later instances;
     * every event, hook and WaitFor in this class goes through it.
     */
    public static BA processBA;
    /**
     * True until the first activity_create has been raised in this process; it is passed to
     * activity_create as firstTime and then set to false.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    public static RuntimePermissions _permissions = null;
    public static String _appdir = "";
    public static String _noteskydir = "";
    public static String _denotedir = "";
    public static String _r4words_data = "";
    public static String _pinyintablename = "";
    public static SQL.CursorWrapper _curs_pinyin = null;
    public static String _shengcitablename = "";
    public static SQL.CursorWrapper _curs_shengci = null;
    /**
     * Row ids kept as process state; the shown code only resets them.
     */
    public static int _rowid_pinyin = 0;
    public static int _rowid_shengci = 0;
    public static SQL _database = null;
    public static String _sqlquery = "";
    /**
     * Cursor over the query built at creation. Rows are addressed by absolute index: the page that
     * starts at _num_now covers rows _num_now to _num_now + 8, and the update methods read
     * whatever row was last set with setPosition.
     */
    public static SQL.CursorWrapper _wordcursor = null;
    /**
     * Reused for each single-word lookup in _cishu_per_show; each query replaces its previous
     * result.
     */
    public static SQL.CursorWrapper _statscursor = null;
    public static Timer _giftimer = null;
    public static Timer _sparetimer = null;
    public static Timer _unusedtimer = null;
    public static MediaPlayerWrapper _bgmusicplayer = null;
    public static MediaPlayerWrapper _beepwrongplayer = null;
    public static MediaPlayerWrapper _beeprightplayer = null;
    /**
     * Read from the settings file; the answer and grading dialogs compare the typed input with it
     * exactly, so an empty stored value accepts an empty input.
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
    /**
     * Set only by _register_validation. When false, the create flow uses the unfiltered query and
     * _btnnext_click shows a message once no further full page is left.
     */
    public static boolean _is_correct = false;
    public static String _phone_serial = "";
    public static String _phone_code = "";
    public static String _musicname = "";
    /**
     * Index of the first word on the visible page. It moves in steps of 9 in the paging handlers
     * and is the column index used for the page in _right_ans.
     */
    public static int _num_now = 0;
    /**
     * Index of the first word not yet graded. Pages below it already have results in _right_ans
     * and are shown with their answers when the user revisits them.
     */
    public static int _last_num = 0;
    /**
     * Grading results indexed as [slot 1–9][page start index]: 1 means right and 0 means wrong.
     * The create flow sizes it to 10 by (row count + 1) and fills every cell with 1.
     */
    public static int[][] _right_ans = null;
    public static String _pinyin_string = "";
    public static String[] _ans_tmp = null;
    public static String _my_jifen = "";
    public static String _my_ratio = "";
    public static String _my_reward = "";
    public static String _my_choose_jifen = "";
    public static String _my_tingxie_jifen = "";
    public static int _wordfayintype = 0;
    public static String _wordfayinname = "";
    public static String _dataversion = "";
    public static String _newdataversion = "";
    public static String _gradefilter = "";
    public static String _cbxgradeone = "";
    public static String _cbxgradetwo = "";
    public static String _cbxgradethree = "";
    public static String _cbxgradefour = "";
    public static String _cbxgradefive = "";
    public static String _cbxgradesix = "";
    /**
     * Background-music and beep switches held as the strings "0" and "1". The click handlers flip
     * them with 1 - value, and every check compares them with "1" or "0" as text.
     */
    public static String _back_music_switch = "";
    public static String _beep_sound_switch = "";
    public static String _my_password = "";
    public static int[] _numbers = null;
    public static String _maxtime = "";
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached results of subExists, so each lookup is done once per instance instead of on every
     * key event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public IME _ime = null;
    public Map _psettings = null;
    public Map _pserial = null;
    public Map _pphoneid = null;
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
    public SimCard _sc = null;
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
    public ButtonWrapper _btnpinyintingxie = null;
    public main _main = null;
    public starter _starter = null;
    public tingxie _tingxie = null;
    public set _set = null;
    public pinyinchoose _pinyinchoose = null;
    public choose _choose = null;
    public fayinchoose1 _fayinchoose1 = null;
    public fayinchoose _fayinchoose = null;
    public tingxie2 _tingxie2 = null;
    public yinsizhengce _yinsizhengce = null;
    public xuexi _xuexi = null;

    /**
     * Makes this the current instance, creates the process BA on first use or finishes a stale
     * paused instance, then installs an empty BALayout. View creation is deferred until the layout
     * has a real size.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        // First activity in the process: loadHtSubs registers this class's subs so raiseEvent can
        // find them by name, and the device density sets the layout scale.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "B4A.R4ENwords", "B4A.R4ENwords.pinyintingxie");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity activity = previousOne.get();
            // Only an instance other than this one is finished, so a re-created activity never
            // finishes itself.
            if (activity != null && activity != this) {
                BA.LogInfo("Killing previous instance (pinyintingxie).");
                activity.finish();
            }
        }
        // Events stay paused until afterFirstLayout has built activityBA. The old activityBA
        // reference is dropped so nothing reaches views of a previous instance in the meantime.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        // The runnable is handed to StarterHelper as well; when startFromActivity returns true, it
        // is also posted here with a 5 ms delay to begin polling for the layout size.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Builds the activity BA and ActivityWrapper, then raises globals, activity_create and
     * activity_resume in that order. The globals event recreates the view wrappers that
     * activity_create's LoadLayout fills, so the order cannot be swapped.
     */
    private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout poll was pending; in that
        // case nothing is built.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "B4A.R4ENwords", "B4A.R4ENwords.pinyintingxie");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            // View ids restart from zero for each new activity layout.
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            // In shell mode, SHELL is raised only on the first creation and CREATE hands the BA
            // objects over before the wrapper is reinitialized.
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "B4A.R4ENwords.pinyintingxie", processBA, activityBA,
                        _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Process globals are set up before instance globals because the instance subs use the
            // static players, timers and database objects.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (pinyintingxie) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
            // Checked again because a pause during activity_create can clear mostCurrent; resume
            // is raised only for an instance that is still current.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (pinyintingxie) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                // invalidateOptionsMenu is called by reflection so that onCreateOptionsMenu runs
                // again now that menu items may have been added during create.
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
     * Lazily creates the list; items added here are turned into real menu entries the next time
     * onCreateOptionsMenu runs.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    /**
     * Returns true only when a hook handled the menu or at least a list of added items exists, so
     * an activity with no items and no hook shows no menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled by reflection only when an activity_actionbarhomeclick
            // sub exists, which onOptionsItemSelected then raises.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the whole menu and the stored items are skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            result = true;
        } else if (menuItems != null) {
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        // The value 1 passed to setShowAsAction is
                        // MenuItem.SHOW_AS_ACTION_IF_ROOM, which places the item in the action bar
                        // when there is space.
                        if (item.addToBar) {
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The event name is lowercased so the listener raises a sub name that matches the
                // registered, lowercased names.
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            result = true;
        }
        return result;
    }

    /**
     * Home-button presses are routed to activity_actionbarhomeclick; every other item goes to the
     * platform default, since added items use their own click listeners.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Always returns true, so the menu is displayed whatever the hook does.
     */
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

    /**
     * Returns the class object that StartActivity calls use to start this activity.
     */
    public static Class<?> getObject() {
        return pinyintingxie.class;
    }

    /**
     * Hooks take priority. Otherwise an existing activity_keypress sub decides; when
     * HandleKeyDelayed reports the key as not handled, the platform default runs.
     */
    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        boolean handled = true;
        if (!processBA.runHook("onkeydown", this, new Object[]{kc, event})) {
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            if (onKeySubExist) {
                // Key code 4 is KEYCODE_BACK. On API 18 and later, the back key is posted to the
                // handler so the event sub runs after onKeyDown has returned true.
                if (kc == 4 && Build.VERSION.SDK_INT >= 18) {
                    HandleKeyDelayed delayed = new HandleKeyDelayed();
                    delayed.kc = kc;
                    BA.handler.post(delayed);
                    return handled;
                }
                if (new HandleKeyDelayed().runDirectly(kc)) {
                    return handled;
                }
            }
            handled = super.onKeyDown(kc, event);
        }
        return handled;
    }

    /**
     * A null result from activity_keyup counts as handled, just as true does; only an explicit
     * false passes the key to the platform.
     */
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
                Boolean result = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
                if (result == null || result) {
                    return true;
                }
            }
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    /**
     * setIntent makes later getIntent calls return this newer intent instead of the one that
     * started the activity.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    /**
     * Only the current instance with a built ActivityWrapper raises activity_pause. It then clears
     * mostCurrent, so static subs stop reaching its views.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity != null && this == mostCurrent) {
            // Open message boxes are dismissed so they are not left attached to a paused window.
            Msgbox.dismiss(true);
            BA.LogInfo("** Activity (pinyintingxie) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            if (mostCurrent != null) {
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            processBA.setActivityPaused(true);
            mostCurrent = null;
            // A pause that is not a finish is remembered in previousOne, so a later onCreate can
            // finish this instance.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    /**
     * Clears previousOne so a destroyed instance is not finished again by the next onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * Becomes current again and posts a ResumeMessage. On the first resume activityBA does not
     * exist yet, and afterFirstLayout raises activity_resume itself.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * The hook receives only the request and result codes; the intent goes to
     * processBA.onActivityResult alone.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        processBA.onActivityResult(requestCode, resultCode, intent);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    /**
     * Raises the globals event, which _globals handles by building fresh wrappers and resetting
     * the per-instance values.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Raises activity_permissionresult once per permission, with the permission name and whether
     * its grant result equals 0, which is PackageManager.PERMISSION_GRANTED. The WaitFor calls in
     * the create flow receive these events.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            Object[] args = {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    /**
     * Calls initializeProcessGlobals on the package's main class by reflection; any failure,
     * including a missing class or method, is rethrown as a RuntimeException.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, null);
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Starts the creation state machine with a null parent; it works only through the static
     * fields and mostCurrent.
     */
    public static void _activity_create(boolean firstTime) throws Exception {
        new ResumableSub_Activity_Create(null, firstTime).resume(processBA, null);
    }

    /**
     * Empty bodies: the permission and message-box results are taken by the WaitFor calls in
     * ResumableSub_Activity_Create.
     */
    public static void _activity_permissionresult(String permission, boolean result) throws Exception {}

    public static void _msgbox_result(int result) throws Exception {}

    /**
     * Pauses the background music when the activity pauses; _activity_resume restarts it only if
     * the stored switch is "1".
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
     * Follows the toggle button: unchecked pauses the music and checked plays it, whatever the
     * stored switch value is.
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
     * Reloads the wav asset before every play so each call starts from the beginning; nothing
     * plays unless the beep switch is "1".
     */
    public static String _beep_error() throws Exception {
        if (_beep_sound_switch.equals("1")) {
            _beepwrongplayer.Load(File.getDirAssets(), "beep_wrong.wav");
            _beepwrongplayer.Play();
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
     * Shows the answers for the current page only after the parent password is entered. A
     * cancelled dialog or a wrong password leaves the page unchanged, with no message.
     */
    public static String _btn_answer_click() throws Exception {
        // Input type 2 is InputType.TYPE_CLASS_NUMBER, so the password field takes digits, and
        // password mode masks them.
        mostCurrent._passworddialog.setInputType(2);
        mostCurrent._passworddialog.setPasswordMode(true);
        mostCurrent._passworddialog.setInput("");
        mostCurrent._passworddialog.setHint("");
        mostCurrent._passworddialog.setHintColor(Colors.ARGB(196, 255, 140, 0));
        // The result is first set to CANCEL and then replaced by what Show returns; results are
        // compared as strings made by NumberToString.
        _dialogresult = BA.NumberToString(DialogResponse.CANCEL);
        _dialogresult = BA.NumberToString(mostCurrent._passworddialog.Show("",
                "\u8bf7\u5bb6\u957f\u8f93\u5165\u5bc6\u7801", "", "", "",
                mostCurrent.activityBA, mostCurrent._bmp_password.getObject()));
        Common.Log(_dialogresult);
        if (!_dialogresult.equals(BA.NumberToString(DialogResponse.CANCEL))) {
            String input = mostCurrent._passworddialog.getInput();
            if (input.equals(_password)) {
                _show_answer();
            }
        }
        return "";
    }

    /**
     * Starts from all black and then paints red each slot whose stored result for this page is 0.
     * A page that has not been graded still holds the initial 1s, so it stays all black.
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

    /**
     * Resets all nine word buttons to black, which the grading step reads as right.
     */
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

    // Toggles the clicked word between black and red
    public static String _btn_wd_event_click() throws Exception {
        // Sender is the button that raised the click. Any color other than black, including one
        // set elsewhere, turns back to black. These colors are what _btnnext_click reads when it
        // grades the page.
        ButtonWrapper button = new ButtonWrapper();
        button.setObject((Button) Common.Sender(mostCurrent.activityBA));
        int textColor = button.getTextColor();
        if (textColor == Colors.Black) {
            button.setTextColor(Colors.Red);
        } else {
            button.setTextColor(Colors.Black);
        }
        return "";
    }

    /**
     * Finishes this activity before starting main, so back navigation does not return to the
     * drill.
     */
    public static String _btnback_click() throws Exception {
        mostCurrent._activity.Finish();
        Common.StartActivity(processBA, main.getObject());
        return "";
    }

    /**
     * Moves to the next page, or grades the current page when it is the first ungraded one. The
     * first test requires a full next page: _num_now + 18 must not exceed the row count. With 50
     * rows, _num_now 27 passes (36 <= 41) and 36 fails (45 <= 41 is false).
     */
    public static String _btnnext_click() throws Exception {
        if (_num_now + 9 <= _wordcursor.getRowCount() - 9) {
            // Review mode: the page is already graded, so the step forward needs no password. The
            // new page shows answers if it is graded too, and otherwise the question view.
            if (_num_now < _last_num) {
                _num_now += 9;
                // Example: with _last_num 27 and _num_now stepping to 18, 27 <= 27 holds and
                // answers are shown; stepping to 27 gives 36 <= 27, which is false, so the
                // ungraded page shows as a question.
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
                    String input = mostCurrent._passworddialog.getInput();
                    if (input.equals(_password)) {
                        // Black words count as right, red words as wrong
                        if (mostCurrent._btn_wd_1.getTextColor() == Colors.Black) {
                            // The cursor is positioned on each word's row before its update,
                            // because both update methods read the current cursor row.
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
                        // After grading, the page moves on and _last_num follows it, so the page
                        // just graded becomes reviewable and the running right and wrong totals
                        // are refreshed.
                        _num_now += 9;
                        _last_num = _num_now;
                        _next_question();
                        _show_cishu();
                    }
                }
            }
        } else if (!_is_correct) {
            Common.Msgbox(BA.ObjectToCharSequence("\u672a\u6ce8\u518c\u7248\u53ea\u80fd\u6d4b\u8bd550\u8bcd\uff0c\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u5b8c\u6210\u6ce8\u518c"),
                    BA.ObjectToCharSequence(""), mostCurrent.activityBA);
        }
        return "";
    }

    /**
     * Sets _num_now one page below _last_num, so the click steps straight to the first ungraded
     * page. With _last_num 36, _num_now becomes 27, then 36, and the question view appears.
     */
    public static String _btnnext_longclick() throws Exception {
        _num_now = _last_num - 9;
        _btnnext_click();
        return "";
    }

    /**
     * Steps back one page and shows its answers with their stored colors; pages before the first
     * one are ignored. Next is re-enabled because the earlier page is always below the current
     * one.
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
     * Sets _num_now to 9 so the click's step back lands on page 0, jumping straight to the first
     * page.
     */
    public static String _btnprevious_longclick() throws Exception {
        _num_now = 9;
        _btnprevious_click();
        return "";
    }

    /**
     * Plays the wrong beep without checking the beep switch, unlike _beep_error.
     */
    public static String _button1_click() throws Exception {
        _beepwrongplayer.Load(File.getDirAssets(), "beep_wrong.wav");
        _beepwrongplayer.Play();
        return "";
    }

    /**
     * Adds one point and raises the reward by _my_ratio. For example, points "3" and reward 0.3
     * with ratio 0.1 become 4 and 0.4. Both values are saved and the labels updated.
     */
    public static String _choose_add_jifen_reward() throws Exception {
        _my_jifen = BA.NumberToString(Double.parseDouble(_my_jifen) + 1.0);
        double reward = Double.parseDouble(_my_reward);
        _my_reward = BA.NumberToString(reward + Double.parseDouble(_my_ratio) * 1.0);
        mostCurrent._psettings.Put("", _my_jifen);
        mostCurrent._psettings.Put("myReward", _my_reward);
        // The whole settings map is rewritten on each call, so grading a page writes the file nine
        // times.
        File.WriteMap(_appdir, "R4ENWords_Set.txt", mostCurrent._psettings);
        // NumberFormat2 with at least 1 integer digit, up to 2 decimals, no forced decimals and no
        // grouping shows 4.0 as "4" and 0.45 as "0.45".
        mostCurrent._lblmyjifen.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_jifen), 1, 2, 0, false)));
        mostCurrent._lblmymoney.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_reward), 1, 2, 0, false)));
        return "";
    }

    /**
     * Mirror of _choose_add_jifen_reward: removes one point and one ratio of reward. Nothing stops
     * either value from going below zero.
     */
    public static String _choose_reduce_jifen_reward() throws Exception {
        _my_jifen = BA.NumberToString(Double.parseDouble(_my_jifen) - 1.0);
        double reward = Double.parseDouble(_my_reward);
        _my_reward = BA.NumberToString(reward - Double.parseDouble(_my_ratio) * 1.0);
        mostCurrent._psettings.Put("", _my_jifen);
        mostCurrent._psettings.Put("myReward", _my_reward);
        File.WriteMap(_appdir, "R4ENWords_Set.txt", mostCurrent._psettings);
        mostCurrent._lblmyjifen.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_jifen), 1, 2, 0, false)));
        mostCurrent._lblmymoney.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_reward), 1, 2, 0, false)));
        return "";
    }

    /**
     * Updates the current cursor row's word after a right answer. Two counters are each
     * incremented, with null treated as 0 so they become 1; a third value is read as is, with null
     * giving 0. The ratio is the first counter over (third + first counter).
     */
    public static String _choose_right_shengcitable_update() throws Exception {
        String firstCount;
        if (_wordcursor.GetString("") == null) {
            firstCount = BA.NumberToString(1);
        } else {
            firstCount = BA.NumberToString(Double.parseDouble(_wordcursor.GetString(""))
                    + 1.0);
        }
        String secondCount = _wordcursor.GetString("") == null ? BA.NumberToString(1)
                : BA.NumberToString(Double.parseDouble(_wordcursor.GetString(""))
                + 1.0);
        String otherCount = _wordcursor.GetString("") == null ? BA.NumberToString(0)
                : _wordcursor.GetString("");
        // Example: a first counter stored as 3 becomes 4, and a third value of 2 gives a ratio of
        // 4 / (2 + 4), about 0.667.
        double numerator = Double.parseDouble(firstCount);
        double firstValue = Double.parseDouble(firstCount);
        String ratio = BA.NumberToString(numerator / (Double.parseDouble(otherCount) + firstValue));
        Common.Log(ratio);
        // Quotes in the word are doubled so the SQL literal stays intact
        String word = _wordcursor.GetString("");
        if (word != null) {
            word = word.replace("'", "''");
        }
        _sqlquery = "UPDATE " + _shengcitablename + "" + firstCount.trim()
                + "" + secondCount.trim()
                + "" + ratio.trim() + "' where \u5355\u8bcd='"
                + word + "'";
        // The database is reinitialized before each statement, even though it was opened during
        // creation.
        _database.Initialize(_appdir, _r4words_data, false);
        _database.ExecNonQuery(_sqlquery);
        // Each right answer also earns a point and reward; the wrong variant deducts them instead.
        _choose_add_jifen_reward();
        return "";
    }

    /**
     * Same counter handling as the right variant, but the ratio puts the third value over the
     * total. A first counter of 3 becomes 4 and a third value of 2 gives 2 / (2 + 4), about 0.333.
     */
    public static String _choose_wrong_shengcitable_update() throws Exception {
        String firstCount;
        if (_wordcursor.GetString("") == null) {
            firstCount = BA.NumberToString(1);
        } else {
            firstCount = BA.NumberToString(Double.parseDouble(_wordcursor.GetString(""))
                    + 1.0);
        }
        String secondCount = _wordcursor.GetString("") == null ? BA.NumberToString(1)
                : BA.NumberToString(Double.parseDouble(_wordcursor.GetString(""))
                + 1.0);
        String otherCount;
        if (_wordcursor.GetString("") == null) {
            otherCount = BA.NumberToString(0);
        } else {
            otherCount = _wordcursor.GetString("");
        }
        double numerator = Double.parseDouble(otherCount);
        double firstValue = Double.parseDouble(firstCount);
        String ratio = BA.NumberToString(numerator / (Double.parseDouble(otherCount) + firstValue));
        Common.Log(ratio);
        // Quotes in the word are doubled so the SQL literal stays intact
        String word = _wordcursor.GetString("");
        if (word != null) {
            word = word.replace("'", "''");
        }
        _sqlquery = "UPDATE " + _shengcitablename + "" + firstCount.trim()
                + "" + secondCount.trim()
                + "" + ratio.trim() + "' where \u5355\u8bcd='"
                + word + "'";
        _database.Initialize(_appdir, _r4words_data, false);
        _database.ExecNonQuery(_sqlquery);
        _choose_reduce_jifen_reward();
        return "";
    }

    public static String _cishu_per_show() throws Exception {
        // Index 0 stays empty; indexes 1 to 9 hold the texts of buttons 1 to 9, matching the slot
        // numbering used in _right_ans.
        String[] texts = new String[10];
        Arrays.fill(texts, "");
        texts[1] = mostCurrent._btn_wd_1.getText();
        texts[2] = mostCurrent._btn_wd_2.getText();
        texts[3] = mostCurrent._btn_wd_3.getText();
        texts[4] = mostCurrent._btn_wd_4.getText();
        texts[5] = mostCurrent._btn_wd_5.getText();
        texts[6] = mostCurrent._btn_wd_6.getText();
        texts[7] = mostCurrent._btn_wd_7.getText();
        texts[8] = mostCurrent._btn_wd_8.getText();
        texts[9] = mostCurrent._btn_wd_9.getText();
        mostCurrent._lbltest1.setText(BA.ObjectToCharSequence(""));
        mostCurrent._lbltest2.setText(BA.ObjectToCharSequence(""));
        mostCurrent._lbltest3.setText(BA.ObjectToCharSequence(""));
        mostCurrent._lbltest4.setText(BA.ObjectToCharSequence(""));
        // Single quotes are doubled for the SQL literal
        String escaped = texts[1].replace("'", "''");
        _sqlquery = ""
                + _shengcitablename + " where \u5355\u8bcd = '" + escaped + "'";
        _database.Initialize(_appdir, _r4words_data, false);
        // The query result is read at position 0, so the word has to exist in the table for these
        // reads to return a row.
        _statscursor.setObject(_database.ExecQuery(_sqlquery));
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
        // The stored ratio is shown as a whole percentage: 0.667 times 100 is formatted with no
        // decimals as "67%".
        if (_statscursor.GetString("") != null) {
            mostCurrent._lbltest4.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_statscursor.GetString(""))
                    * 100.0, 1, 0, 0, false) + "%"));
        } else {
            mostCurrent._lbltest4.setText(BA.ObjectToCharSequence("0%"));
        }
        // The remaining eight words are looked up one by one, and each label gets a comma and the
        // next value. Label 1 ends up like "3,0,5,…", with "0" or "0%" standing in for null
        // values.
        for (int i = 2; i <= 9; i++) {
            String escapedText = texts[i].replace("'", "''");
            _sqlquery = ""
                    + _shengcitablename + " where \u5355\u8bcd = '" + escapedText + "'";
            _database.Initialize(_appdir, _r4words_data, false);
            _statscursor.setObject(_database.ExecQuery(_sqlquery));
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
     * Rounds to whole seconds and splits them into minutes and two-digit seconds: 125400 ms gives
     * 125 s, which shows as "2:05".
     */
    public static String _formatelapsedtime(int milliseconds) throws Exception {
        int seconds = (int) Common.Round(milliseconds / 1000.0);
        int minutes = (int) Common.Floor(seconds / 60.0);
        int remainingSeconds = seconds % 60;
        return Common.NumberFormat(minutes, 1, 0) + ":" + Common.NumberFormat(remainingSeconds, 2, 0);
    }

    // Returns the phone id reordered by the stored (or newly generated) digit order
    public static String _get_my_phoneid_g() throws Exception {
        // The order string holds nine digits, and digit i picks the character of _my_phoneid
        // placed at position i. With "012345678" the id comes back unchanged; "102345678" swaps
        // its first two characters.
        String[] digits = new String[9];
        Arrays.fill(digits, "");
        char[] chars = new char[9];
        mostCurrent._pphoneid.Initialize();
        // Without the order file, or with a stored value that is not nine numeric characters, a
        // new random order is made and saved.
        if (File.Exists(_denotedir, "DR4ENwords_Set.txt")) {
            mostCurrent._pphoneid = File.ReadMap(_denotedir, "DR4ENwords_Set.txt");
            _my_phoneid_g = BA.ObjectToString(mostCurrent._pphoneid.Get("my_PhoneID_G"));
            Common.Log(BA.NumberToString(_my_phoneid_g.length()));
            if (_my_phoneid_g.length() == 9) {
                if (!_my_phoneid_g.equals("")) {
                    if (Common.IsNumber(_my_phoneid_g)) {
                        for (int i = 0; i <= 8; i++) {
                            digits[i] = BA.ObjectToString(_my_phoneid_g.charAt(i));
                        }
                        for (int i = 0; i <= 8; i++) {
                            // Each order digit is used as an index into _my_phoneid, which
                            // therefore has to be at least nine characters long.
                            chars[i] = _my_phoneid.charAt((int) Double.parseDouble(digits[i]));
                        }
                        return Common.CharsToString(chars, 0, 9);
                    }
                }
            }
            _my_phoneid_g = "";
            for (int i = 0; i <= 8; i++) {
                // Rnd excludes its upper bound, so each generated digit is between 0 and 7 and the
                // order may repeat characters.
                digits[i] = BA.NumberToString(Common.Rnd(0, 8));
                _my_phoneid_g = _my_phoneid_g + digits[i];
            }
            mostCurrent._pphoneid.Put("my_PhoneID_G", _my_phoneid_g);
            File.WriteMap(_denotedir, "DR4ENwords_Set.txt", mostCurrent._pphoneid);
            for (int i = 0; i <= 8; i++) {
                chars[i] = _my_phoneid.charAt((int) Double.parseDouble(digits[i]));
            }
            return Common.CharsToString(chars, 0, 9);
        }
        _my_phoneid_g = "";
        for (int i = 0; i <= 8; i++) {
            digits[i] = BA.NumberToString(Common.Rnd(0, 8));
            _my_phoneid_g = _my_phoneid_g + digits[i];
        }
        mostCurrent._pphoneid.Put("my_PhoneID_G", _my_phoneid_g);
        File.WriteMap(_denotedir, "DR4ENwords_Set.txt", mostCurrent._pphoneid);
        for (int i = 0; i <= 8; i++) {
            chars[i] = _my_phoneid.charAt((int) Double.parseDouble(digits[i]));
        }
        return Common.CharsToString(chars, 0, 9);
    }

    // Derives the phone code from the last nine IMEI digits or a stored random id
    public static String _get_phone_code() throws Exception {
        String[] digits = new String[9];
        Arrays.fill(digits, "");
        char[] chars = new char[7];
        String imei = mostCurrent._sc.Imei();
        String phoneId;
        // Without an IMEI, a random nine-digit id stored on external storage is used, created if
        // it is missing or malformed, and then reordered through _get_my_phoneid_g.
        if (imei == null) {
            mostCurrent._pserial.Initialize();
            if (File.Exists(_noteskydir, "SR4ENwords_Set.txt")) {
                mostCurrent._pserial = File.ReadMap(_noteskydir, "SR4ENwords_Set.txt");
                _my_phoneid = BA.ObjectToString(mostCurrent._pserial.Get("my_PhoneID"));
                Common.Log(BA.NumberToString(_my_phoneid.length()));
                if (_my_phoneid.length() == 9 && !_my_phoneid.equals("") && Common.IsNumber(_my_phoneid)) {
                    phoneId = _get_my_phoneid_g();
                } else {
                    // Rnd(100000000, 999999999) always gives a nine-digit number, which passes the
                    // length and numeric checks on the next read.
                    _my_phoneid = BA.NumberToString(Common.Rnd(100000000, 999999999));
                    mostCurrent._pserial.Put("my_PhoneID", _my_phoneid);
                    File.WriteMap(_noteskydir, "SR4ENwords_Set.txt", mostCurrent._pserial);
                    phoneId = _get_my_phoneid_g();
                }
            } else {
                _my_phoneid = BA.NumberToString(Common.Rnd(100000000, 999999999));
                mostCurrent._pserial.Put("my_PhoneID", _my_phoneid);
                File.WriteMap(_noteskydir, "SR4ENwords_Set.txt", mostCurrent._pserial);
                phoneId = _get_my_phoneid_g();
            }
        } else {
            // The last nine IMEI characters become the id, so the IMEI must have at least nine
            // characters. The id is saved and the order is reset to identity.
            phoneId = imei.substring(imei.length() - 9);
            mostCurrent._pserial.Initialize();
            _my_phoneid = phoneId;
            mostCurrent._pserial.Put("my_PhoneID", _my_phoneid);
            File.WriteMap(_noteskydir, "SR4ENWords_Set.txt", mostCurrent._pserial);
            _my_phoneid_g = "012345678";
            mostCurrent._pphoneid.Initialize();
            mostCurrent._pphoneid.Put("my_PhoneID_G", _my_phoneid_g);
            File.WriteMap(_denotedir, "DR4ENwords_Set.txt", mostCurrent._pphoneid);
        }
        // The nine id digits are put in a fixed new order, and the code characters are then built
        // from sums of these digits.
        digits[0] = BA.ObjectToString(phoneId.charAt(1));
        digits[1] = BA.ObjectToString(phoneId.charAt(2));
        digits[2] = BA.ObjectToString(phoneId.charAt(5));
        digits[3] = BA.ObjectToString(phoneId.charAt(4));
        digits[4] = BA.ObjectToString(phoneId.charAt(6));
        digits[5] = BA.ObjectToString(phoneId.charAt(0));
        digits[6] = BA.ObjectToString(phoneId.charAt(3));
        digits[7] = BA.ObjectToString(phoneId.charAt(8));
        digits[8] = BA.ObjectToString(phoneId.charAt(7));
        // Positions 0, 2, 4 and 6 are letters: a sum of three digits (0–27) is moved into A–Z,
        // wrapping by 26. A sum of 7 gives 72, "H"; a sum of 27 gives 92 - 26 = 66, "B".
        int letter0 = (int) (Double.parseDouble(digits[1]) + Double.parseDouble(digits[2]) + Double.parseDouble(digits[7]));
        if (letter0 < 26) {
            letter0 += 65;
            chars[0] = Common.Chr(letter0);
        } else {
            letter0 += 65;
            chars[0] = Common.Chr(letter0 - 26);
        }
        int letter2 = (int) (Double.parseDouble(digits[3]) + Double.parseDouble(digits[2]) + Double.parseDouble(digits[8]));
        if (letter2 < 26) {
            letter2 += 65;
            chars[2] = Common.Chr(letter2);
        } else {
            letter2 += 65;
            chars[2] = Common.Chr(letter2 - 26);
        }
        int letter4 = (int) (Double.parseDouble(digits[4]) + Double.parseDouble(digits[1]) + Double.parseDouble(digits[8]));
        if (letter4 < 26) {
            letter4 += 65;
            chars[4] = Common.Chr(letter4);
        } else {
            letter4 += 65;
            chars[4] = Common.Chr(letter4 - 26);
        }
        // Positions 1, 3 and 5 are digits: a sum of two digits (0–18) is moved into "0"–"9",
        // wrapping by 10. A sum of 12 gives 60 - 10 = 50, which is "2".
        int digit1 = (int) (Double.parseDouble(digits[5]) + Double.parseDouble(digits[3]));
        if (digit1 < 10) {
            digit1 += 48;
            chars[1] = Common.Chr(digit1);
        } else {
            digit1 += 48;
            chars[1] = Common.Chr(digit1 - 10);
        }
        int digit3 = (int) (Double.parseDouble(digits[2]) + Double.parseDouble(digits[6]));
        if (digit3 < 10) {
            digit3 += 48;
            chars[3] = Common.Chr(digit3);
        } else {
            digit3 += 48;
            chars[3] = Common.Chr(digit3 - 10);
        }
        int digit5 = (int) (Double.parseDouble(digits[7]) + Double.parseDouble(digits[4]));
        if (digit5 < 10) {
            digit5 += 48;
            chars[5] = Common.Chr(digit5);
        } else {
            digit5 += 48;
            chars[5] = Common.Chr(digit5 - 10);
        }
        double partialSum = Double.parseDouble(digits[5]) + Double.parseDouble(digits[8]);
        int letter6 = (int) (Double.parseDouble(digits[2]) + partialSum);
        if (letter6 < 26) {
            letter6 += 65;
            chars[6] = Common.Chr(letter6);
        } else {
            letter6 += 65;
            chars[6] = Common.Chr(letter6 - 26);
        }
        // The result always has eight characters: "4" followed by the seven computed ones,
        // alternating letter and digit.
        _phone_code = "4" + Common.CharsToString(chars, 0, 7);
        return "";
    }

    // Computes the expected registration serial from the phone code
    public static String _get_phone_serial() throws Exception {
        // Computes _phone_code afresh on every call, so the serial always matches the current
        // device id and stored files.
        char[] codeChars = new char[7];
        char[] serialChars = new char[8];
        _get_phone_code();
        String code = _phone_code;
        // Character 0 of the code, the constant "4", is skipped; codeChars holds the seven
        // computed characters.
        for (int i = 0; i <= 6; i++) {
            codeChars[i] = code.charAt(i + 1);
        }
        // Subtracting 113 (48 + 65) turns a digit character plus a letter character into digit
        // value plus letter index, 0–34, which then wraps into A–Z. For example, "3" and "E" give
        // 3 + 4 = 7, which is "H".
        int value0 = Common.Asc(codeChars[1]) + Common.Asc(codeChars[4]) - 113;
        if (value0 < 26) {
            value0 += 65;
            serialChars[0] = Common.Chr(value0);
        } else {
            value0 += 65;
            serialChars[0] = Common.Chr(value0 - 26);
        }
        int value1 = Common.Asc(codeChars[1]) + Common.Asc(codeChars[3]) + Common.Asc(codeChars[3]) - 144;
        if (value1 < 26) {
            value1 += 65;
            serialChars[1] = Common.Chr(value1);
        } else {
            value1 += 65;
            serialChars[1] = Common.Chr(value1 - 26);
        }
        // Sums over three characters can reach past 51, so these positions wrap by 26 or by 52 to
        // stay inside A–Z.
        int value2 = Common.Asc(codeChars[6]) + Common.Asc(codeChars[4]) + Common.Asc(codeChars[4]) - 178;
        if (value2 < 26) {
            value2 += 65;
            serialChars[2] = Common.Chr(value2);
        } else if (value2 < 52) {
            value2 += 65;
            serialChars[2] = Common.Chr(value2 - 26);
        } else {
            value2 += 65;
            serialChars[2] = Common.Chr(value2 - 52);
        }
        int value3 = Common.Asc(codeChars[0]) + Common.Asc(codeChars[1]) + Common.Asc(codeChars[6]) - 178;
        if (value3 < 26) {
            value3 += 65;
            serialChars[3] = Common.Chr(value3);
        } else if (value3 < 52) {
            value3 += 65;
            serialChars[3] = Common.Chr(value3 - 26);
        } else {
            value3 += 65;
            serialChars[3] = Common.Chr(value3 - 52);
        }
        int value4 = Common.Asc(codeChars[1]) + Common.Asc(codeChars[4]) + Common.Asc(codeChars[5]) - 161;
        if (value4 < 26) {
            value4 += 65;
            serialChars[4] = Common.Chr(value4);
        } else {
            value4 += 65;
            serialChars[4] = Common.Chr(value4 - 26);
        }
        int value5 = Common.Asc(codeChars[4]) + Common.Asc(codeChars[4]) + Common.Asc(codeChars[6]) - 178;
        if (value5 < 26) {
            value5 += 65;
            serialChars[5] = Common.Chr(value5);
        } else if (value5 < 52) {
            value5 += 65;
            serialChars[5] = Common.Chr(value5 - 26);
        } else {
            value5 += 65;
            serialChars[5] = Common.Chr(value5 - 52);
        }
        int value6 = Common.Asc(codeChars[4]) + Common.Asc(codeChars[5]) + Common.Asc(codeChars[1]) - 161;
        if (value6 < 26) {
            value6 += 65;
            serialChars[6] = Common.Chr(value6);
        } else {
            value6 += 65;
            serialChars[6] = Common.Chr(value6 - 26);
        }
        int value7 = Common.Asc(codeChars[0]) + Common.Asc(codeChars[5]) - 113;
        if (value7 < 26) {
            value7 += 65;
            serialChars[7] = Common.Chr(value7);
        } else {
            value7 += 65;
            serialChars[7] = Common.Chr(value7 - 26);
        }
        // The checksum replaces one serial character. Its index comes from code character 5, a
        // digit: 0–6 are used directly and 7–9 become 1–3. Its value is reduced below 10 by
        // removing whole tens.
        int checksum = Common.Asc(codeChars[1]) + Common.Asc(codeChars[3]) + Common.Asc(codeChars[5]) + Common.Asc(codeChars[1]) - 192;
        int checksumIndex = Common.Asc(codeChars[5]) - 48;
        if (checksumIndex > 6) {
            checksumIndex -= 6;
        }
        // A checksum of 40 or more leaves the character at that index unchanged.
        if (checksum < 10) {
            serialChars[checksumIndex] = BA.ObjectToChar(checksum);
        } else if (checksum < 20) {
            serialChars[checksumIndex] = BA.ObjectToChar(checksum - 10);
        } else if (checksum < 30) {
            serialChars[checksumIndex] = BA.ObjectToChar(checksum - 20);
        } else if (checksum < 40) {
            serialChars[checksumIndex] = BA.ObjectToChar(checksum - 30);
        }
        _phone_serial = Common.CharsToString(serialChars, 0, 8);
        return "";
    }

    /**
     * Loads the animation frames from the assets; _load_gif frees the old frames before calling
     * this.
     */
    public static String _loadgifasset() throws Exception {
        mostCurrent._gifdecoder.Load(File.getDirAssets(), "timg (26).gif");
        return "";
    }

    /**
     * Runs on every activity creation through the globals event. It replaces every view wrapper
     * and resets per-instance values, so anything loaded before it is lost.
     */
    public static String _globals() throws Exception {
        mostCurrent._ime = new IME();
        mostCurrent._psettings = new Map();
        mostCurrent._pserial = new Map();
        mostCurrent._pphoneid = new Map();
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
        mostCurrent._sc = new SimCard();
        _use_number_record = 0;
        _my_phone_serial = "";
        _is_correct = false;
        _phone_serial = "";
        _phone_code = "";
        _musicname = "";
        _num_now = 0;
        _last_num = 0;
        // Empty placeholder; the create flow allocates the real table once the row count is known.
        _right_ans = new int[0][];
        int length = _right_ans.length;
        for (int i = 0; i < length; i++) {
            _right_ans[i] = new int[0];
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
        _wordfayintype = 0;
        _wordfayinname = "";
        _dataversion = "";
        _newdataversion = "";
        _gradefilter = "";
        _cbxgradeone = "";
        _cbxgradetwo = "";
        _cbxgradethree = "";
        _cbxgradefour = "";
        _cbxgradefive = "";
        _cbxgradesix = "";
        _back_music_switch = "";
        // Both switches start at "0"; the settings file overrides them when it already exists.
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
        mostCurrent._btnpinyintingxie = new ButtonWrapper();
        _maxtime = "";
        return "";
    }

    /**
     * A tap pauses a running animation; otherwise it restarts the animation from frame 0 by
     * reloading the asset.
     */
    public static String _imageview1_click() throws Exception {
        if (_giftimer.getEnabled()) {
            _giftimer.setEnabled(false);
        } else {
            _load_gif();
        }
        return "";
    }

    public static String _img_beep_switch_click() throws Exception {
        // 1 - "0" gives 1 and 1 - "1" gives 0; NumberToString writes whole numbers without
        // decimals, so the result matches "1" and "0". A stored value that is not numeric makes
        // parseDouble throw.
        _beep_sound_switch = BA.NumberToString(1.0 - Double.parseDouble(_beep_sound_switch));
        if (_beep_sound_switch.equals("1")) {
            mostCurrent._img_beep_switch.setBitmap(mostCurrent._bmp_beep_on.getObject());
        } else {
            mostCurrent._img_beep_switch.setBitmap(mostCurrent._bmp_beep_off.getObject());
        }
        mostCurrent._psettings.Put("beep_sound_switch", _beep_sound_switch);
        File.WriteMap(_appdir, "R4ENWords_Set.txt", mostCurrent._psettings);
        return "";
    }

    /**
     * Same flip as the beep switch, but it also pauses or plays the music right away and saves the
     * new state.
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
        mostCurrent._psettings.Put("back_music_switch", _back_music_switch);
        File.WriteMap(_appdir, "R4ENWords_Set.txt", mostCurrent._psettings);
        return "";
    }

    /**
     * Shows frame 0 with its own delay as the timer interval and then starts the timer;
     * _timer1_tick moves on from there.
     */
    public static String _load_gif() throws Exception {
        mostCurrent._gifdecoder.DisposeFrames();
        _loadgifasset();
        _gifframeindex = 0;
        _giftimer.setInterval(mostCurrent._gifdecoder.Delay(_gifframeindex));
        mostCurrent._imageview1.setBitmap(mostCurrent._gifdecoder.Frame(_gifframeindex));
        _giftimer.setEnabled(true);
        return "";
    }

    /**
     * Shows the words of the page at _num_now and then applies its stored red and black results.
     */
    public static String _next_answer() throws Exception {
        _wordcursor.setPosition(_num_now);
        _show_answer();
        _btn_wd_color_auto();
        return "";
    }

    /**
     * Shows the page at _num_now as a question. _show_pinyin sets it to black, and the stored
     * results are applied after that.
     */
    public static String _next_question() throws Exception {
        _wordcursor.setPosition(_num_now);
        _show_pinyin();
        _btn_wd_color_auto();
        return "";
    }

    /**
     * Builds the static storage paths, each the external storage root joined with a segment from
     * BA.__b, together with the database, cursors, timers and media players shared by all
     * instances.
     */
    public static String _process_globals() throws Exception {
        _permissions = new RuntimePermissions();
        _appdir = "";
        _appdir = File.getDirRootExternal() + BA.__b(new byte[]{}, 386616);
        _noteskydir = "";
        _noteskydir = File.getDirRootExternal() + BA.__b(new byte[]{}, 296942);
        _denotedir = "";
        _denotedir = File.getDirRootExternal() + BA.__b(new byte[]{}, 812355);
        _r4words_data = "";
        _r4words_data = BA.__b(new byte[]{}, 766262);
        _pinyintablename = "";
        _pinyintablename = BA.__b(new byte[]{}, 621198);
        _curs_pinyin = new SQL.CursorWrapper();
        _shengcitablename = "";
        _shengcitablename = BA.__b(new byte[]{}, 685865);
        _curs_shengci = new SQL.CursorWrapper();
        _rowid_pinyin = 0;
        _rowid_shengci = 0;
        _database = new SQL();
        _sqlquery = "";
        _wordcursor = new SQL.CursorWrapper();
        _statscursor = new SQL.CursorWrapper();
        _giftimer = new Timer();
        _sparetimer = new Timer();
        _unusedtimer = new Timer();
        _bgmusicplayer = new MediaPlayerWrapper();
        _beepwrongplayer = new MediaPlayerWrapper();
        _beeprightplayer = new MediaPlayerWrapper();
        return "";
    }

    // Marks the app as registered when the stored serial matches the computed one
    public static String _register_validation() throws Exception {
        // Clears the registered flag first, so any mismatch, including an empty stored serial,
        // leaves the copy unregistered.
        _is_correct = false;
        mostCurrent._psettings.Clear();
        // The map is replaced by the file contents; the create flow writes or reads this file
        // before this check runs.
        mostCurrent._psettings = File.ReadMap(_appdir, "R4ENWords_Set.txt");
        _my_phone_serial = BA.ObjectToString(mostCurrent._psettings.Get("my_Phone_serial"));
        _get_phone_serial();
        String phoneSerial = _phone_serial;
        if (phoneSerial.equals(_my_phone_serial)) {
            _is_correct = true;
        }
        return "";
    }

    /**
     * Reads nine consecutive rows from _num_now onward into the buttons. Callers keep _num_now + 8
     * within the cursor, which _btnnext_click's full-page test ensures when moving forward.
     */
    public static String _show_answer() throws Exception {
        String[] texts = new String[9];
        Arrays.fill(texts, "");
        for (int i = 0; i <= 8; i++) {
            _wordcursor.setPosition(_num_now + i);
            texts[i] = _wordcursor.GetString("");
        }
        mostCurrent._btn_wd_1.setText(BA.ObjectToCharSequence(texts[0]));
        mostCurrent._btn_wd_2.setText(BA.ObjectToCharSequence(texts[1]));
        mostCurrent._btn_wd_3.setText(BA.ObjectToCharSequence(texts[2]));
        mostCurrent._btn_wd_4.setText(BA.ObjectToCharSequence(texts[3]));
        mostCurrent._btn_wd_5.setText(BA.ObjectToCharSequence(texts[4]));
        mostCurrent._btn_wd_6.setText(BA.ObjectToCharSequence(texts[5]));
        mostCurrent._btn_wd_7.setText(BA.ObjectToCharSequence(texts[6]));
        mostCurrent._btn_wd_8.setText(BA.ObjectToCharSequence(texts[7]));
        mostCurrent._btn_wd_9.setText(BA.ObjectToCharSequence(texts[8]));
        return "";
    }

    public static String _show_cishu() throws Exception {
        String rightCount = "0";
        String wrongCount = "0";
        // Walks the graded pages 0, 9, … up to _last_num - 1 and counts 1s and 0s across slots
        // 1–9. With _last_num 18, pages 0 and 9 give 18 results in all.
        int lastIndex = _last_num - 1;
        for (int i = 0; i <= lastIndex; i += 9) {
            for (int j = 1; j <= 9; j++) {
                if (_right_ans[j][i] == 1) {
                    rightCount = BA.NumberToString(Double.parseDouble(rightCount) + 1.0);
                }
                if (_right_ans[j][i] == 0) {
                    wrongCount = BA.NumberToString(Double.parseDouble(wrongCount) + 1.0);
                }
            }
        }
        mostCurrent._lblright_num.setText(BA.ObjectToCharSequence(rightCount));
        mostCurrent._lblwrong_num.setText(BA.ObjectToCharSequence(wrongCount));
        return "";
    }

    /**
     * Fills the buttons the same way as _show_answer but then resets them to black; _next_question
     * repaints them from _right_ans afterwards.
     */
    public static String _show_pinyin() throws Exception {
        String[] texts = new String[9];
        Arrays.fill(texts, "");
        for (int i = 0; i <= 8; i++) {
            _wordcursor.setPosition(_num_now + i);
            texts[i] = _wordcursor.GetString("");
        }
        mostCurrent._btn_wd_1.setText(BA.ObjectToCharSequence(texts[0]));
        mostCurrent._btn_wd_2.setText(BA.ObjectToCharSequence(texts[1]));
        mostCurrent._btn_wd_3.setText(BA.ObjectToCharSequence(texts[2]));
        mostCurrent._btn_wd_4.setText(BA.ObjectToCharSequence(texts[3]));
        mostCurrent._btn_wd_5.setText(BA.ObjectToCharSequence(texts[4]));
        mostCurrent._btn_wd_6.setText(BA.ObjectToCharSequence(texts[5]));
        mostCurrent._btn_wd_7.setText(BA.ObjectToCharSequence(texts[6]));
        mostCurrent._btn_wd_8.setText(BA.ObjectToCharSequence(texts[7]));
        mostCurrent._btn_wd_9.setText(BA.ObjectToCharSequence(texts[8]));
        _btn_wd_color_black();
        return "";
    }

    /**
     * Moves to the next frame and wraps at the frame count, resetting the interval from that
     * frame's own delay. With 3 frames, index 2 moves to 3 and wraps to 0.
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
        if (_bgmusicplayer.IsPlaying()) {}
        return "";
    }

    /**
     * Activity_Create written as a resumable state machine: each WaitFor saves the next state and
     * returns, and the matching event resumes at that state. Each case sets the state for the next
     * pass; continue runs it right away, and break leaves resume until an event arrives.
     */
    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
        /**
         * Bounds and steps of the two nested loops that fill _right_ans; they are kept as fields
         * so the loops survive between passes of the switch.
         */
        int slotLimit;
        int rowLimit;
        int slotStep;
        int rowStep;
        String _permission = "";
        boolean _result = false;
        int _result2 = 0;
        /**
         * State set for the star drawables; only state_enabled is used.
         */
        int[] _states = null;
        int _i = 0;
        int _j = 0;
        pinyintingxie parent;
        boolean _firsttime;

        /**
         * The parent is null when started from _activity_create; the cases use static fields and
         * mostCurrent instead.
         */
        public ResumableSub_Activity_Create(pinyintingxie parent, boolean firstTime) {
            this.parent = parent;
            _firsttime = firstTime;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    // Loads the layout into the fresh wrappers from _globals, then asks for
                    // phone-state permission; state 113 reads the result when it arrives.
                    case 0:
                        state = 1;
                        mostCurrent._activity.LoadLayout("pnlpinyintingxie", mostCurrent.activityBA);
                        mostCurrent._activity.setTitle(BA.ObjectToCharSequence(""));
                        mostCurrent._ime.Initialize("");
                        _bgmusicplayer.Initialize();
                        _permissions.CheckAndRequest(processBA, "android.permission.READ_PHONE_STATE");
                        Common.WaitFor("activity_permissionresult", processBA, this, null);
                        state = 113;
                        break;
                    // A denied permission leads to a message and then to main; a granted one moves
                    // on to the storage permission.
                    case 1:
                        state = 4;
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
                    // Storage permission is needed before any directory, database or settings file
                    // on external storage is touched in the states that follow.
                    case 4:
                        state = 5;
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
                        Common.MsgboxAsync(BA.ObjectToCharSequence(""),
                                BA.ObjectToCharSequence(""), processBA);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 116;
                        break;
                    // States 8 to 19 create each missing directory and copy the bundled database
                    // when the working copy is absent, so later opens find a file.
                    case 8:
                        state = 11;
                        if (!File.Exists(_appdir, "")) {
                            state = 10;
                        }
                        continue;
                    // The directory is created under the external root with a fixed name, while
                    // the existence check uses _appdir.
                    case 10:
                        state = 11;
                        File.MakeDir(File.getDirRootExternal(), "/R4ENWords");
                        continue;
                    case 11:
                        state = 14;
                        if (!File.Exists(_appdir, _r4words_data)) {
                            state = 13;
                        }
                        continue;
                    case 13:
                        state = 14;
                        File.Copy(File.getDirAssets(), _r4words_data, _appdir, _r4words_data);
                        continue;
                    case 14:
                        state = 17;
                        if (!File.Exists(_noteskydir, "")) {
                            state = 16;
                        }
                        continue;
                    case 16:
                        state = 17;
                        File.MakeDir(File.getDirRootExternal(), "/.notesky/.name/temp");
                        continue;
                    case 17:
                        state = 20;
                        if (!File.Exists(_denotedir, "")) {
                            state = 19;
                        }
                        continue;
                    case 19:
                        state = 20;
                        File.MakeDir(File.getDirRootExternal(), "/.denoteblue/.name/temp");
                        continue;
                    // Defaults are set in the statics before the settings file is read or written,
                    // so they remain in force for keys never read.
                    case 20:
                        state = 21;
                        mostCurrent._sc.Initialize(processBA);
                        mostCurrent._psettings.Initialize();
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
                        _dataversion = "0";
                        continue;
                    // The file is created with defaults on first start (state 23) or read back
                    // (state 25); only the read path loads the data version and grade flags.
                    case 21:
                        state = 32;
                        if (!File.Exists(_appdir, "R4ENWords_Set.txt")) {
                            state = 23;
                            continue;
                        }
                        state = 25;
                        continue;
                    case 23:
                        // First start: write the default settings
                        state = 32;
                        mostCurrent._psettings.Put("Password", "");
                        mostCurrent._psettings.Put("back_music_switch", "0");
                        mostCurrent._psettings.Put("MusicType", "0");
                        mostCurrent._psettings.Put("MusicName", "cradle");
                        mostCurrent._psettings.Put("beep_sound_switch", "0");
                        mostCurrent._psettings.Put("my_PhoneCode", "");
                        mostCurrent._psettings.Put("my_Phone_serial", "");
                        mostCurrent._psettings.Put("myRatio", "0.1");
                        mostCurrent._psettings.Put("my_choose_jifen", "0.1");
                        mostCurrent._psettings.Put("my_tingxie_jifen", "1");
                        mostCurrent._psettings.Put("", "0");
                        mostCurrent._psettings.Put("myReward", "0");
                        mostCurrent._psettings.Put("MaxTime", "20");
                        mostCurrent._psettings.Put("wordfayintype", "0");
                        mostCurrent._psettings.Put("wordfayinname", "");
                        mostCurrent._psettings.Put("datavision0", "0");
                        mostCurrent._psettings.Put("cbxGradeOne", true);
                        mostCurrent._psettings.Put("cbxGradeTwo", false);
                        mostCurrent._psettings.Put("cbxGradeThree", false);
                        mostCurrent._psettings.Put("cbxGradeFour", false);
                        mostCurrent._psettings.Put("cbxGradeFive", false);
                        mostCurrent._psettings.Put("", false);
                        // Creation jumps to state 32 and skips the grade reads, so the grade
                        // strings keep the empty values from _globals.
                        File.WriteMap(_appdir, "R4ENWords_Set.txt", mostCurrent._psettings);
                        continue;
                    case 25:
                        state = 26;
                        mostCurrent._psettings = File.ReadMap(_appdir, "R4ENWords_Set.txt");
                        _password = BA.ObjectToString(mostCurrent._psettings.Get("Password"));
                        _back_music_switch = BA.ObjectToString(mostCurrent._psettings.Get("back_music_switch"));
                        // Numeric settings go through ObjectToNumber; text settings are kept as
                        // strings and parsed only where they are used.
                        _musictype = (int) BA.ObjectToNumber(mostCurrent._psettings.Get("MusicType"));
                        _musicname = BA.ObjectToString(mostCurrent._psettings.Get("MusicName"));
                        _beep_sound_switch = BA.ObjectToString(mostCurrent._psettings.Get("beep_sound_switch"));
                        _my_phonecode = BA.ObjectToString(mostCurrent._psettings.Get("my_PhoneCode"));
                        _my_phone_serial = BA.ObjectToString(mostCurrent._psettings.Get("my_Phone_serial"));
                        _my_ratio = BA.ObjectToString(mostCurrent._psettings.Get("myRatio"));
                        _my_choose_jifen = BA.ObjectToString(mostCurrent._psettings.Get("my_choose_jifen"));
                        _my_tingxie_jifen = BA.ObjectToString(mostCurrent._psettings.Get("my_tingxie_jifen"));
                        _my_jifen = BA.ObjectToString(mostCurrent._psettings.Get(""));
                        _my_reward = BA.ObjectToString(mostCurrent._psettings.Get("myReward"));
                        _maxtime = BA.ObjectToString(mostCurrent._psettings.Get("MaxTime"));
                        _wordfayintype = (int) BA.ObjectToNumber(mostCurrent._psettings.Get("wordfayintype"));
                        _wordfayinname = BA.ObjectToString(mostCurrent._psettings.Get("wordfayinname"));
                        continue;
                    // A file without the data-version key keeps the default "0", which triggers
                    // the database replacement in state 35.
                    case 26:
                        state = 31;
                        if (mostCurrent._psettings.ContainsKey("datavision0")) {
                            state = 28;
                        }
                        continue;
                    case 28:
                        state = 31;
                        _dataversion = BA.ObjectToString(mostCurrent._psettings.Get("datavision0"));
                        continue;
                    case 31:
                        state = 32;
                        _cbxgradeone = BA.ObjectToString(mostCurrent._psettings.Get("cbxGradeOne"));
                        _cbxgradetwo = BA.ObjectToString(mostCurrent._psettings.Get("cbxGradeTwo"));
                        _cbxgradethree = BA.ObjectToString(mostCurrent._psettings.Get("cbxGradeThree"));
                        _cbxgradefour = BA.ObjectToString(mostCurrent._psettings.Get("cbxGradeFour"));
                        _cbxgradefive = BA.ObjectToString(mostCurrent._psettings.Get("cbxGradeFive"));
                        _cbxgradesix = BA.ObjectToString(mostCurrent._psettings.Get(""));
                        continue;
                    // The points and reward strings are parsed here, so a non-numeric stored value
                    // makes creation fail at this step.
                    case 32:
                        state = 33;
                        Common.Log(_my_jifen);
                        mostCurrent._lblmyjifen.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_jifen),
                                1, 2, 0, false)));
                        mostCurrent._lblmymoney.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_reward),
                                1, 2, 0, false)));
                        _newdataversion = "1";
                        continue;
                    // Numeric comparison: a stored "0" against the new "1" replaces the database;
                    // once "1" is stored it does not happen again.
                    case 33:
                        state = 36;
                        if (Double.parseDouble(_dataversion) < Double.parseDouble(_newdataversion)) {
                            state = 35;
                        }
                        continue;
                    case 35:
                        // Replace an outdated database with the bundled one
                        state = 36;
                        File.Delete(_appdir, _r4words_data);
                        File.Delete(_appdir, "");
                        File.Delete(_appdir, "");
                        File.Copy(File.getDirAssets(), _r4words_data, _appdir, _r4words_data);
                        Common.ToastMessageShow(BA.ObjectToCharSequence("\u6570\u636e\u5e93\u5df2\u66f4\u65b0"),
                                false);
                        // The new version is saved right after the copy, so a later start does not
                        // replace the database again.
                        mostCurrent._psettings.Put("datavision0", _newdataversion);
                        File.WriteMap(_appdir, "R4ENWords_Set.txt", mostCurrent._psettings);
                        continue;
                    case 36:
                        state = 37;
                        _bgmusicplayer.Load(File.getDirAssets(), _musicname + ".mid");
                        _bgmusicplayer.setLooping(true);
                        _bgmusicplayer.SetVolume(1.0F, 1.0F);
                        // Both timers are bound to the timer1 event name; the GIF timer starts
                        // disabled until _load_gif enables it.
                        _giftimer.Initialize(processBA, "timer1", 1000L);
                        _giftimer.setEnabled(false);
                        _sparetimer.Initialize(processBA, "timer1", 1000L);
                        _beepwrongplayer.Initialize();
                        _beepwrongplayer.setLooping(false);
                        _beepwrongplayer.SetVolume(1.0F, 1.0F);
                        _beeprightplayer.Initialize();
                        _beeprightplayer.setLooping(false);
                        _beeprightplayer.SetVolume(1.0F, 1.0F);
                        // Music follows the toggle's current checked state before the stored
                        // switch is applied in states 37 to 41.
                        _back_music_checkedchange(mostCurrent._back_music.getChecked());
                        mostCurrent._bmp_off.Initialize(File.getDirAssets(), "btnson_inactif.png");
                        mostCurrent._bmp_on.Initialize(File.getDirAssets(), "btnson.png");
                        mostCurrent._bmp_beep_off.Initialize(File.getDirAssets(), "sound_off.png");
                        mostCurrent._bmp_beep_on.Initialize(File.getDirAssets(), "sound_on.png");
                        continue;
                    // With the switch at "0", the off image is shown and the music is paused;
                    // otherwise only the on image is set and playback from the toggle is kept.
                    case 37:
                        state = 42;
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
                        // Both star drawables get one entry for the enabled state, one with
                        // star.png and the other with star1.png.
                        _states = new int[1];
                        _states[0] = android.R.attr.state_enabled;
                        mostCurrent._staronbackground.AddState2(_states, mostCurrent._starbitmap.getObject());
                        mostCurrent._starbitmap.Initialize(Common.LoadBitmap(File.getDirAssets(), "star1.png").getObject());
                        _states[0] = android.R.attr.state_enabled;
                        mostCurrent._staroffbackground.AddState2(_states, mostCurrent._starbitmap.getObject());
                        mostCurrent._bmp_password.Initialize(File.getDirAssets(), "password.png");
                        _is_correct = false;
                        // The registration result decides in state 43 which query is built.
                        _register_validation();
                        continue;
                    case 43:
                        state = 104;
                        if (!_is_correct) {
                            state = 45;
                            continue;
                        }
                        state = 47;
                        continue;
                    // Unregistered copies query the whole table without a grade filter.
                    case 45:
                        state = 104;
                        _sqlquery = "SELECT * FROM " + _pinyintablename
                                + "";
                        continue;
                    case 47:
                        // Registered: restrict the words to the selected grades
                        state = 48;
                        // The filter starts as "(" and each selected grade adds to it. Testing
                        // whether it still equals "(" tells whether a grade is the first one
                        // added, so the first grade and later ones are joined in different forms.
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
                    // Closing the parenthesis makes an empty selection "() ", which state 100
                    // detects.
                    case 99:
                        state = 100;
                        _gradefilter = _gradefilter + ") ";
                        continue;
                    // With no grade selected, the filter is cleared so that it does not add an
                    // empty group to the query.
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
                        _sqlquery = "SELECT * FROM " + _pinyintablename + " where \u5355\u8bcd is not null AND "
                                + _gradefilter
                                + "";
                        continue;
                    // Runs the chosen query and sizes _right_ans to 10 slots by (row count + 1).
                    // With 50 rows, each of the 10 arrays has 51 cells.
                    case 104:
                        state = 105;
                        _database.Initialize(_appdir, _r4words_data, false);
                        _wordcursor.setObject(_database.ExecQuery(_sqlquery));
                        _right_ans = new int[10][];
                        int length = _right_ans.length;
                        int rowCount = _wordcursor.getRowCount() + 1;
                        for (int i = 0; i < length; i++) {
                            _right_ans[i] = new int[rowCount];
                        }
                        Common.Log(BA.NumberToString(_wordcursor.getRowCount()));
                        continue;
                    case 105:
                        // Every answer starts out as right
                        state = 112;
                        // The outer loop runs _i from 0 to 9 inclusive and the inner loop runs _j
                        // from 0 to the row count inclusive, exactly matching the array sizes.
                        // States 117 and 119 test the bounds, and 118 and 120 step.
                        slotStep = 1;
                        slotLimit = 9;
                        _i = 0;
                        state = 117;
                        continue;
                    case 107:
                        state = 108;
                        continue;
                    case 108:
                        state = 111;
                        rowStep = 1;
                        rowLimit = _wordcursor.getRowCount();
                        _j = 0;
                        state = 119;
                        continue;
                    // Loop body: marks one cell as right, then returns to the inner loop's bound
                    // test.
                    case 110:
                        state = 120;
                        _right_ans[_i][_j] = 1;
                        continue;
                    case 111:
                        state = 118;
                        continue;
                    // State -1 ends the machine. Paging restarts at the first page, shown as a
                    // question.
                    case 112:
                        state = -1;
                        _num_now = 0;
                        _last_num = 0;
                        _next_question();
                        continue;
                    // The permission event supplies the permission name and whether it was
                    // granted, in that order, as raised by onRequestPermissionsResult.
                    case 113:
                        state = 1;
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        continue;
                    // After the message is closed, the activity finishes and main starts. The
                    // break returns without another pass, so creation stops here.
                    case 114:
                        state = 4;
                        _result2 = (Integer) result[0];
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
                    // Bound test written for either step sign; with step 1 it runs while _i <= 9
                    // and then leaves for state 112.
                    case 117:
                        state = 112;
                        if (slotStep > 0 && _i <= slotLimit || slotStep < 0 && _i >= slotLimit) {
                            state = 107;
                        }
                        continue;
                    case 118:
                        state = 117;
                        _i = _i + 0 + slotStep;
                        continue;
                    case 119:
                        state = 111;
                        if (rowStep > 0 && _j <= rowLimit || rowStep < 0 && _j >= rowLimit) {
                            state = 110;
                        }
                        continue;
                    case 120:
                        state = 119;
                        _j = _j + 0 + rowStep;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Posted from onResume. It raises activity_resume only if the activity it captured is still
     * current when it runs, so a stale message from a paused instance does nothing.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (pinyintingxie.mostCurrent != null && pinyintingxie.mostCurrent == activity.get()) {
                pinyintingxie.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (pinyintingxie) Resume **");
                pinyintingxie.processBA.raiseEvent(pinyintingxie.mostCurrent._activity, "activity_resume",
                        (Object[]) null);
            }
        }
    }

    /**
     * Raises activity_keypress. An explicit false from the sub lets back finish the activity and
     * passes other keys on; null or true marks the key as handled.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * Returns whether the key was used, so onKeyDown can fall back to the platform default
         * when it was not.
         */
        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean result = (Boolean) pinyintingxie.processBA.raiseEvent2(pinyintingxie.this._activity, false,
                    "activity_keypress", false, keyCode);
            if (result != null && !result) {
                if (keyCode == 4) {
                    pinyintingxie.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    /**
     * Turns a menu click into the item's lowercased event name plus "_click", raised with the item
     * title as sender; it always reports the click as handled.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            pinyintingxie.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the root layout has a width. It then fixes the layout params to the
     * measured size and calls afterFirstLayout once; the flag and the null check stop it for a
     * finished or already laid-out instance.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!pinyintingxie.afterFirstLayout && pinyintingxie.mostCurrent != null) {
                if (pinyintingxie.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // The measured height and width are written into the layout params so the size
                    // stays the same once views are loaded into it.
                    pinyintingxie.mostCurrent.layout.getLayoutParams().height = pinyintingxie.mostCurrent.layout.getHeight();
                    pinyintingxie.mostCurrent.layout.getLayoutParams().width = pinyintingxie.mostCurrent.layout.getWidth();
                    pinyintingxie.afterFirstLayout = true;
                    pinyintingxie.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
