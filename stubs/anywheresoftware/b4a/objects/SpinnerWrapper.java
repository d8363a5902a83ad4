// Stand-in for the Basic4Android runtime: the Spinner wrapper (a drop-down list of CharSequence items).
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    private ArrayAdapter<CharSequence> adapter;
    private int selected;

    /** <eventName>_itemclick(position, value) is raised only when the user picks a different item. */
    @Override
    protected void innerInitialize(BA ba, String eventName) {
        adapter = new ArrayAdapter<>(getObject().getContext(), android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        getObject().setAdapter(adapter);
        getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != selected) {
                    selected = position;
                    ba.raiseEventFromUI(SpinnerWrapper.this, eventName + "_itemclick", position, adapter.getItem(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void Clear() {
        adapter.clear();
    }

    public void AddAll(List items) {
        for (int i = 0; i < items.getSize(); i++) {
            adapter.add(BA.ObjectToCharSequence(items.Get(i)));
        }
    }

    public void setSelectedIndex(int index) {
        selected = index;
        getObject().setSelection(index);
    }

    public int getSelectedIndex() {
        return getObject().getSelectedItemPosition();
    }

    public String getSelectedItem() {
        return getObject().getSelectedItem().toString();
    }
}
