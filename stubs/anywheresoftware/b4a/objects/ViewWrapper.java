// Stand-in for the Basic4Android runtime: the base of the view wrappers, and the layout loader of every LoadLayout.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.lang.reflect.Field;

/** Positions and sizes are the layout parameters: views are placed by margins. */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    /** A custom view: built in place of its layout placeholder. */
    public interface CustomView {
        View create(BA ba, String eventName);
    }

    /** Called when a layout binds the view: a click raises <eventName>_click when the module has that sub. */
    protected void innerInitialize(BA ba, String eventName) {
        if (ba.subExists(eventName + "_click")) {
            getObject().setOnClickListener(v -> ba.raiseEventFromUI(this, eventName + "_click"));
        }
    }

    public int getTop() {
        return ((ViewGroup.MarginLayoutParams) getObject().getLayoutParams()).topMargin;
    }

    public int getHeight() {
        return getObject().getLayoutParams().height;
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        lp.width = width;
        getObject().setLayoutParams(lp);
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        getObject().setLayoutParams(BALayout.params(left, top, width, height));
    }

    /**
     * Inflates res/layout/<name>.xml (root <merge>) into parent, then binds every view with an id to the module's
     * field _<id> (the module is ba.eventsTarget, else ba's activity), with event prefix <id>.
     */
    public static void loadLayout(String name, BA ba, ViewGroup parent) {
        int first = parent.getChildCount();
        LayoutInflater.from(ba.context).inflate(
                ba.context.getResources().getIdentifier(name, "layout", ba.context.getPackageName()), parent, true);
        Object module = ba.eventsTarget != null ? ba.eventsTarget : ba.activityOf();
        try {
            for (int i = first; i < parent.getChildCount(); i++) {
                bind(parent.getChildAt(i), ba, module);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static void bind(View v, BA ba, Object module) throws ReflectiveOperationException {
        if (v.getId() != View.NO_ID) {
            String name = v.getResources().getResourceEntryName(v.getId());
            Field f = null;
            try {
                f = module.getClass().getField("_" + name);
            } catch (NoSuchFieldException e) {
                // a view the module has no field for stays unbound
            }
            if (f != null) {
                Object w = f.get(module);
                if (w == null) {
                    w = f.getType().getDeclaredConstructor().newInstance();
                    f.set(module, w);
                }
                if (w instanceof CustomView) {
                    ViewGroup parent = (ViewGroup) v.getParent();
                    int index = parent.indexOfChild(v);
                    parent.removeViewAt(index);
                    parent.addView(((CustomView) w).create(ba, name), index, v.getLayoutParams());
                    return;
                }
                ((ViewWrapper<View>) w).setObject(v);
                ((ViewWrapper<View>) w).innerInitialize(ba, name);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                bind(g.getChildAt(i), ba, module);
            }
        }
    }
}
