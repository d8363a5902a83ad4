// Stand-in for the Basic4Android runtime: the CheckBox wrapper.
package anywheresoftware.b4a.objects;

import android.widget.CheckBox;

public class CompoundButtonWrapper {
    public static class CheckBoxWrapper extends ViewWrapper<CheckBox> {
        public boolean getChecked() {
            return getObject().isChecked();
        }
    }
}
