// Stand-in for the RSPopupMenu library: an android PopupMenu whose item clicks raise <event>_menuitemclick(itemId).
package com.rootsoft.rspopupmenu;

import android.widget.PopupMenu;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

/**
 * Unlike the library, this stub lacks AddMenuItem; add items to the PopupMenu.
 */
public class RSPopupMenu extends AbsObjectWrapper<PopupMenu> {
    public void Initialize(BA ba, String eventName, ViewWrapper<?> anchor) {
        setObject(new PopupMenu(ba.context, anchor.getObject()));
        getObject().setOnMenuItemClickListener(item -> {
            ba.raiseEventFromUI(this, eventName + "_menuitemclick", item.getItemId());
            return true;
        });
    }

    public void Show() {
        getObject().show();
    }
}
