// Stand-in for the B4A runtime (no registry serves it): the base wrapper of a view. Position and size are read
// from and written to the view's BALayout parameters, in pixels, so they hold before the first layout pass.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    private ViewGroup.LayoutParams params() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        if (lp == null) {
            lp = new BALayout.LayoutParams(0, 0, 0, 0);
            getObject().setLayoutParams(lp);
        }
        return lp;
    }

    public int getLeft() {
        ViewGroup.LayoutParams lp = params();
        return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).left : 0;
    }

    public void setLeft(int left) {
        ((BALayout.LayoutParams) params()).left = left;
        getObject().requestLayout();
    }

    public int getTop() {
        ViewGroup.LayoutParams lp = params();
        return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).top : 0;
    }

    public void setTop(int top) {
        ((BALayout.LayoutParams) params()).top = top;
        getObject().requestLayout();
    }

    public int getWidth() {
        return params().width;
    }

    public void setWidth(int width) {
        params().width = width;
        getObject().requestLayout();
    }

    public int getHeight() {
        return params().height;
    }

    public void setHeight(int height) {
        params().height = height;
        getObject().requestLayout();
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public void setBackground(Drawable drawable) {
        getObject().setBackground(drawable);
    }
}
