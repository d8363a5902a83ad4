// Stand-in for the Basic4Android runtime: keeps the message box on screen so a pause can close it.
package anywheresoftware.b4a;

import android.app.Dialog;

public class Msgbox {
    public static boolean isDismissing;
    public static Dialog visible;

    public static void dismiss(boolean closeVisible) {
        if (closeVisible && visible != null && visible.isShowing()) {
            isDismissing = true;
            visible.dismiss();
        }
        visible = null;
    }
}
