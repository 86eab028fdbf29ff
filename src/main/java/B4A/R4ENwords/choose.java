/*
 * Runs a multiple-choice word quiz screen. The Android lifecycle methods create one process-wide
 * context object, wait for the first layout pass and then raise named events that the static
 * underscore methods below handle. _activity_create is written as a resumable state machine. It
 * asks for two permissions, prepares folders, copies a bundled database to external storage, loads
 * or writes a settings map file, checks a stored registration serial against one derived from a
 * device id, builds a word query and shows the first question. Answers are tracked by question
 * index in two int arrays: _num_now is the question on screen and _last_num is the highest
 * question answered so far. Each scored answer updates per-word counts in the database and point
 * totals in the settings file. Most state lives in static fields, and mostCurrent points at the
 * live instance, so static code reaches views through it only while an instance is resumed.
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

public class choose extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; the static event methods dereference it
	 * for every view, so they assume a resumed instance.
	 */
	public static choose mostCurrent;
	/**
	 * Set by WaitForLayout once the layout has a size and reset by every onCreate, so
	 * afterFirstLayout runs once per created instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create event has been raised in this process; it is passed to
	 * that event and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first instance in the process and reused by every later instance, so state
	 * kept in it outlives single activities.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Holds an instance that paused without finishing, so a later onCreate can finish it and only
     * one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA is null only for the first instance in the process; later instances reuse it
		// and instead finish any older instance that is still alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "B4A.R4ENwords", "B4A.R4ENwords.choose");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (choose).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout raises the resume event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the old weak activity context until afterFirstLayout installs the one for this
        // instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that WaitForLayout works again for this new instance instead of returning
		// early.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here only when startFromActivity returns true; otherwise this
        // method does not schedule it.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width. It then pins the layout params
	 * to the measured size and runs afterFirstLayout once. It stops silently if layout already
	 * finished or no instance is current.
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
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * A newer instance may have become current while this one waited for layout, and in that case
	 * this stale one skips all setup.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "B4A.R4ENwords", "B4A.R4ENwords.choose");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode a SHELL event is raised only for the first instance, and a CREATE event
        // carries the contexts, the activity wrapper and the density before the wrapper is
        // reinitialised.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "B4A.R4ENwords.choose", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come first, then activity globals, so every field is initialised before
        // the create event handlers run.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (choose) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handlers can finish or replace this activity, so the resume steps run only if
		// it is still the current instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (choose) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // From API 11 on, the options menu is rebuilt through reflection so that menu items added
        // during create appear; any failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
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
			// Each stored item becomes one menu entry with its title, its optional icon and, on
			// API 11+, action-bar placement when addToBar is set.
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with the runtime culture, and a click raises
			// "<name>_click".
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Forwards a menu click as the item's "_click" event and passes the item title as the sender;
	 * it always reports the click as consumed.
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
     * Returns this activity class so other screens can start it.
     */
    public static Class<?> getObject() {
		return choose.class;
	}
    /**
     * Null until the first key event, then caches whether a key-press handler exists, so the
     * lookup happens once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18+ the back key is handled later, from a handler post, after onKeyDown has
			// already returned true; other keys are handled at once.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Raises the key-press event, either posted (run) or inline (runDirectly), and decides whether
     * the key counts as consumed.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        @Override
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            // A null result or true means the handler consumed the key. A false result on back
            // finishes the activity, and false on any other key falls through to default handling.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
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
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override
	public void onPause() {
		super.onPause();
        if (_activity == null || this != mostCurrent)
            return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (choose) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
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
        // A destroyed instance must not be finished again by a later onCreate, so the reference is
        // cleared.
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
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance weakly and raises resume only if that same instance is still current when
     * the post runs, so a stale post after a quick pause does nothing.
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
            BA.LogInfo("** Activity (choose) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// The result goes to the runtime with its data; the hook receives only the request and
		// result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the "globals" event, which resets the per-activity fields before activity_create.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
	public void onRequestPermissionsResult(int requestCode,
    	String[] permissions, int[] grantResults) {
    	// Raises one permission event per permission. A grant result of 0,
    	// PackageManager.PERMISSION_GRANTED, is passed as true.
    	for (int i = 0;i < permissions.length;i++) {
    		Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
    		processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    	}

    }
    /**
     * Calls initializeProcessGlobals on the package's main class through reflection; any failure
     * is rethrown unchecked and aborts the create.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public Common __c = null;
/**
 * In-memory copy of R4ENWords_Set.txt in _maindir; each change writes the whole map back to that
 * file.
 */
public Map _settingsmap = null;
/**
 * Maps for the two device-id files, read and written by _get_phone_code and _get_my_phoneid_g.
 */
public Map _phoneidsettings = null;
public Map _phoneidgsettings = null;
public static RuntimePermissions _permissions = null;
public static String _maindir = "";
public static String _noteskydir = "";
public static String _denoteblueDir = "";
public static String _r4words_data = "";
public static String _pinyintablename = "";
public static SQL.CursorWrapper _curs_pinyin = null;
public static String _shengcitablename = "";
public static SQL.CursorWrapper _curs_shengci = null;
public static int _rowid_pinyin = 0;
public static int _rowid_shengci = 0;
public static SQL _database = null;
public static StringUtils _stringutils = null;
/**
 * Shared scratch string: each method that runs SQL builds it just before it executes, so its value
 * only matters right then.
 */
public static String _sqlquery = "";
/**
 * Quiz rows from the main query; _next_question moves it to row _num_now, and the update methods
 * read the answered word from its current row.
 */
public static SQL.CursorWrapper _wordcursor = null;
/**
 * Stats row for the current word, queried again by _cishu_per_show; _is_shou_cang reads the
 * favourite flag from it.
 */
public static SQL.CursorWrapper _statscursor = null;
public GifDecoder _gifdecoder = null;
/**
 * Drives GIF playback through the timer1 event; its interval is reset to each frame's own delay.
 */
public static Timer _giftimer = null;
public static Timer _sparetimer = null;
public static Timer _unusedtimer = null;
public static MediaPlayerWrapper _bgmusicplayer = null;
public static MediaPlayerWrapper _beepwrongplayer = null;
public static MediaPlayerWrapper _beeprightplayer = null;
/**
 * Touch state for the overlay panel: start point, last point, largest distance from start, and
 * whether a press is still being tracked.
 */
public static float _touchstartx = 0f;
public static float _touchstarty = 0f;
public static float _lasttouchx = 0f;
public static float _lasttouchy = 0f;
public static float _movedistance = 0f;
public static boolean _touchtracking = false;
public ImageViewWrapper _imageview1 = null;
/**
 * When true, moves on the overlay panel drag imageview1 by the finger's motion.
 */
public static boolean _img_pressed = false;
public ButtonWrapper _btnspare = null;
public CompoundButtonWrapper.ToggleButtonWrapper _togglespare = null;
public static String _password = "";
public static String _my_phoneid = "";
public static String _my_phoneid_g = "";
public static String _my_phonecode = "";
public static int _musictype = 0;
public CompoundButtonWrapper.ToggleButtonWrapper _back_music = null;
public PanelWrapper _panel1 = null;
public LabelWrapper _lbltitle = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton1 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton2 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton3 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton4 = null;
public PanelWrapper _toppanel = null;
public SimCard _simcard = null;
public static int _use_number_record = 0;
public static String _my_phone_serial = "";
/**
 * Result of _register_validation. When false the word query is unrestricted and a registration
 * message appears after the last question.
 */
public static boolean _is_correct = false;
/**
 * Serial expected for this device, computed by _get_phone_serial and compared with the stored
 * _my_phone_serial.
 */
public static String _phone_serial = "";
public static String _phone_code = "";
public static String _gradefilter = "";
public static String _temptext1 = "";
/**
 * Grade flags kept as strings read from the settings file; the query builder compares them with
 * "true".
 */
public static String _cbxgradeone = "";
public static String _cbxgradetwo = "";
public static String _cbxgradethree = "";
public static String _cbxgradefour = "";
public static String _cbxgradefive = "";
public static String _cbxgradesix = "";
public static String _musicname = "";
/**
 * Set while an answer click is processed, including its one-second pause, so further clicks on the
 * choice buttons are ignored.
 */
public static boolean _answerbusy = false;
/**
 * Index of the question on screen; it equals the cursor row and the index into both answer arrays.
 */
public static int _num_now = 0;
/**
 * Highest question index answered so far. It starts at -1 after create, and _num_now > _last_num
 * means the shown question has not been answered.
 */
public static int _last_num = 0;
/**
 * Sized to row count + 1. _right_ans holds the option slot of the correct word, 1 to 4; _my_ans
 * holds the chosen button's tag as a number, and 0 means no answer yet.
 */
public static int[] _right_ans = null;
public static int[] _my_ans = null;
public static String _pinyin_string = "";
public static String _ans_string = "";
/**
 * Slots 1 to 4 feed the four option labels and slot 0 is never read.
 */
public static String[] _answeroptions = null;
public static String[] _ans_tmp = null;
public ButtonWrapper _btnextra = null;
public ButtonWrapper _btnnext = null;
public ButtonWrapper _btnprevious = null;
/**
 * Point values kept as strings and parsed as double on each use: running total, reward ratio,
 * reward total and the per-answer amounts.
 */
public static String _my_jifen = "";
public static String _my_ratio = "";
public static String _my_reward = "";
public static String _my_choose_jifen = "";
public static String _my_tingxie_jifen = "";
public main _main = null;
public starter _starter = null;
public tingxie _tingxie = null;
public static int _wordfayintype = 0;
public static String _wordfayinname = "";
public LabelWrapper _lbltype = null;
public CanvasWrapper.BitmapWrapper _bmp_off = null;
public CanvasWrapper.BitmapWrapper _bmp_on = null;
public CanvasWrapper.BitmapWrapper _bmp_beep_off = null;
public CanvasWrapper.BitmapWrapper _bmp_beep_on = null;
public BitmapDrawable _backimg_off = null;
public BitmapDrawable _backimg_on = null;
public ImageViewWrapper _imgswitch = null;
/**
 * When the stored data version is lower than _newdataversion, create deletes the database and
 * copies it again from assets.
 */
public static String _dataversion = "";
public static String _newdataversion = "";
public set _set = null;
public pinyinchoose _pinyinchoose = null;
public pinyintingxie _pinyintingxie = null;
public fayinchoose1 _fayinchoose1 = null;
public fayinchoose _fayinchoose = null;
public tingxie2 _tingxie2 = null;
public yinsizhengce _yinsizhengce = null;
public xuexi _xuexi = null;
public CanvasWrapper.BitmapWrapper _bmp_a = null;
public CanvasWrapper.BitmapWrapper _bmp_b = null;
public CanvasWrapper.BitmapWrapper _bmp_c = null;
public CanvasWrapper.BitmapWrapper _bmp_d = null;
public ImageViewWrapper _imga = null;
public ImageViewWrapper _imgb = null;
public ImageViewWrapper _imgc = null;
public ImageViewWrapper _imgd = null;
public ButtonWrapper _btnshoucang = null;
public LabelWrapper _lblshoucang = null;
/**
 * State lists built from star.png and star1.png, used as backgrounds for favourite and
 * non-favourite words.
 */
public StateListDrawable _staronbackground = null;
public StateListDrawable _staroffbackground = null;
public BitmapDrawable _starbitmap = null;
public CanvasWrapper.BitmapWrapper _bmp_error = null;
public CanvasWrapper.BitmapWrapper _bmp_right = null;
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
/**
 * Switches stored as "0" or "1" and flipped by computing 1 minus the value.
 */
public static String _beep_sound_switch = "";
public static String _back_music_switch = "";
public ButtonWrapper _btnback = null;
public static String _maxtime = "";
public static int _gifframeindex = 0;

public static void _activity_create(boolean _firsttime) throws Exception{
// Starts the setup state machine at state 0; its waits return control, and later resume calls
// carry the awaited event's parameters in result.
new ResumableSub_Activity_Create(null, _firsttime).resume(processBA, null);
}
/**
 * Setup as a state machine. Each case names the next state before it works, so a plain continue
 * falls through in order. A waiting case sets a resumption state such as 105 and returns, and the
 * next resume reads that event's parameters from result. State -1 ends it.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(choose parent, boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
choose parent;
boolean _firsttime;
String _permission = "";
boolean _result = false;
int _result2 = 0;
int[] _states = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Later states set text and bitmaps on the view fields, so the layout is loaded before anything
// else.
mostCurrent._activity.LoadLayout("pnlchoose",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(""));
_bgmusicplayer.Initialize();
// Execution stops here until the permission result comes back; it resumes at 105 with the
// permission name and a granted flag.
_permissions.CheckAndRequest(processBA,"android.permission.READ_PHONE_STATE");
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 105;
return;

case 105:
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
continue;

case 1:
// Granted goes straight on to the storage permission at 4; denied goes to 3 for a message first.
this.state = 4;
if (!_result) {
this.state = 3;
}
continue;

case 3:
this.state = 4;
// After the message is closed (state 106) the screen finishes and main starts; resume returns
// without reaching state -1, so the rest of setup never runs.
Common.MsgboxAsync(BA.ObjectToCharSequence("请给APP访问手机识别码权限后重试，用于识别用户唯一性！"),BA.ObjectToCharSequence(""),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 106;
return;

case 106:
this.state = 4;
_result2 = (Integer) result[0];
mostCurrent._activity.Finish();
Common.StartActivity(processBA,main.getObject());
return;

case 4:
this.state = 5;
// Same wait-then-check pattern for the storage permission, resuming at 107 and, on denial, at 7
// and then 108.
_permissions.CheckAndRequest(processBA,"android.permission.WRITE_EXTERNAL_STORAGE");
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 107;
return;

case 107:
this.state = 5;
_permission = (String) result[0];
_result = (Boolean) result[1];
continue;

case 5:
this.state = 8;
if (!_result) {
this.state = 7;
}
continue;

case 7:
this.state = 8;
Common.MsgboxAsync(BA.ObjectToCharSequence(""),BA.ObjectToCharSequence(""),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 108;
return;

case 108:
this.state = 8;
_result2 = (Integer) result[0];
mostCurrent._activity.Finish();
Common.StartActivity(processBA,main.getObject());
return;

case 8:
this.state = 11;
// States 8 to 19 create any missing folders and copy the bundled database only when it is absent,
// so an existing copy keeps its counts.
if (!File.Exists(_maindir,"")) {
this.state = 10;
}
continue;

case 10:
this.state = 11;
File.MakeDir(File.getDirRootExternal(),"/R4ENWords");
continue;

case 11:
this.state = 14;
if (!File.Exists(_maindir,_r4words_data)) {
this.state = 13;
}
continue;

case 13:
this.state = 14;
File.Copy(File.getDirAssets(),_r4words_data,_maindir,_r4words_data);
continue;

case 14:
this.state = 17;
if (!File.Exists(_noteskydir,"")) {
this.state = 16;
}
continue;

case 16:
this.state = 17;
File.MakeDir(File.getDirRootExternal(),"/.notesky/.name/temp");
continue;

case 17:
this.state = 20;
if (!File.Exists(_denoteblueDir,"")) {
this.state = 19;
}
continue;

case 19:
this.state = 20;
File.MakeDir(File.getDirRootExternal(),"/.denoteblue/.name/temp");
continue;

case 20:
this.state = 21;
// Defaults are set before the file is checked, so a first run uses them without reading anything.
mostCurrent._simcard.Initialize(processBA);
mostCurrent._settingsmap.Initialize();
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
_cbxgradeone = BA.ObjectToString(true);
_cbxgradetwo = BA.ObjectToString(false);
_cbxgradethree = BA.ObjectToString(false);
_cbxgradefour = BA.ObjectToString(false);
_cbxgradefive = BA.ObjectToString(false);
_cbxgradesix = BA.ObjectToString(false);
_musicname = "cradle";
continue;

case 21:
this.state = 32;
// A missing settings file goes to 23, which writes defaults; an existing one goes to 25, which
// reads it.
if (!File.Exists(_maindir,"R4ENWords_Set.txt")) {
this.state = 23;
}
else {
this.state = 25;
}
continue;

case 23:
// Writes the defaults as a new file. Memory keeps the values from state 20, so _maxtime stays
// empty and _dataversion stays "0", and state 33 then refreshes the database.
this.state = 32;
mostCurrent._settingsmap.Put("Password","");
mostCurrent._settingsmap.Put("back_music_switch","0");
mostCurrent._settingsmap.Put("MusicType","0");
mostCurrent._settingsmap.Put("MusicName","cradle");
mostCurrent._settingsmap.Put("beep_sound_switch","0");
mostCurrent._settingsmap.Put("my_PhoneCode","");
mostCurrent._settingsmap.Put("my_Phone_serial","");
mostCurrent._settingsmap.Put("myRatio","0.1");
mostCurrent._settingsmap.Put("my_choose_jifen","0.1");
mostCurrent._settingsmap.Put("my_tingxie_jifen","1");
mostCurrent._settingsmap.Put("","0");
mostCurrent._settingsmap.Put("myReward","0");
mostCurrent._settingsmap.Put("MaxTime","20");
mostCurrent._settingsmap.Put("wordfayintype","0");
mostCurrent._settingsmap.Put("wordfayinname","");
mostCurrent._settingsmap.Put("datavision0","0");
mostCurrent._settingsmap.Put("cbxGradeOne",true);
mostCurrent._settingsmap.Put("cbxGradeTwo",false);
mostCurrent._settingsmap.Put("cbxGradeThree",false);
mostCurrent._settingsmap.Put("cbxGradeFour",false);
mostCurrent._settingsmap.Put("cbxGradeFive",false);
mostCurrent._settingsmap.Put("",false);
File.WriteMap(_maindir,"R4ENWords_Set.txt",mostCurrent._settingsmap);
continue;

case 25:
this.state = 26;
// Replaces the map with the file contents, and every value is read from it as a string or number.
mostCurrent._settingsmap = File.ReadMap(_maindir,"R4ENWords_Set.txt");
_password = BA.ObjectToString(mostCurrent._settingsmap.Get("Password"));
_back_music_switch = BA.ObjectToString(mostCurrent._settingsmap.Get("back_music_switch"));
_musictype = (int) (BA.ObjectToNumber(mostCurrent._settingsmap.Get("MusicType")));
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
_wordfayintype = (int) (BA.ObjectToNumber(mostCurrent._settingsmap.Get("wordfayintype")));
_wordfayinname = BA.ObjectToString(mostCurrent._settingsmap.Get("wordfayinname"));
continue;

case 26:
this.state = 31;
// Files without a data-version key keep _dataversion "0" from state 20, so they get the database
// refresh in state 35.
if (mostCurrent._settingsmap.ContainsKey("datavision0")) {
this.state = 28;
}
continue;

case 28:
this.state = 31;
_dataversion = BA.ObjectToString(mostCurrent._settingsmap.Get("datavision0"));
continue;

case 31:
this.state = 32;
_cbxgradeone = BA.ObjectToString(mostCurrent._settingsmap.Get("cbxGradeOne"));
_cbxgradetwo = BA.ObjectToString(mostCurrent._settingsmap.Get("cbxGradeTwo"));
_cbxgradethree = BA.ObjectToString(mostCurrent._settingsmap.Get("cbxGradeThree"));
_cbxgradefour = BA.ObjectToString(mostCurrent._settingsmap.Get("cbxGradeFour"));
_cbxgradefive = BA.ObjectToString(mostCurrent._settingsmap.Get("cbxGradeFive"));
_cbxgradesix = BA.ObjectToString(mostCurrent._settingsmap.Get(""));
continue;

case 32:
this.state = 33;
// Shows points and reward with up to two decimals and no grouping; for example 1.5 shows as "1.5"
// and 0.01 as "0.01".
mostCurrent._lblmyjifen.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_jifen),1,2,0,false)));
mostCurrent._lblmymoney.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_reward),1,2,0,false)));
_newdataversion = "1";
continue;

case 33:
this.state = 36;
// Numeric compare of the stored and current data version: "0" < "1" sends control to 35; an equal
// or higher stored version skips it.
if (Double.parseDouble(_dataversion)<Double.parseDouble(_newdataversion)) {
this.state = 35;
}
continue;

case 35:
this.state = 36;
// The refresh replaces the database with the asset copy, so all word counts in it are reset; the
// new version is then written so it happens once.
File.Delete(_maindir,_r4words_data);
File.Delete(_maindir,"");
File.Delete(_maindir,"");
File.Copy(File.getDirAssets(),_r4words_data,_maindir,_r4words_data);
Common.ToastMessageShow(BA.ObjectToCharSequence("数据库已更新"),false);
mostCurrent._settingsmap.Put("datavision0",_newdataversion);
File.WriteMap(_maindir,"R4ENWords_Set.txt",mostCurrent._settingsmap);
continue;

case 36:
this.state = 37;
_bgmusicplayer.Load(File.getDirAssets(),_musicname+".mid");
_bgmusicplayer.setLooping(true);
_bgmusicplayer.SetVolume(1.0f,1.0f);
// Both timers use the timer1 event, but only _giftimer gets frame intervals and is started by
// _load_gif.
_giftimer.Initialize(processBA,"timer1",1000L);
_giftimer.setEnabled(false);
_sparetimer.Initialize(processBA,"timer1",1000L);
_beepwrongplayer.Initialize();
_beepwrongplayer.setLooping(false);
_beepwrongplayer.SetVolume(1.0f,1.0f);
_beeprightplayer.Initialize();
_beeprightplayer.setLooping(false);
_beeprightplayer.SetVolume(1.0f,1.0f);
// Starts or pauses background music to match the toggle view's current checked state.
_back_music_checkedchange(mostCurrent._back_music.getChecked());
_img_pressed = true;
mostCurrent._bmp_off.Initialize(File.getDirAssets(),"btnson_inactif.png");
mostCurrent._bmp_on.Initialize(File.getDirAssets(),"btnson.png");
continue;

case 37:
this.state = 42;
// "0" shows the off bitmap and pauses the music; any other value shows the on bitmap.
if ((_back_music_switch).equals("0")) {
this.state = 39;
}else {
this.state = 41;
}
continue;

case 39:
this.state = 42;
mostCurrent._imgswitch.setBitmap(mostCurrent._bmp_off.getObject());
_bgmusicplayer.Pause();
continue;

case 41:
this.state = 42;
mostCurrent._imgswitch.setBitmap(mostCurrent._bmp_on.getObject());
continue;

case 42:
this.state = 43;
mostCurrent._bmp_beep_off.Initialize(File.getDirAssets(),"sound_off.png");
mostCurrent._bmp_beep_on.Initialize(File.getDirAssets(),"sound_on.png");
// Sets the beep icon, and also sets the music icon and plays or pauses the music again from
// _back_music_switch.
_img_beep_sound_switch_initialize();
mostCurrent._bmp_a.Initialize(File.getDirAssets(),"A.png");
mostCurrent._bmp_b.Initialize(File.getDirAssets(),"B.png");
mostCurrent._bmp_c.Initialize(File.getDirAssets(),"C.png");
mostCurrent._bmp_d.Initialize(File.getDirAssets(),"D.png");
mostCurrent._bmp_error.Initialize(File.getDirAssets(),"error.png");
mostCurrent._bmp_right.Initialize(File.getDirAssets(),"right.png");
mostCurrent._staronbackground.Initialize();
mostCurrent._staroffbackground.Initialize();
// _starbitmap is loaded twice: star.png goes into the on list and star1.png into the off list, so
// each AddState2 must run before the next load.
mostCurrent._starbitmap.Initialize(Common.LoadBitmap(File.getDirAssets(),"star.png").getObject());
_states = new int[1];
_states[0] = android.R.attr.state_enabled;
mostCurrent._staronbackground.AddState2(_states,mostCurrent._starbitmap.getObject());
mostCurrent._starbitmap.Initialize(Common.LoadBitmap(File.getDirAssets(),"star1.png").getObject());
_states[0] = android.R.attr.state_enabled;
mostCurrent._staroffbackground.AddState2(_states,mostCurrent._starbitmap.getObject());
// Sets _is_correct, which decides the query built in the states that follow.
_register_validation();
continue;

case 43:
this.state = 104;
// Unregistered goes to 45 with a query over the whole table; registered builds a grade filter from
// 47 on.
if (!_is_correct) {
this.state = 45;
}else {
this.state = 47;
}
continue;

case 45:
this.state = 104;
_sqlquery = "SELECT * FROM "+_shengcitablename+"";
continue;

case 47:
this.state = 48;
// States 48 to 98 append one term per checked grade. For grades two to six there is one branch
// when the filter is still "(" (first term) and another when a term already exists.
_gradefilter = "(";
continue;

case 48:
this.state = 53;
if ((_cbxgradeone).equals("true")) {
this.state = 50;
}
continue;

case 50:
this.state = 53;
_gradefilter = _gradefilter+"";
continue;

case 53:
this.state = 54;
continue;

case 54:
this.state = 63;
if ((_cbxgradetwo).equals("true")) {
this.state = 56;
}
continue;

case 56:
this.state = 57;
continue;

case 57:
this.state = 62;
if ((_gradefilter).equals("(")) {
this.state = 59;
}else {
this.state = 61;
}
continue;

case 59:
this.state = 62;
_gradefilter = _gradefilter+"";
continue;

case 61:
this.state = 62;
_gradefilter = _gradefilter+"";
continue;

case 62:
this.state = 63;
continue;

case 63:
this.state = 72;
if ((_cbxgradethree).equals("true")) {
this.state = 65;
}
continue;

case 65:
this.state = 66;
continue;

case 66:
this.state = 71;
if ((_gradefilter).equals("(")) {
this.state = 68;
}else {
this.state = 70;
}
continue;

case 68:
this.state = 71;
_gradefilter = _gradefilter+"";
continue;

case 70:
this.state = 71;
_gradefilter = _gradefilter+"";
continue;

case 71:
this.state = 72;
continue;

case 72:
this.state = 81;
if ((_cbxgradefour).equals("true")) {
this.state = 74;
}
continue;

case 74:
this.state = 75;
continue;

case 75:
this.state = 80;
if ((_gradefilter).equals("(")) {
this.state = 77;
}else {
this.state = 79;
}
continue;

case 77:
this.state = 80;
_gradefilter = _gradefilter+"";
continue;

case 79:
this.state = 80;
_gradefilter = _gradefilter+"";
continue;

case 80:
this.state = 81;
continue;

case 81:
this.state = 90;
if ((_cbxgradefive).equals("true")) {
this.state = 83;
}
continue;

case 83:
this.state = 84;
continue;

case 84:
this.state = 89;
if ((_gradefilter).equals("(")) {
this.state = 86;
}else {
this.state = 88;
}
continue;

case 86:
this.state = 89;
_gradefilter = _gradefilter+"";
continue;

case 88:
this.state = 89;
_gradefilter = _gradefilter+"";
continue;

case 89:
this.state = 90;
continue;

case 90:
this.state = 99;
if ((_cbxgradesix).equals("true")) {
this.state = 92;
}
continue;

case 92:
this.state = 93;
continue;

case 93:
this.state = 98;
if ((_gradefilter).equals("(")) {
this.state = 95;
}else {
this.state = 97;
}
continue;

case 95:
this.state = 98;
_gradefilter = _gradefilter+"";
continue;

case 97:
this.state = 98;
_gradefilter = _gradefilter+"";
continue;

case 98:
this.state = 99;
continue;

case 99:
this.state = 100;
// Closes the filter; with no grade checked it is exactly "() ", and state 102 clears it.
_gradefilter = _gradefilter+") ";
continue;

case 100:
this.state = 103;
if ((_gradefilter).equals("() ")) {
this.state = 102;
}
continue;

case 102:
this.state = 103;
_gradefilter = "";
Common.Log(_gradefilter);
continue;

case 103:
this.state = 104;
Common.Log(_gradefilter);
Common.Log(_maxtime);
// Rows with a null in the given column are excluded, and the grade filter is appended after AND.
_sqlquery = "SELECT * FROM "+_shengcitablename+" WHERE 英文近 is not null AND "+_gradefilter+"";
continue;

case 104:
this.state = -1;
// Opens the database and runs the chosen query; for 30 rows both answer arrays get length 31.
_database.Initialize(_maindir,_r4words_data,false);
_wordcursor.setObject(_database.ExecQuery(_sqlquery));
_right_ans = new int[_wordcursor.getRowCount()+1];
_my_ans = new int[_wordcursor.getRowCount()+1];
Common.Log(BA.NumberToString(_wordcursor.getRowCount()));
_num_now = 0;
// -1 marks question 0 as unanswered, so _next_question picks a random slot for it.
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
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Pausing keeps the track position, so resume continues from the same place.
if (_bgmusicplayer.IsPlaying()) {
_bgmusicplayer.Pause();
 };
return "";
}
public static String  _activity_resume() throws Exception{
// Music restarts on resume only when the switch is "1".
if ((_back_music_switch).equals("1")) {
_bgmusicplayer.Play();};
return "";
}
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
public static String  _back_music_checkedchange(boolean _checked) throws Exception{
if (!_checked) {
_bgmusicplayer.Pause();
 }else {
_bgmusicplayer.Play();
 };
return "";
}
public static String  _beep_error() throws Exception{
// Each beep reloads its file before playing, and plays only when the beep switch is "1".
if ((_beep_sound_switch).equals("1")) {
_beepwrongplayer.Load(File.getDirAssets(),"beep_wrong.wav");
_beepwrongplayer.Play();
};
return "";
}
public static String  _beep_right() throws Exception{
if ((_beep_sound_switch).equals("1")) {
_beeprightplayer.Load(File.getDirAssets(),"beep_right.wav");
_beeprightplayer.Play();
};
return "";
}
public static String  _btn_ini() throws Exception{
// Puts the plain letter images back on all four option markers; callers do this before drawing
// right or wrong marks.
mostCurrent._imga.setBitmap(mostCurrent._bmp_a.getObject());
mostCurrent._imgb.setBitmap(mostCurrent._bmp_b.getObject());
mostCurrent._imgc.setBitmap(mostCurrent._bmp_c.getObject());
mostCurrent._imgd.setBitmap(mostCurrent._bmp_d.getObject());
return "";
}
public static String  _btnback_click() throws Exception{
mostCurrent._activity.Finish();
Common.StartActivity(processBA,main.getObject());
return "";
}
public static void  _btnchoose_click() throws Exception{
// Handles a click on any answer button and runs the scoring state machine; the sender button
// identifies the choice.
ResumableSub_btnChoose_Click rsub = new ResumableSub_btnChoose_Click(null);
rsub.resume(processBA, null);
}
/**
 * Scores one answer. Its tag is compared as a string with the correct slot, for example tag "3"
 * against right answer 3. The choice is recorded, counts and points are updated and the quiz moves
 * on after a one-second pause.
 */
public static class ResumableSub_btnChoose_Click extends BA.ResumableSub {
public ResumableSub_btnChoose_Click(choose parent) {
this.parent = parent;
}
choose parent;
ButtonWrapper _btn = null;
String _str = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
continue;

case 1:
this.state = 6;
// A click during a running answer ends this instance at once; _answerbusy is left as it is for the
// running one to clear.
if (_answerbusy) {
this.state = 3;
}
continue;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
_answerbusy = true;
_btn = new ButtonWrapper();
_btn.setObject((Button)(Common.Sender(mostCurrent.activityBA)));
_str = "";
_str = BA.NumberToString(_right_ans[_num_now]);
continue;

case 7:
this.state = 22;
// Only unanswered questions are scored; a click on an answered one skips to 22 and only clears the
// busy flag.
if (_num_now>_last_num) {
this.state = 9;
}
continue;

case 9:
this.state = 10;
_btn_ini();
// The tag is stored as a number so _change_bmp can compare it with the correct slot.
_my_ans[_num_now] = (int) (BA.ObjectToNumber(_btn.getTag()));
_change_bmp();
continue;

case 10:
this.state = 21;
if ((_btn.getTag()).equals(_str)) {
this.state = 12;
}else {
this.state = 20;
}
continue;

case 12:
this.state = 13;
_beep_right();
continue;

case 13:
this.state = 18;
// Before the last row the question advances (15); on the last row the right answer is counted
// without moving, and unregistered users then see the message.
if (_num_now<_wordcursor.getRowCount()-1) {
this.state = 15;
}else {
// The last question: count its right answer, there is no next one to show
_last_num = _last_num+1;
mostCurrent._lblright_num.setText(BA.ObjectToCharSequence(Common.NumberFormat(Double.parseDouble(mostCurrent._lblright_num.getText())+1.0,1,0)));
_choose_right_shengcitable_update();
if (!_is_correct) {
this.state = 17;
}
}
continue;

case 15:
this.state = 18;
// Both indices advance together, so the next question counts as unanswered and Next stays disabled
// until it is answered.
_num_now = _num_now+1;
_last_num = _last_num+1;
mostCurrent._btnnext.setEnabled(false);
mostCurrent._lblright_num.setText(BA.ObjectToCharSequence(Common.NumberFormat(Double.parseDouble(mostCurrent._lblright_num.getText())+1.0,1,0)));
// The update reads the word from _wordcursor, which still sits on the answered row because only
// _next_question after the pause moves it.
_choose_right_shengcitable_update();
// The pause lets the user see the marks; resume comes back at 23, and _answerbusy stays set the
// whole time.
Common.Sleep(mostCurrent.activityBA,this,1000);
this.state = 23;
return;

case 23:
this.state = 18;
_next_question();
_btn_ini();
continue;

case 17:
this.state = 18;
Common.Msgbox(BA.ObjectToCharSequence("未注册版只能测试50词，请在设置中完成注册"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
continue;

case 18:
this.state = 21;
continue;

case 20:
this.state = 21;
_beep_error();
// A wrong answer marks the question answered without leaving it: with _num_now 4 and _last_num 3
// it becomes 4 and 4, and Next is enabled to move on.
_last_num = _last_num+1;
mostCurrent._lblwrong_num.setText(BA.ObjectToCharSequence(Common.NumberFormat(Double.parseDouble(mostCurrent._lblwrong_num.getText())+1.0,1,0)));
mostCurrent._btnnext.setEnabled(true);
_choose_wrong_shengcitable_update();
continue;

case 21:
this.state = 22;
continue;

case 22:
this.state = -1;
_answerbusy = false;
continue;

default:
continue;
}
}
}
}
public static String  _btnnext_click() throws Exception{
// If the shown question is unanswered nothing moves, so questions cannot be skipped. Otherwise it
// advances one question and draws its marks. If that question is unanswered the marks are cleared
// and Next is disabled, because _change_bmp would otherwise show its correct slot.
if (_num_now<_wordcursor.getRowCount()-1) {
if (_num_now>_last_num) {
 }else {
_num_now = _num_now+1;
_next_question();
_change_bmp();
 };
if (_num_now>_last_num) {
_btn_ini();
mostCurrent._btnnext.setEnabled(false);
 };
 }else {
if (!_is_correct) {
Common.Msgbox(BA.ObjectToCharSequence("未注册版只能测试50词，请在设置中完成注册"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
 };
return "";
}
public static String  _btnnext_longclick() throws Exception{
// Like a Next click, but jumps to the first unanswered question, _last_num + 1, rather than the
// next one.
if (_num_now<_wordcursor.getRowCount()-1) {
if (_num_now>_last_num) {
 }else {
_num_now = _last_num+1;
_next_question();
_change_bmp();
 };
if (_num_now>_last_num) {
_btn_ini();
mostCurrent._btnnext.setEnabled(false);
 };
 }else {
if (!_is_correct) {
Common.Msgbox(BA.ObjectToCharSequence("未注册版只能测试50词，请在设置中完成注册"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
 };
return "";
}
public static String  _btnprevious_click() throws Exception{
// Earlier questions are always answered, so Next is enabled again and their marks are redrawn.
if (_num_now>0) {
_num_now = _num_now-1;
_next_question();
mostCurrent._btnnext.setEnabled(true);
_change_bmp();
_is_shou_cang();
 };
return "";
}
public static String  _btnprevious_longclick() throws Exception{
// Jumps back to the first question with the same redraw steps as a single step back.
if (_num_now>0) {
_num_now = 0;
_next_question();
mostCurrent._btnnext.setEnabled(true);
_change_bmp();
_is_shou_cang();
 };
return "";
}
public static String  _btnshoucang_click() throws Exception{
_lblshoucang_click();
return "";
}
public static String  _button1_click() throws Exception{
// Plays the wrong beep whatever the beep switch says.
_beepwrongplayer.Load(File.getDirAssets(),"beep_wrong.wav");
_beepwrongplayer.Play();
return "";
}
public static String  _change_bmp() throws Exception{
// A correct choice gets only the right mark. A wrong one gets the error mark on the chosen slot
// and the right mark on the correct slot. Values outside 1 to 4, such as 0 for no answer, mark
// nothing for that side.
_btn_ini();
if (_my_ans[_num_now]==_right_ans[_num_now]) {
if (_my_ans[_num_now]==1) {
mostCurrent._imga.setBitmap(mostCurrent._bmp_right.getObject());
 }else if(_my_ans[_num_now]==2) {
mostCurrent._imgb.setBitmap(mostCurrent._bmp_right.getObject());
 }else if(_my_ans[_num_now]==3) {
mostCurrent._imgc.setBitmap(mostCurrent._bmp_right.getObject());
 }else if(_my_ans[_num_now]==4) {
mostCurrent._imgd.setBitmap(mostCurrent._bmp_right.getObject());
 };
 }else {
if (_my_ans[_num_now]==1) {
mostCurrent._imga.setBitmap(mostCurrent._bmp_error.getObject());
 }else if(_my_ans[_num_now]==2) {
mostCurrent._imgb.setBitmap(mostCurrent._bmp_error.getObject());
 }else if(_my_ans[_num_now]==3) {
mostCurrent._imgc.setBitmap(mostCurrent._bmp_error.getObject());
 }else if(_my_ans[_num_now]==4) {
mostCurrent._imgd.setBitmap(mostCurrent._bmp_error.getObject());
 };
if (_right_ans[_num_now]==1) {
mostCurrent._imga.setBitmap(mostCurrent._bmp_right.getObject());
 }else if(_right_ans[_num_now]==2) {
mostCurrent._imgb.setBitmap(mostCurrent._bmp_right.getObject());
 }else if(_right_ans[_num_now]==3) {
mostCurrent._imgc.setBitmap(mostCurrent._bmp_right.getObject());
 }else if(_right_ans[_num_now]==4) {
mostCurrent._imgd.setBitmap(mostCurrent._bmp_right.getObject());
 };
 };
return "";
}
public static String  _choose_add_jifen_reward() throws Exception{
_my_jifen = BA.NumberToString(Double.parseDouble(_my_jifen)+Double.parseDouble(_my_choose_jifen));
_my_reward = BA.NumberToString(Double.parseDouble(_my_reward)+Double.parseDouble(_my_choose_jifen)*Double.parseDouble(_my_ratio));
mostCurrent._settingsmap.Put("",_my_jifen);
mostCurrent._settingsmap.Put("myReward",_my_reward);
File.WriteMap(_maindir,"R4ENWords_Set.txt",mostCurrent._settingsmap);
mostCurrent._lblmyjifen.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_jifen),1,2,0,false)));
mostCurrent._lblmymoney.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_reward),1,2,0,false)));
return "";
}
public static String  _choose_reduce_jifen_reward() throws Exception{
// Mirror of the add method; there is no lower bound, so repeated wrong answers can take both
// totals below zero.
_my_jifen = BA.NumberToString(Double.parseDouble(_my_jifen)-Double.parseDouble(_my_choose_jifen));
_my_reward = BA.NumberToString(Double.parseDouble(_my_reward)-Double.parseDouble(_my_choose_jifen)*Double.parseDouble(_my_ratio));
mostCurrent._settingsmap.Put("",_my_jifen);
mostCurrent._settingsmap.Put("myReward",_my_reward);
File.WriteMap(_maindir,"R4ENWords_Set.txt",mostCurrent._settingsmap);
mostCurrent._lblmyjifen.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_jifen),1,2,0,false)));
mostCurrent._lblmymoney.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_my_reward),1,2,0,false)));
return "";
}
public static String  _choose_right_shengcitable_update() throws Exception{
String newCount;
// A null count column is treated as 0 before incrementing, so the first right answer stores 1.
if (_wordcursor.GetString("")== null) {
newCount = BA.NumberToString(1);
 }else {
newCount = BA.NumberToString(Double.parseDouble(_wordcursor.GetString(""))+1.0);
 };
String newCount2 = _wordcursor.GetString("")== null ? BA.NumberToString(1)
        : BA.NumberToString(Double.parseDouble(_wordcursor.GetString(""))+1.0);
String otherCount = _wordcursor.GetString("")== null ? BA.NumberToString(0)
        : _wordcursor.GetString("");
// Ratio is right/(wrong + right) using the new right count: 3 right and 1 wrong become 4 right and
// 4/5 = 0.8. The new count is at least 1, so the divisor is never zero.
String ratio = BA.NumberToString(Double.parseDouble(newCount)/(Double.parseDouble(otherCount)+Double.parseDouble(newCount)));
Common.Log(ratio);
String word = _wordcursor.GetString("");
// quotes in the word are doubled so they cannot break the SQL string literal
if (word != null) word = word.replace("'","''");
_sqlquery = "UPDATE "+_shengcitablename+""+newCount.trim()+""+newCount2.trim()+""+ratio.trim()+"' where 单词='"+word+"'";
_database.Initialize(_maindir,_r4words_data,false);
_database.ExecNonQuery(_sqlquery);
_choose_add_jifen_reward();
return "";
}
public static String  _choose_wrong_shengcitable_update() throws Exception{
String newCount;
if (_wordcursor.GetString("")== null) {
newCount = BA.NumberToString(1);
 }else {
newCount = BA.NumberToString(Double.parseDouble(_wordcursor.GetString(""))+1.0);
 };
String newCount2 = _wordcursor.GetString("")== null ? BA.NumberToString(1)
        : BA.NumberToString(Double.parseDouble(_wordcursor.GetString(""))+1.0);
String otherCount;
if (_wordcursor.GetString("")== null) {
otherCount = BA.NumberToString(0);
 }else {
otherCount = _wordcursor.GetString("");
 };
// Ratio uses the unchanged right count over the total: 3 right and 1 wrong become 2 wrong and 3/5
// = 0.6.
String ratio = BA.NumberToString(Double.parseDouble(otherCount)/(Double.parseDouble(otherCount)+Double.parseDouble(newCount)));
Common.Log(ratio);
String word = _wordcursor.GetString("");
// quotes in the word are doubled so they cannot break the SQL string literal
if (word != null) word = word.replace("'","''");
_sqlquery = "UPDATE "+_shengcitablename+""+newCount.trim()+""+newCount2.trim()+""+ratio.trim()+"' where 单词='"+word+"'";
_database.Initialize(_maindir,_r4words_data,false);
_database.ExecNonQuery(_sqlquery);
_choose_reduce_jifen_reward();
return "";
}
public static String  _cishu_per_show() throws Exception{
// The current word must not be null, since replace is called on it directly; quotes are doubled
// for the SQL literal.
String word = _wordcursor.GetString("").replace("'","''");
_sqlquery = ""+_shengcitablename+" where 单词 = '"+word+"'";
_database.Initialize(_maindir,_r4words_data,false);
_statscursor.setObject(_database.ExecQuery(_sqlquery));
// Assumes the stats query found at least one row for the word, since row 0 is read without
// checking.
_statscursor.setPosition(0);
if (_statscursor.GetString("")!= null) {
mostCurrent._lblright.setText(BA.ObjectToCharSequence(_statscursor.GetString("")));
 }else {
mostCurrent._lblright.setText(BA.ObjectToCharSequence("0"));
 };
if (_statscursor.GetString("")!= null) {
mostCurrent._lblwrong.setText(BA.ObjectToCharSequence(_statscursor.GetString("")));
 }else {
mostCurrent._lblwrong.setText(BA.ObjectToCharSequence("0"));
 };
if (_statscursor.GetString("")!= null) {
// The stored ratio is shown as a whole percentage, for example 0.8 shows as "80%"; missing values
// show "0" and "0%".
mostCurrent._lblper.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_statscursor.GetString(""))*100.0,1,0,0,false)+"%"));
 }else {
mostCurrent._lblper.setText(BA.ObjectToCharSequence("0%"));
 };
return "";
}
// Formats a time in milliseconds as minutes:seconds.
public static String  _formatmillis(int _millis) throws Exception{
// 125400 ms rounds to 125 s, giving 2 minutes and 5 seconds, shown as "2:05" because seconds are
// padded to two digits.
int totalSeconds = (int) Common.Round(_millis/1000.0);
int minutes = (int) Common.Floor(totalSeconds/60.0);
int seconds = totalSeconds%60;
return Common.NumberFormat(minutes,1,0)+":"+Common.NumberFormat(seconds,2,0);
}
public static float  _touchdeltafromstart(float _x,float _y) throws Exception{
// Manhattan distance from the touch start: from (10,10) to (13,14) it is 3 + 4 = 7.
return (float) (Common.Abs(_touchstartx-_x)+Common.Abs(_touchstarty-_y));
}
// Maps the stored (or newly generated) digit permutation onto the phone id.
public static String  _get_my_phoneid_g() throws Exception{
// Each of the nine stored digits picks the character at that index of _my_phoneid, so _my_phoneid
// needs at least nine characters. Stored "012345678" returns the first nine characters unchanged.
String[] digits = new String[9];
Arrays.fill(digits,"");
char[] idChars = new char[9];
mostCurrent._phoneidgsettings.Initialize();
if (File.Exists(_denoteblueDir,"DR4ENwords_Set.txt")) {
mostCurrent._phoneidgsettings = File.ReadMap(_denoteblueDir,"DR4ENwords_Set.txt");
_my_phoneid_g = BA.ObjectToString(mostCurrent._phoneidgsettings.Get("my_PhoneID_G"));
Common.Log(BA.NumberToString(_my_phoneid_g.length()));
// A stored value is used only when it is nine numeric characters; otherwise a new one is made and
// saved.
if (_my_phoneid_g.length()==9 && !_my_phoneid_g.equals("") && Common.IsNumber(_my_phoneid_g)) {
for (int i = 0; i <= 8; i++) {
digits[i] = BA.ObjectToString(_my_phoneid_g.charAt(i));
}
for (int i = 0; i <= 8; i++) {
idChars[i] = _my_phoneid.charAt((int) Double.parseDouble(digits[i]));
}
return Common.CharsToString(idChars,0,9);
 };
 };
_my_phoneid_g = "";
for (int i = 0; i <= 8; i++) {
// New digits are drawn one by one and independently, so they can repeat and the mapping is not
// always a permutation.
digits[i] = BA.NumberToString(Common.Rnd(0,8));
_my_phoneid_g = _my_phoneid_g+digits[i];
}
mostCurrent._phoneidgsettings.Put("my_PhoneID_G",_my_phoneid_g);
File.WriteMap(_denoteblueDir,"DR4ENwords_Set.txt",mostCurrent._phoneidgsettings);
for (int i = 0; i <= 8; i++) {
idChars[i] = _my_phoneid.charAt((int) Double.parseDouble(digits[i]));
}
return Common.CharsToString(idChars,0,9);
}
// Derives the phone code from the last nine IMEI digits, or from a stored random id.
public static String  _get_phone_code() throws Exception{
String[] digits = new String[9];
Arrays.fill(digits,"");
char[] codeChars = new char[7];
// With an IMEI its last nine characters are the id and the stored mapping becomes the identity.
// Without one, a random nine-digit id from storage or a new one is mapped through
// _get_my_phoneid_g.
String imei = mostCurrent._simcard.Imei();
String idDigits;
if (imei == null) {
mostCurrent._phoneidsettings.Initialize();
if (File.Exists(_noteskydir,"SR4ENwords_Set.txt")) {
mostCurrent._phoneidsettings = File.ReadMap(_noteskydir,"SR4ENwords_Set.txt");
_my_phoneid = BA.ObjectToString(mostCurrent._phoneidsettings.Get("my_PhoneID"));
Common.Log(BA.NumberToString(_my_phoneid.length()));
// A stored id that is not nine numeric characters is replaced by a new random number and saved.
if (!(_my_phoneid.length()==9 && !_my_phoneid.equals("") && Common.IsNumber(_my_phoneid))) {
_my_phoneid = BA.NumberToString(Common.Rnd(100000000,999999999));
mostCurrent._phoneidsettings.Put("my_PhoneID",_my_phoneid);
File.WriteMap(_noteskydir,"SR4ENwords_Set.txt",mostCurrent._phoneidsettings);
 };
 }else {
_my_phoneid = BA.NumberToString(Common.Rnd(100000000,999999999));
mostCurrent._phoneidsettings.Put("my_PhoneID",_my_phoneid);
File.WriteMap(_noteskydir,"SR4ENwords_Set.txt",mostCurrent._phoneidsettings);
 };
idDigits = _get_my_phoneid_g();
 }else {
idDigits = imei.substring(imei.length()-9);
mostCurrent._phoneidsettings.Initialize();
_my_phoneid = idDigits;
mostCurrent._phoneidsettings.Put("my_PhoneID",_my_phoneid);
File.WriteMap(_noteskydir,"SR4ENWords_Set.txt",mostCurrent._phoneidsettings);
_my_phoneid_g = "012345678";
mostCurrent._phoneidgsettings.Initialize();
mostCurrent._phoneidgsettings.Put("my_PhoneID_G",_my_phoneid_g);
File.WriteMap(_denoteblueDir,"DR4ENwords_Set.txt",mostCurrent._phoneidgsettings);
 };
// The nine id digits are reordered first; for id "123456789" this gives 2,3,6,5,7,1,4,9,8.
digits[0] = BA.ObjectToString(idDigits.charAt(1));
digits[1] = BA.ObjectToString(idDigits.charAt(2));
digits[2] = BA.ObjectToString(idDigits.charAt(5));
digits[3] = BA.ObjectToString(idDigits.charAt(4));
digits[4] = BA.ObjectToString(idDigits.charAt(6));
digits[5] = BA.ObjectToString(idDigits.charAt(0));
digits[6] = BA.ObjectToString(idDigits.charAt(3));
digits[7] = BA.ObjectToString(idDigits.charAt(8));
digits[8] = BA.ObjectToString(idDigits.charAt(7));
// Letter positions use a digit sum mapped to 'A'+sum, wrapping after 26, so 18 gives 'S' and 27
// gives 'B'. Digit positions use a two-digit sum mod 10, so 10 gives '0'. Id "123456789" gives
// "S6T0S6P".
int sum = (int) (Double.parseDouble(digits[1])+Double.parseDouble(digits[2])+Double.parseDouble(digits[7]));
codeChars[0] = Common.Chr(sum < 26 ? sum+65 : sum+65-26);
sum = (int) (Double.parseDouble(digits[3])+Double.parseDouble(digits[2])+Double.parseDouble(digits[8]));
codeChars[2] = Common.Chr(sum < 26 ? sum+65 : sum+65-26);
sum = (int) (Double.parseDouble(digits[4])+Double.parseDouble(digits[1])+Double.parseDouble(digits[8]));
codeChars[4] = Common.Chr(sum < 26 ? sum+65 : sum+65-26);
sum = (int) (Double.parseDouble(digits[5])+Double.parseDouble(digits[3]));
codeChars[1] = Common.Chr(sum < 10 ? sum+48 : sum+48-10);
sum = (int) (Double.parseDouble(digits[2])+Double.parseDouble(digits[6]));
codeChars[3] = Common.Chr(sum < 10 ? sum+48 : sum+48-10);
sum = (int) (Double.parseDouble(digits[7])+Double.parseDouble(digits[4]));
codeChars[5] = Common.Chr(sum < 10 ? sum+48 : sum+48-10);
double partial = Double.parseDouble(digits[5])+Double.parseDouble(digits[8]);
sum = (int) (Double.parseDouble(digits[2])+partial);
codeChars[6] = Common.Chr(sum < 26 ? sum+65 : sum+65-26);
// The result goes into _phone_code with a leading "4", eight characters in all; the return value
// is always empty.
_phone_code = "4"+Common.CharsToString(codeChars,0,7);
return "";
}
// Derives the expected registration serial from the phone code.
public static String  _get_phone_serial() throws Exception{
char[] codeChars = new char[7];
char[] serialChars = new char[8];
_get_phone_code();
String code = _phone_code;
// Skips the leading character of the code, so codeChars holds its seven derived characters.
for (int i = 0; i <= 6; i++) {
codeChars[i] = code.charAt(i+1);
}
// Each serial character comes from a sum of character codes minus a fixed offset, turned into a
// letter with a wrap of 26 or, where three codes are added, of 26 or 52.
int sum = Common.Asc(codeChars[1])+Common.Asc(codeChars[4])-113;
serialChars[0] = Common.Chr(sum < 26 ? sum+65 : sum+65-26);
sum = Common.Asc(codeChars[1])+Common.Asc(codeChars[3])+Common.Asc(codeChars[3])-144;
serialChars[1] = Common.Chr(sum < 26 ? sum+65 : sum+65-26);
sum = Common.Asc(codeChars[6])+Common.Asc(codeChars[4])+Common.Asc(codeChars[4])-178;
serialChars[2] = Common.Chr(sum < 26 ? sum+65 : (sum < 52 ? sum+65-26 : sum+65-52));
sum = Common.Asc(codeChars[0])+Common.Asc(codeChars[1])+Common.Asc(codeChars[6])-178;
serialChars[3] = Common.Chr(sum < 26 ? sum+65 : (sum < 52 ? sum+65-26 : sum+65-52));
sum = Common.Asc(codeChars[1])+Common.Asc(codeChars[4])+Common.Asc(codeChars[5])-161;
serialChars[4] = Common.Chr(sum < 26 ? sum+65 : sum+65-26);
sum = Common.Asc(codeChars[4])+Common.Asc(codeChars[4])+Common.Asc(codeChars[6])-178;
serialChars[5] = Common.Chr(sum < 26 ? sum+65 : (sum < 52 ? sum+65-26 : sum+65-52));
sum = Common.Asc(codeChars[4])+Common.Asc(codeChars[5])+Common.Asc(codeChars[1])-161;
serialChars[6] = Common.Chr(sum < 26 ? sum+65 : sum+65-26);
sum = Common.Asc(codeChars[0])+Common.Asc(codeChars[5])-113;
serialChars[7] = Common.Chr(sum < 26 ? sum+65 : sum+65-26);
int checkValue = Common.Asc(codeChars[1])+Common.Asc(codeChars[3])+Common.Asc(codeChars[5])+Common.Asc(codeChars[1])-192;
// The digit at code position 5 chooses a serial position, with 7, 8 and 9 folded to 1, 2 and 3, so
// only positions 0 to 6 can be overwritten.
int checkPos = Common.Asc(codeChars[5])-48;
if (checkPos > 6) {
checkPos -= 6;
}
// A check value of 40 or more leaves the chosen position unchanged.
if (checkValue < 10) {
serialChars[checkPos] = BA.ObjectToChar(checkValue);
 }else if (checkValue < 20) {
serialChars[checkPos] = BA.ObjectToChar(checkValue-10);
 }else if (checkValue < 30) {
serialChars[checkPos] = BA.ObjectToChar(checkValue-20);
 }else if (checkValue < 40) {
serialChars[checkPos] = BA.ObjectToChar(checkValue-30);
 };
_phone_serial = Common.CharsToString(serialChars,0,8);
return "";
}
public static String  _globals() throws Exception{
// Runs on every create before activity_create, giving this instance fresh maps, view wrappers,
// bitmaps and zero-length answer arrays.
mostCurrent._settingsmap = new Map();
mostCurrent._phoneidsettings = new Map();
mostCurrent._phoneidgsettings = new Map();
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
_temptext1 = "";
_cbxgradeone = "";
_cbxgradetwo = "";
_cbxgradethree = "";
_cbxgradefour = "";
_cbxgradefive = "";
_cbxgradesix = "";
_musicname = "";
_answerbusy = false;
mostCurrent._btnextra = new ButtonWrapper();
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
Arrays.fill(_answeroptions,"");
_ans_tmp = new String[0];
Arrays.fill(_ans_tmp,"");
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
public static String  _imageview1_click() throws Exception{
// Toggles the animation: a running timer is stopped, and otherwise the GIF reloads from frame 0.
_img_pressed = true;
if (_giftimer.getEnabled()) {
_giftimer.setEnabled(false);
 }else {
_load_gif();
 };
return "";
}
public static String  _img_beep_sound_switch_initialize() throws Exception{
// Sets both switch icons from their stored values and plays or pauses the music to match.
if ((_beep_sound_switch).equals("1")) {
mostCurrent._img_beep_switch.setBitmap(mostCurrent._bmp_beep_on.getObject());
 }else {
mostCurrent._img_beep_switch.setBitmap(mostCurrent._bmp_beep_off.getObject());
 };
if ((_back_music_switch).equals("0")) {
mostCurrent._imgswitch.setBitmap(mostCurrent._bmp_off.getObject());
_bgmusicplayer.Pause();
 }else {
mostCurrent._imgswitch.setBitmap(mostCurrent._bmp_on.getObject());
_bgmusicplayer.Play();
 };
return "";
}
public static String  _img_beep_switch_click() throws Exception{
// Flips "1" to "0" and back, then saves the new value right away.
_beep_sound_switch = BA.NumberToString(1.0-Double.parseDouble(_beep_sound_switch));
if ((_beep_sound_switch).equals("1")) {
mostCurrent._img_beep_switch.setBitmap(mostCurrent._bmp_beep_on.getObject());
 }else {
mostCurrent._img_beep_switch.setBitmap(mostCurrent._bmp_beep_off.getObject());
 };
mostCurrent._settingsmap.Put("beep_sound_switch",_beep_sound_switch);
File.WriteMap(_maindir,"R4ENWords_Set.txt",mostCurrent._settingsmap);
return "";
}
public static String  _imgswitch_click() throws Exception{
// Flips the music switch, plays or pauses to match, and saves the setting.
_back_music_switch = BA.NumberToString(1.0-Double.parseDouble(_back_music_switch));
if ((_back_music_switch).equals("0")) {
mostCurrent._imgswitch.setBitmap(mostCurrent._bmp_off.getObject());
_bgmusicplayer.Pause();
 }else {
mostCurrent._imgswitch.setBitmap(mostCurrent._bmp_on.getObject());
_bgmusicplayer.Play();
 };
mostCurrent._settingsmap.Put("back_music_switch",_back_music_switch);
File.WriteMap(_maindir,"R4ENWords_Set.txt",mostCurrent._settingsmap);
return "";
}
public static String  _is_shou_cang() throws Exception{
// Reads the favourite flag from _statscursor, so _cishu_per_show must have positioned it for the
// current word first.
if (_statscursor.GetInt("")==1) {
mostCurrent._btnshoucang.setBackground(mostCurrent._staronbackground.getObject());
mostCurrent._lblshoucang.setText(BA.ObjectToCharSequence(""));
 }else {
mostCurrent._btnshoucang.setBackground(mostCurrent._staroffbackground.getObject());
mostCurrent._lblshoucang.setText(BA.ObjectToCharSequence(""));
 };
return "";
}
public static String  _lblshoucang_click() throws Exception{
// The label text decides which star to show, and then the database flag for the current word is
// flipped.
if (mostCurrent._lblshoucang.getText().equals("")) {
mostCurrent._btnshoucang.setBackground(mostCurrent._staronbackground.getObject());
mostCurrent._lblshoucang.setText(BA.ObjectToCharSequence(""));
Common.ToastMessageShow(BA.ObjectToCharSequence(""),false);
 }else {
mostCurrent._btnshoucang.setBackground(mostCurrent._staroffbackground.getObject());
mostCurrent._lblshoucang.setText(BA.ObjectToCharSequence(""));
 };
_shoucang_shengcitable_update();
return "";
}
public static String  _load_gif() throws Exception{
// Frees the previous frames before loading again, then shows frame 0 and starts the timer at that
// frame's delay.
mostCurrent._gifdecoder.DisposeFrames();
_loadgiffromassets();
_gifframeindex = 0;
_giftimer.setInterval(mostCurrent._gifdecoder.Delay(_gifframeindex));
mostCurrent._imageview1.setBitmap(mostCurrent._gifdecoder.Frame(_gifframeindex));
_giftimer.setEnabled(true);
return "";
}
public static String  _loadgiffromassets() throws Exception{
mostCurrent._gifdecoder.Load(File.getDirAssets(),"timg (26).gif");
return "";
}
public static String  _next_question() throws Exception{
// Moves the cursor to the current question and refreshes its stats, then sets the title and grows
// it to its measured text height plus 10.
_wordcursor.setPosition(_num_now);
_cishu_per_show();
_pinyin_string = _wordcursor.GetString("");
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(""+_pinyin_string+"” 对应的单词。"));
mostCurrent._lbltitle.setHeight(_stringutils.MeasureMultilineTextHeight(mostCurrent._lbltitle.getObject(),BA.ObjectToCharSequence(mostCurrent._lbltitle.getText()))+10);
_ans_string = ""+_wordcursor.GetString("");
if (_ans_string!= null) {
// Only unanswered questions get a new random slot, so going back shows the options in the same
// order as before.
if (_num_now>_last_num) {
_right_ans[_num_now] = Common.Rnd(1,5);
 };
// The split must give at least three parts, because three wrong options are read by index.
_ans_tmp = Regex.Split("",_ans_string);
// Cases 0 to 3 put the correct word in slots 1 to 4. With right answer 3 the options are part 0,
// part 1, the correct word, part 2.
switch (BA.switchObjectToInt(_right_ans[_num_now],1,2,3,4)) {
case 0: {
_answeroptions[1] = _wordcursor.GetString("");
_answeroptions[2] = _ans_tmp[0];
_answeroptions[3] = _ans_tmp[1];
_answeroptions[4] = _ans_tmp[2];
 break; }
case 1: {
_answeroptions[1] = _ans_tmp[0];
_answeroptions[2] = _wordcursor.GetString("");
_answeroptions[3] = _ans_tmp[1];
_answeroptions[4] = _ans_tmp[2];
 break; }
case 2: {
_answeroptions[1] = _ans_tmp[0];
_answeroptions[2] = _ans_tmp[1];
_answeroptions[3] = _wordcursor.GetString("");
_answeroptions[4] = _ans_tmp[2];
 break; }
case 3: {
_answeroptions[1] = _ans_tmp[0];
_answeroptions[2] = _ans_tmp[1];
_answeroptions[3] = _ans_tmp[2];
_answeroptions[4] = _wordcursor.GetString("");
 break; }
default:
 break;
}
;
mostCurrent._lbla.setText(BA.ObjectToCharSequence(_answeroptions[1]));
mostCurrent._lblb.setText(BA.ObjectToCharSequence(_answeroptions[2]));
mostCurrent._lblc.setText(BA.ObjectToCharSequence(_answeroptions[3]));
mostCurrent._lbld.setText(BA.ObjectToCharSequence(_answeroptions[4]));
_is_shou_cang();
 };
return "";
}
public static String  _process_globals() throws Exception{
// Process-wide objects kept across activity instances: folders under the external storage root,
// file and table names, the database, cursors, timers and media players.
_permissions = new RuntimePermissions();
_maindir = "";
_maindir = File.getDirRootExternal()+BA.__b(new byte[]{}, 765599);
_noteskydir = "";
_noteskydir = File.getDirRootExternal()+BA.__b(new byte[]{}, 11535);
_denoteblueDir = "";
_denoteblueDir = File.getDirRootExternal()+BA.__b(new byte[]{}, 972120);
_r4words_data = "";
_r4words_data = BA.__b(new byte[]{}, 191273);
_pinyintablename = "";
_pinyintablename = BA.__b(new byte[]{}, 733291);
_curs_pinyin = new SQL.CursorWrapper();
_shengcitablename = "";
_shengcitablename = BA.__b(new byte[]{}, 576987);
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
_touchstartx = 0f;
_touchstarty = 0f;
_lasttouchx = 0f;
_lasttouchy = 0f;
_movedistance = 0f;
_touchtracking = false;
_img_pressed = false;
return "";
}
public static String  _register_validation() throws Exception{
_is_correct = false;
// Reloads the settings file, replacing the in-memory map, before comparing the stored serial with
// the one derived now; any mismatch leaves _is_correct false.
mostCurrent._settingsmap.Clear();
mostCurrent._settingsmap = File.ReadMap(_maindir,"R4ENWords_Set.txt");
_my_phone_serial = BA.ObjectToString(mostCurrent._settingsmap.Get("my_Phone_serial"));
_get_phone_serial();
if (_phone_serial.equals(_my_phone_serial)) {
_is_correct = true;};
return "";
}
public static String  _sendtouchtoviewat(PanelWrapper _pnl,int _x,int _y,String _action) throws Exception{
// Converts the point to panel coordinates and checks children from the last index down, with
// strict bounds so points on an edge hit nothing.
int _localx = _x-_pnl.getLeft();
int _localy = _y-_pnl.getTop();
for (int _i = _pnl.getNumberOfViews()-1; _i >= 0; _i--) {
ConcreteViewWrapper _vw = _pnl.GetView(_i);
if (((_vw.getLeft()<_localx) && (_vw.getLeft()+_vw.getWidth()>_localx)) && ((_vw.getTop()<_localy) && (_vw.getTop()+_vw.getHeight()>_localy))) {
Reflection _ref = new Reflection();
_ref.Target = _vw.getObject();
switch (BA.switchObjectToInt(_action,"DOWN","","CLICK")) {
case 0: {
_ref.RunMethod2("setPressed","True","java.lang.boolean");
 break; }
case 1: {
_ref.RunMethod2("setPressed","False","java.lang.boolean");
 break; }
case 2: {
// A click on an edit field only makes it focusable in touch mode; any other view gets
// performClick.
if (_vw.getObjectOrNull() instanceof EditText) {
_ref.RunMethod2("setFocusableInTouchMode","True","java.lang.boolean");
 }else {
_ref.RunMethod("performClick");
 };
 break; }
default:
 break;
}
;
// only the topmost view under the point gets the event
break;
 };
 }
return "";
}
public static String  _shoucang_shengcitable_update() throws Exception{
String flag;
// A flag of 0 becomes "1" and any other value becomes "0", so the favourite flag toggles for the
// word on the cursor row.
if (_wordcursor.GetInt("")==0) {
flag = "1";
 }else {
flag = "0";
 };
String word = _wordcursor.GetString("");
// quotes in the word are doubled so they cannot break the SQL string literal
if (word != null) word = word.replace("'","''");
_sqlquery = "UPDATE "+_shengcitablename+""+flag.trim()+"' where 单词='"+word+"'";
_database.Initialize(_maindir,_r4words_data,false);
_database.ExecNonQuery(_sqlquery);
return "";
}
public static String  _timer1_tick() throws Exception{
// Advances one frame and wraps to 0 after the last. Each frame sets its own delay as the next
// interval, so uneven GIF timing is kept.
_gifframeindex = _gifframeindex+1;
if (_gifframeindex>=mostCurrent._gifdecoder.getFrameCount()) {
_gifframeindex = 0;};
_giftimer.setInterval(mostCurrent._gifdecoder.Delay(_gifframeindex));
mostCurrent._imageview1.setBitmap(mostCurrent._gifdecoder.Frame(_gifframeindex));
return "";
}
public static String  _timer2_tick() throws Exception{
if (_bgmusicplayer.IsPlaying()) {
 };
return "";
}
public static String  _transparentpanelontop_touch(int _action,float _x,float _y) throws Exception{
// touch actions: 0 = down, 2 = move, 1 = up
switch (BA.switchObjectToInt(_action,0,2,1)) {
case 0: {
// A press goes to the view under the finger and tracking starts with zero distance.
_sendtouchtoviewat(mostCurrent._panel1,(int) (_x),(int) (_y),"DOWN");
_touchstartx = _x;
_touchstarty = _y;
_lasttouchx = _x;
_lasttouchy = _y;
_movedistance = 0f;
_touchtracking = true;
 break; }
case 1: {
if (_touchtracking) {
// The distance is the largest Manhattan distance from the start. When it passes 1 dip the press at
// the start point is cancelled and tracking stops: at density 1, moving from (100,100) to
// (100.6,100.7) gives 1.3.
_movedistance = (float) (Common.Max(_movedistance,_touchdeltafromstart(_x,_y)));
if (_movedistance>Common.DipToCurrent(1)) {
_sendtouchtoviewat(mostCurrent._panel1,(int) (_touchstartx),(int) (_touchstarty),"");
_touchtracking = false;
 };
 };
if (_img_pressed) {
// Moves the image by the rounded change since the last point, so it follows the finger while
// _img_pressed is set.
mostCurrent._imageview1.setLeft((int) (mostCurrent._imageview1.getLeft()+Common.Round(_x)-Common.Round(_lasttouchx)));
mostCurrent._imageview1.setTop((int) (mostCurrent._imageview1.getTop()+Common.Round(_y)-Common.Round(_lasttouchy)));
_lasttouchx = _x;
_lasttouchy = _y;
 };
 break; }
case 2: {
// The release goes to the view under the up point, and a click follows only if the touch never
// moved more than 1 dip.
_sendtouchtoviewat(mostCurrent._panel1,(int) (_x),(int) (_y),"");
_touchtracking = false;
if (_movedistance<=Common.DipToCurrent(1)) {
_sendtouchtoviewat(mostCurrent._panel1,(int) (_x),(int) (_y),"CLICK");
 };
 break; }
default:
 break;
}
;
return "";
}
}
