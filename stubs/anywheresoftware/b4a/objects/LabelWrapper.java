// Stand-in for the B4A runtime (no registry serves it): a wrapper of an Android TextView.
package anywheresoftware.b4a.objects;

import android.widget.TextView;

public class LabelWrapper extends TextViewWrapper<TextView> {
}
