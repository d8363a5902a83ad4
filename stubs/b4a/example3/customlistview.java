// Stand-in for the CustomListView B4X class: a vertical scrolling list of holder panels, one per added panel.
package b4a.example3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class customlistview implements ViewWrapper.CustomView {
    private ScrollView scroll;
    private LinearLayout items;
    private BA ba;
    private String eventName;

    @Override
    public View create(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
        scroll = new ScrollView(ba.context);
        items = new LinearLayout(ba.context);
        items.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(items, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return scroll;
    }

    public void _clear() {
        items.removeAllViews();
    }

    /** Adds a holder as high as the panel; a tap on it raises <eventName>_itemclick(index, value). */
    public void _add(B4XViewWrapper panel, Object value) {
        View v = panel.getObject();
        FrameLayout holder = new FrameLayout(ba.context);
        holder.addView(v);
        int index = items.getChildCount();
        holder.setOnClickListener(h -> ba.raiseEventFromUI(this, eventName + "_itemclick", index, value));
        items.addView(holder, LinearLayout.LayoutParams.MATCH_PARENT, v.getLayoutParams().height);
    }

    public B4XViewWrapper _asview() {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), scroll);
    }

    /**
     * This returns the holder FrameLayout around the added panel, whereas CustomListView's
     * GetPanel returns the added panel itself.
     */
    public B4XViewWrapper _getpanel(int index) {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), items.getChildAt(index));
    }

    public int _getsize() {
        return items.getChildCount();
    }

    public void _jumptoitem(int index) {
        scroll.scrollTo(0, items.getChildAt(index).getTop());
    }
}
