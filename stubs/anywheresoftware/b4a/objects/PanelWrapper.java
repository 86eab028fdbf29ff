// Stand-in for the B4A runtime (no registry serves it): a panel (a BALayout) that holds views and layouts.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    public void LoadLayout(String layoutFile, BA ba) throws Exception {
        LayoutBuilder.loadLayout(layoutFile, ba, getObject());
    }

    public int getNumberOfViews() {
        return getObject().getChildCount();
    }

    public ConcreteViewWrapper GetView(int index) {
        ConcreteViewWrapper vw = new ConcreteViewWrapper();
        vw.setObject(getObject().getChildAt(index));
        return vw;
    }
}
