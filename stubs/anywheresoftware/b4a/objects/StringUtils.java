// Stand-in for the B4A StringUtils library (no registry serves it): text measured with Android's StaticLayout.
package anywheresoftware.b4a.objects;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.ViewGroup;
import android.widget.TextView;

public class StringUtils {
    /** The height in pixels that text takes when wrapped in the view's width, with the view's font and spacing. */
    @SuppressWarnings("deprecation")
    public int MeasureMultilineTextHeight(TextView view, CharSequence text) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = lp != null && lp.width > 0 ? lp.width : view.getWidth();
        width = Math.max(0, width - view.getPaddingLeft() - view.getPaddingRight());
        StaticLayout layout;
        if (Build.VERSION.SDK_INT >= 23) {
            layout = StaticLayout.Builder.obtain(text, 0, text.length(), view.getPaint(), width)
                    .setLineSpacing(view.getLineSpacingExtra(), view.getLineSpacingMultiplier())
                    .setIncludePad(view.getIncludeFontPadding()).build();
        } else {
            layout = new StaticLayout(text, view.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
        }
        return layout.getHeight();
    }
}
