// Stand-in for the B4A runtime's StateListDrawable (no registry serves it): wraps Android's StateListDrawable.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StateListDrawable extends AbsObjectWrapper<android.graphics.drawable.StateListDrawable> {
    public void Initialize() {
        setObject(new android.graphics.drawable.StateListDrawable());
    }

    /** Shows drawable when the view is in all of the states (android.R.attr.state_... values). */
    public void AddState2(int[] states, Drawable drawable) {
        getObject().addState(states, drawable);
    }
}
