// Stand-in for the B4A runtime (no registry serves it): a Spinner holding a list of texts.
package anywheresoftware.b4a.objects;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    @SuppressWarnings("unchecked")
    private ArrayAdapter<Object> adapter() {
        if (getObject().getAdapter() == null) {
            ArrayAdapter<Object> a = new ArrayAdapter<Object>(getObject().getContext(),
                    android.R.layout.simple_spinner_item, new ArrayList<Object>());
            a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            getObject().setAdapter(a);
        }
        return (ArrayAdapter<Object>) getObject().getAdapter();
    }

    public void Clear() {
        adapter().clear();
    }

    public void AddAll(List<?> items) {
        adapter().addAll(items);
    }

    public int getSelectedIndex() {
        return getObject().getSelectedItemPosition();
    }

    public void setSelectedIndex(int index) {
        getObject().setSelection(index);
    }

    public String getSelectedItem() {
        Object item = getObject().getSelectedItem();
        return item == null ? "" : String.valueOf(item);
    }
}
