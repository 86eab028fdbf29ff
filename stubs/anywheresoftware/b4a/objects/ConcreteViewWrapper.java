// Stand-in for the B4A runtime (no registry serves it): a wrapper of a view of any kind.
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}
