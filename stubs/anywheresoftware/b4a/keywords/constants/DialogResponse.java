// Stand-in for the B4A runtime (no registry serves it): the button that closed a dialog, as Android numbers it.
package anywheresoftware.b4a.keywords.constants;

import android.content.DialogInterface;

public class DialogResponse {
    public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
    public static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
    public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
}
