// Stand-in for the B4A IME library (no registry serves it): the soft keyboard, through InputMethodManager.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;

public class IME {
    /** The name of the events it would raise: this app handles none, so nothing is kept. */
    public void Initialize(String eventName) {
    }

    /** Hides the soft keyboard from the activity's window. */
    public void HideKeyboard(BA ba) {
        Activity activity = ba.activity != null ? ba.activity : ba.currentActivity();
        if (activity == null)
            return;
        View view = activity.getCurrentFocus();
        if (view == null)
            view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
