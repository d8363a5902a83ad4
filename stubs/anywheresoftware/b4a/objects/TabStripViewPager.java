// Stand-in for the Basic4Android TabStripViewPager: a row of tabs on top and the pages below, one shown at a time.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;

public class TabStripViewPager extends AbsObjectWrapper<LinearLayout> implements ViewWrapper.CustomView {
    public TabStrip tabStrip;
    private FrameLayout pages;
    private BA ba;
    private String eventName;
    private int current;

    /** The tab row; tabsContainer holds one TextView per page. */
    public static class TabStrip extends HorizontalScrollView {
        public final LinearLayout tabsContainer;

        TabStrip(Context context) {
            super(context);
            addView(tabsContainer = new LinearLayout(context));
        }
    }

    @Override
    public View create(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
        LinearLayout root = new LinearLayout(ba.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(tabStrip = new TabStrip(ba.context), LinearLayout.LayoutParams.MATCH_PARENT, Common.DipToCurrent(40));
        root.addView(pages = new FrameLayout(ba.context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setObject(root);
        return root;
    }

    /** Adds a page holding the layout, and its tab. */
    public void LoadLayout(String name, CharSequence title) {
        int index = pages.getChildCount();
        BALayout page = new BALayout(ba.context);
        pages.addView(page, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        ViewWrapper.loadLayout(name, ba, page);
        TextView tab = new TextView(ba.context);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(v -> ScrollTo(index, true));
        tabStrip.tabsContainer.addView(tab, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        show();
    }

    /** Shows the page and raises <eventName>_pageselected(index). */
    public void ScrollTo(int index, boolean animated) {
        current = index;
        show();
        ba.raiseEventFromUI(this, eventName + "_pageselected", index);
    }

    /** Hidden pages stay laid out (INVISIBLE), so their views keep their sizes. */
    private void show() {
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).setVisibility(i == current ? View.VISIBLE : View.INVISIBLE);
            tabStrip.tabsContainer.getChildAt(i).setBackgroundColor(i == current ? 0xFFBBDEFB : 0);
        }
    }
}
