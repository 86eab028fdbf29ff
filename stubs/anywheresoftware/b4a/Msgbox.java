// Stand-in for the B4A runtime (no registry serves it): B4A's message boxes. A modal one returns only when
// it is closed; the activity closes the open one when it pauses.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import anywheresoftware.b4a.keywords.ModalLoop;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class Msgbox {
    public static boolean isDismissing;
    private static AlertDialog open;

    /** Builds a dialog whose buttons with a non-empty caption report their DialogResponse value. */
    public static AlertDialog build(BA ba, CharSequence message, CharSequence title, String positive,
                                    String cancel, String negative, Bitmap icon, final int[] result) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result[0] = which;
            }
        };
        AlertDialog.Builder b = new AlertDialog.Builder(ba.currentActivity()).setMessage(message).setTitle(title);
        if (positive.length() > 0)
            b.setPositiveButton(positive, listener);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, listener);
        if (negative.length() > 0)
            b.setNegativeButton(negative, listener);
        if (icon != null)
            b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
        result[0] = DialogResponse.CANCEL;
        return b.create();
    }

    /** Shows a modal message box and returns the DialogResponse value of the button that closed it. */
    public static int showModal(BA ba, CharSequence message, CharSequence title, String positive, String cancel,
                                String negative, Bitmap icon) {
        int[] result = new int[1];
        open = build(ba, message, title, positive, cancel, negative, icon, result);
        ModalLoop.runModal(open);
        open = null;
        return result[0];
    }

    public static void dismiss(boolean closeAll) {
        if (open != null) {
            isDismissing = true;
            open.dismiss();
        }
    }
}
