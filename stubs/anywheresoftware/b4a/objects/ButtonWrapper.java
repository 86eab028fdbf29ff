// Stand-in for the B4A runtime (no registry serves it): a wrapper of an Android Button.
package anywheresoftware.b4a.objects;

import android.widget.Button;

public class ButtonWrapper extends TextViewWrapper<Button> {
}
