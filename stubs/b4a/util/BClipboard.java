// Stand-in for the B4A BClipboard library (no registry serves it): puts text on Android's ClipboardManager.
package b4a.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import anywheresoftware.b4a.BA;

public class BClipboard {
    public static void setText(BA ba, String text) {
        Context context = ba.context != null ? ba.context : BA.applicationContext;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
