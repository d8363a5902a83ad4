// Stand-in for the Basic4Android runtime: the Activity wrapper (the activity's BALayout).
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    public ActivityWrapper(BA ba, String name) {
        setObject(ba.vg);
    }

    public void reinitializeForShell(BA ba, String name) {
        setObject(ba.vg);
    }

    public void LoadLayout(String name, BA ba) {
        // Inflates an Android XML layout resource, unlike Basic4Android, which loads a designer
        // .bal file.
        loadLayout(name, ba, getObject());
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, BALayout.params(left, top, width, height));
    }

    public void Finish() {
        ((Activity) getObject().getContext()).finish();
    }
}
