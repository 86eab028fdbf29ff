// Stand-in for the B4A runtime (no registry serves it): B4A's core keywords, on Android's own classes.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class Common {
    public static final Object Null = null;
    public static float Density = Resources.getSystem().getDisplayMetrics().density;
    private static final Random random = new Random();

    public static void Log(String message) {
        Log.i("B4A", message);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static int Asc(char c) {
        return c;
    }

    public static String CharsToString(char[] chars, int start, int length) {
        return new String(chars, start, length);
    }

    /** A random whole number from min (included) to max (excluded). */
    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static boolean IsNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static double Abs(double d) {
        return Math.abs(d);
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static double Floor(double d) {
        return Math.floor(d);
    }

    public static long Round(double d) {
        return Math.round(d);
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * Density);
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions,
                                       int minimumFractions, boolean groupingUsed) {
        java.text.NumberFormat f = java.text.NumberFormat.getInstance(BA.cul);
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        f.setMinimumFractionDigits(minimumFractions);
        f.setGroupingUsed(groupingUsed);
        return f.format(number);
    }

    public static List<Object> ArrayToList(Object[] array) {
        return Arrays.asList(array);
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
        CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
        bw.Initialize(dir, fileName);
        return bw;
    }

    /** The object whose event is being raised. */
    public static Object Sender(BA ba) {
        return ba.getSender();
    }

    public static void StartActivity(BA ba, Object activity) {
        Activity current = ba.currentActivity();
        Context context = current != null ? current : BA.applicationContext;
        // A module name given as a String fails the Class cast here, while B4A's StartActivity
        // also accepts the activity's name as a string.
        Intent intent = activity instanceof Intent ? (Intent) activity
                : new Intent(context, (Class<?>) activity);
        if (current == null)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox.showModal(ba, message, title, "OK", "", "", null);
    }

    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
                              String negative, Bitmap icon, BA ba) {
        return Msgbox.showModal(ba, message, title, positive, cancel, negative, icon);
    }

    /** Shows a message box and goes on; closing it raises msgbox_result with the button's DialogResponse value. */
    public static void MsgboxAsync(CharSequence message, CharSequence title, final BA ba) {
        // Nothing is returned here, while B4A's MsgboxAsync returns an object to use as the Wait
        // For sender filter; the event's sender here is the dialog d.
        final int[] result = new int[1];
        AlertDialog dialog = Msgbox.build(ba, message, title, "OK", "", "", null, result);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                ba.raiseEvent(d, "msgbox_result", result[0]);
            }
        });
        dialog.show();
    }

    /** Parks the resumable sub until the event is raised; it resumes with the event's parameters. */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        // senderFilter is ignored, so the sub resumes on the named event from any sender, while
        // B4A's Wait For with a sender filter resumes only for that sender.
        ba.waitFor(event, rs);
    }

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
        BA.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    rs.resume(ba, null);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }, milliseconds);
    }
}
