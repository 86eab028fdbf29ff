// Stand-in for the B4A runtime (no registry serves it): a module's activity, seen through its BALayout.
package anywheresoftware.b4a.objects;

import android.view.MotionEvent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
    public static final int ACTION_UP = MotionEvent.ACTION_UP;
    public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
    private final BA ba;

    /**
     * eventName is ignored and no listener is set, so unlike B4A's ActivityWrapper this one never
     * raises the activity's Touch or Click events.
     */
    public ActivityWrapper(BA ba, String eventName) {
        this.ba = ba;
        setObject(ba.vg);
    }

    public void LoadLayout(String layoutFile, BA ba) throws Exception {
        LayoutBuilder.loadLayout(layoutFile, ba, getObject());
    }

    public void setTitle(CharSequence title) {
        ba.activity.setTitle(title);
    }

    public void Finish() {
        ba.activity.finish();
    }

    /** Shell mode (B4A's remote debugger) never runs here: there is nothing to set again. */
    public void reinitializeForShell(BA ba, String eventName) {
    }
}
