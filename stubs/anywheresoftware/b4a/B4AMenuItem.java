// Stand-in for the B4A runtime (no registry serves it): one options-menu item that a module adds.
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

public class B4AMenuItem {
    public String title;
    public Drawable drawable;
    public String eventName;
    public boolean addToBar;
}
