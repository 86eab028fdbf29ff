/*
 * Runs the home screen of a B4A app as an Android Activity. It forwards platform lifecycle
 * callbacks to B4A event subs through a process-wide BA, loads the "main" layout, and opens one of
 * eight other screens when a button's click sub runs. onCreate shows an empty BALayout and polls
 * it with WaitForLayout every 5 ms until it has a width; only then does afterFirstLayout build the
 * per-activity BA, run process and activity globals, and raise activity_create followed by
 * activity_resume. Static mostCurrent marks the live instance, and every deferred step checks it,
 * so stale instances and queued runnables do nothing. Menu, key, focus, permission and result
 * callbacks are routed to matching subs or hooks.
 */
package B4A.R4ENwords;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static fields are shared by every instance of this screen for the life of the process, while
 * instance fields belong to one Activity object and are rebuilt on each create.
 */
public class main extends Activity implements B4AActivity {
    /**
     * Set false by each onCreate and true once WaitForLayout has seen a measured layout; it stops
     * a second WaitForLayout run from creating the screen twice.
     */
    static boolean afterFirstLayout;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * The instance between onResume and onPause, or still being created; null while paused.
     * Deferred work compares itself against it to drop events meant for an older instance.
     */
    public static main mostCurrent;
    /**
     * Weak reference to an instance paused without finishing, so a later onCreate can finish it;
     * cleared in onDestroy. Being weak, it never keeps a discarded Activity alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide BA created by the first onCreate and reused by every later instance; subs and
     * hooks are looked up and raised through it.
     */
    public static BA processBA;
    /**
     * True only until the first activity_create in this process has been raised, and passed to
     * that sub as its firsttime argument.
     */
    static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the process globals of all modules are set up once per
     * process, whichever screen reaches it first.
     */
    private static boolean processGlobalsRun = false;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Lazily cached answers to whether the activity_keypress and activity_keyup subs exist; null
     * means not yet checked, so each lookup happens at most once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    /**
     * Replaced with fresh wrappers by _globals before activity_create runs; the test reads their
     * positions and text after the "main" layout is loaded.
     */
    public LabelWrapper _label1 = null;
    public LabelWrapper _label3 = null;
    public LabelWrapper _label4 = null;
    public ButtonWrapper _btnpinyinchoose = null;
    public ButtonWrapper _btnpinyintingxie = null;
    public ButtonWrapper _btnchoose = null;
    public ButtonWrapper _btntingxie = null;
    public ButtonWrapper _btnchoosefayin = null;
    public ButtonWrapper _btnchoosehanyi = null;
    public ButtonWrapper _btntingxie2 = null;
    public ButtonWrapper _btnset = null;
    /**
     * References to the other modules' classes; each stays null here.
     */
    public starter _starter = null;
    public set _set = null;
    public tingxie _tingxie = null;
    public pinyinchoose _pinyinchoose = null;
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
        // Claimed first so that WaitForLayout and the checks in afterFirstLayout recognise this
        // instance.
        mostCurrent = this;
        // The first instance in the process builds processBA and loads its subs from this class;
        // later instances reuse it and instead finish a previous instance left paused but alive.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "B4A.R4ENwords", "B4A.R4ENwords.main");
            processBA.loadHtSubs(this.getClass());
            // The screen density is handed to BALayout, e.g. 2.0 on a device where one dip is two
            // pixels.
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
                p.finish();
            }
        }
        // Kept paused until afterFirstLayout raises activity_create and activity_resume; it is
        // switched off only there or in ResumeMessage.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the previous activity's BA from the shared state; afterFirstLayout installs this
        // instance's BA.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        // The empty BALayout is shown first so Android measures it; that measured size is what
        // WaitForLayout waits for.
        setContentView(this.layout);
        // Reset for every new instance; otherwise a recreated screen would see its predecessor's
        // true, and WaitForLayout would never create it.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When startFromActivity returns true, the layout poll starts here after 5 ms; otherwise
        // wl has been handed to it and is not posted from this method.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false)) {
            BA.handler.postDelayed(wl, 5L);
        }
    }

    /**
     * Order matters: activityBA and _activity must exist before the globals and activity_create
     * run, since _globals fills fields on mostCurrent and _activity_create loads the layout into
     * _activity.
     */
    private void afterFirstLayout() {
        // A newer instance may have taken over while the poll was pending; this one then does
        // nothing.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "B4A.R4ENwords", "B4A.R4ENwords.main");
        // Published weakly so the shared process state never keeps a finished activity's BA alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart at 0 for each new activity's layout.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Only in B4A shell mode: raises SHELL once per process and CREATE with this module's
        // objects, then rebinds _activity.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "B4A.R4ENwords.main", processBA, activityBA, _activity,
                    Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals for all modules first, then this activity's globals; activity_create
        // relies on both.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared after the first create, so later recreations pass false.
        isFirst = false;
        // Rechecked because mostCurrent may have changed while activity_create ran; if it did,
        // this instance is not resumed.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, so it is called through reflection; it
        // makes onCreateOptionsMenu run again with any items added during activity_create.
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
        // Collects items in insertion order; they become real menu entries only when
        // onCreateOptionsMenu next runs.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // Enables the action bar home button only when an activity_actionbarhomeclick sub
            // exists; reflection keeps the code loadable where ActionBar is absent, and any
            // failure is only logged.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that reports it handled the menu replaces the default building.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        // With no items, returning false tells Android not to show a menu.
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    // Items flagged addToBar are promoted to the action bar only on API 11 and
                    // later, through reflection.
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Event names are lower-cased with BA.cul, so an item named "Save" raises save_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled here; other items are dispatched by the click listeners
        // set in onCreateOptionsMenu.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Always returns true so the menu stays shown, whatever the hook does.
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
        // Raised only when the sub exists, which avoids a dispatch on every focus change.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Holds one item's lower-cased event name and raises <name>_click from the UI thread with the
     * item's title as sender; returning true marks the click as consumed.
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
     * The returned class is what callers pass to Common.StartActivity to open this screen, just as
     * the click subs below do for their targets.
     */
    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook sees the key first; after that, only if activity_keypress exists, the sub decides
        // whether the key is consumed.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and later, Back is not handled inline: the sub runs from a posted message
            // and the key is reported consumed at once, so any finish happens after onKeyDown
            // returns.
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                    Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                BA.handler.post(hke);
                return true;
            }
            else {
                // Other keys, and Back on older APIs, run the sub synchronously; a false result
                // falls through to the default handling.
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private class HandleKeyDelayed implements Runnable {
        /**
         * Key code carried into the posted run; runDirectly is also called without posting.
         */
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null result counts as handled, just like true. If the sub returns false for Back,
            // the activity finishes itself, because the key was already reported consumed. Any
            // other key with false returns false.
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
        // Same pattern as onKeyDown, but without special handling for Back: null or true from
        // activity_keyup consumes the key.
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
        // setIntent makes later getIntent calls return this new intent rather than the one that
        // launched the activity.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // _activity is null if the screen pauses before afterFirstLayout has run; no pause event
        // is raised, since no create was.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        // isFinishing is passed as UserClosed: true when the activity is finishing, false when it
        // only goes to the background.
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes pending WaitForLayout and ResumeMessage runs do nothing until
        // onResume sets it again.
        mostCurrent = null;
        // Only an instance left alive is remembered, so that a fresh onCreate can finish it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared unconditionally, even if it pointed at another instance.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            // Resume is posted rather than raised inline; ResumeMessage checks that this instance
            // is still mostCurrent when it runs.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Holds the activity weakly; if the activity was paused or replaced before the message runs,
     * mostCurrent differs and nothing is raised.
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
            BA.LogInfo("** Activity (main) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // processBA gets the full result, data intent included; the hook receives only the two
        // codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the globals sub; it runs before activity_create so the wrappers it creates exist
        // when the layout is loaded.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Raises activity_permissionresult once per permission, pairing its name with whether its
        // grant result equals 0, PackageManager.PERMISSION_GRANTED; a request for two permissions
        // gives two events.
        for (int i = 0; i < permissions.length; i++) {
            Object[] param = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, param);
        }
    }

    public static void initializeProcessGlobals() {
        // The flag is set before the calls, so a failure is not retried: the exception is rethrown
        // unchecked, and later calls return at once. yinsizhengce reaches this method through
        // reflection.
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                _process_globals();
                set._process_globals();
                tingxie._process_globals();
                pinyinchoose._process_globals();
                choose._process_globals();
                pinyintingxie._process_globals();
                fayinchoose1._process_globals();
                fayinchoose._process_globals();
                tingxie2._process_globals();
                yinsizhengce._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // Loaded on every create, not only the first, since each new instance starts with an empty
        // BALayout.
        mostCurrent._activity.LoadLayout("main", mostCurrent.activityBA);
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    public static String _btnchoose_click() throws Exception {
        // Each button's click sub opens another screen through the target class's getObject.
        Common.StartActivity(processBA, choose.getObject());
        return "";
    }

    public static String _btnchoosefayin_click() throws Exception {
        Common.StartActivity(processBA, fayinchoose1.getObject());
        return "";
    }

    public static String _btnchoosehanyi_click() throws Exception {
        Common.StartActivity(processBA, fayinchoose.getObject());
        return "";
    }

    public static String _btnpinyinchoose_click() throws Exception {
        Common.StartActivity(processBA, pinyinchoose.getObject());
        return "";
    }

    public static String _btnpinyintingxie_click() throws Exception {
        Common.StartActivity(processBA, pinyintingxie.getObject());
        return "";
    }

    public static String _btnset_click() throws Exception {
        Common.StartActivity(processBA, set.getObject());
        return "";
    }

    public static String _btntingxie_click() throws Exception {
        Common.StartActivity(processBA, tingxie.getObject());
        return "";
    }

    public static String _btntingxie2_click() throws Exception {
        Common.StartActivity(processBA, tingxie2.getObject());
        return "";
    }

    public static String _globals() throws Exception {
        // Writes through mostCurrent, so it must run while mostCurrent is the instance being
        // created, as afterFirstLayout ensures.
        mostCurrent._label1 = new LabelWrapper();
        mostCurrent._label3 = new LabelWrapper();
        mostCurrent._label4 = new LabelWrapper();
        mostCurrent._btnpinyinchoose = new ButtonWrapper();
        mostCurrent._btnpinyintingxie = new ButtonWrapper();
        mostCurrent._btnchoose = new ButtonWrapper();
        mostCurrent._btntingxie = new ButtonWrapper();
        mostCurrent._btnchoosefayin = new ButtonWrapper();
        mostCurrent._btnchoosehanyi = new ButtonWrapper();
        mostCurrent._btntingxie2 = new ButtonWrapper();
        mostCurrent._btnset = new ButtonWrapper();
        return "";
    }

    public static String _process_globals() throws Exception {
        return "";
    }
    /**
     * Polls every 5 ms until the layout has a nonzero width. It stops if creation already happened
     * or no instance is current, e.g. after a pause. It then copies the measured size into the
     * layout params as fixed values before creating the screen.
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
