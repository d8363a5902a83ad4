// Stand-in for the Basic4Android runtime: the absolute layout of activities and panels (views placed by margins).
package anywheresoftware.b4a;

import android.content.Context;
import android.widget.FrameLayout;

public class BALayout extends FrameLayout {
    public static float scale = 1;

    public BALayout(Context context) {
        super(context);
    }

    public static void setDeviceScale(float s) {
        scale = s;
    }

    public static LayoutParams params(int left, int top, int width, int height) {
        LayoutParams lp = new LayoutParams(width, height);
        lp.leftMargin = left;
        lp.topMargin = top;
        return lp;
    }
}
