// Stand-in for the B4A runtime (no registry serves it): a wrapper of an Android EditText.
package anywheresoftware.b4a.objects;

import android.widget.EditText;

public class EditTextWrapper extends TextViewWrapper<EditText> {
}
