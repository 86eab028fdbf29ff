// Stand-in for the B4A runtime (no registry serves it): a module's process or activity context. Subs are the
// module's static methods named "_" + lower-case name; events are raised to them by name on the main thread.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static Context applicationContext;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;

    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    public final BA processBA;
    public final SharedProcessBA sharedProcessBA;
    public final String packageName;
    private HashMap<String, Method> htSubs;

    /** What a module's process BA and its activity BAs share: the live activity, the waiting subs, the sender. */
    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        Object sender;
        final HashMap<String, ArrayList<ResumableSub>> waitForEvents = new HashMap<String, ArrayList<ResumableSub>>();
    }

    /** A sub that can pause (Sleep, Wait For): each resume goes on from its state. */
    public abstract static class ResumableSub {
        public int state;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Version {
        float value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface ShortName {
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Author {
        String value();
    }

    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        if (processBA == null)
            applicationContext = context.getApplicationContext();
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        this.processBA = processBA;
        this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        this.packageName = packageName;
        if (processBA != null)
            htSubs = processBA.htSubs;
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<String, Method>();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_") && Modifier.isStatic(m.getModifiers()))
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
        }
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Resumes the subs that wait for this event, else calls the sub of that name, with sender as Sender. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing,
                              Object... params) {
        event = event.toLowerCase(cul);
        ArrayList<ResumableSub> waiting = sharedProcessBA.waitForEvents.remove(event);
        Object previous = sharedProcessBA.sender;
        sharedProcessBA.sender = sender;
        try {
            if (waiting != null) {
                for (ResumableSub rs : waiting)
                    rs.resume(this, params);
                return null;
            }
            Method m = htSubs == null ? null : htSubs.get(event);
            if (m == null) {
                if (throwErrorIfMissing)
                    throw new RuntimeException("Sub " + event + " was not found.");
                return null;
            }
            return m.invoke(null, params == null ? new Object[0] : params);
        } catch (InvocationTargetException e) {
            throw asRuntime(e.getCause());
        } catch (Exception e) {
            throw asRuntime(e);
        } finally {
            sharedProcessBA.sender = previous;
        }
    }

    private static RuntimeException asRuntime(Throwable t) {
        return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                raiseEvent2(sender, false, event, false, params);
            }
        });
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
                                              final boolean throwErrorIfMissing, final Object[] params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                raiseEvent2(sender, true, event, throwErrorIfMissing, params);
            }
        });
    }

    public void waitFor(String event, ResumableSub rs) {
        event = event.toLowerCase(cul);
        ArrayList<ResumableSub> list = sharedProcessBA.waitForEvents.get(event);
        if (list == null)
            sharedProcessBA.waitForEvents.put(event, list = new ArrayList<ResumableSub>());
        list.add(rs);
    }

    public Object getSender() {
        return sharedProcessBA.sender;
    }

    /** The activity that shows this module now, or null. */
    public Activity currentActivity() {
        if (activity != null)
            return activity;
        BA aba = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        return aba == null ? null : aba.activity;
    }

    /** Events are not held back while the activity is paused here, so there is nothing to record. */
    public void setActivityPaused(boolean paused) {
    }

    /** No hooks are registered by this app's libraries: the activity goes on with its own handling. */
    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    /** No library of this app starts an activity for a result, so there is none to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String message) {
        Log.i("B4A", message);
    }

    /** The B4A hidden-string decoder: this stand-in decodes nothing (see shared/NOTES.md). */
    public static String __b(byte[] data, int key) {
        return "";
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        if (o instanceof CharSequence)
            return (CharSequence) o;
        return String.valueOf(o);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static String NumberToString(double d) {
        if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15)
            return Long.toString((long) d);
        return Double.toString(d);
    }

    public static String NumberToString(int i) {
        return Integer.toString(i);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Character)
            return (Character) o;
        return Double.parseDouble(String.valueOf(o));
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        return Boolean.parseBoolean(String.valueOf(o));
    }

    /** A number becomes its digit character (5 gives '5'), as a B4A Char assignment does. */
    public static char ObjectToChar(Object o) {
        if (o instanceof Character)
            return (Character) o;
        if (o instanceof Number)
            return String.valueOf(((Number) o).intValue()).charAt(0);
        return String.valueOf(o).charAt(0);
    }

    /** The index of the first case equal to the value, or -1 (B4A's Select Case). */
    public static int switchObjectToInt(Object value, Object... cases) {
        for (int i = 0; i < cases.length; i++) {
            if (value instanceof Number && cases[i] instanceof Number) {
                if (((Number) value).doubleValue() == ((Number) cases[i]).doubleValue())
                    return i;
            } else if (String.valueOf(value).equals(String.valueOf(cases[i]))) {
                return i;
            }
        }
        return -1;
    }
}
