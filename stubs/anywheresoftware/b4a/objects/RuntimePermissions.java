// Stand-in for the Basic4Android runtime's RuntimePermissions: check and request dangerous permissions.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public boolean Check(String permission) {
        return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Granted: raises activity_permissionresult now; else asks, and the activity raises it with the answer. */
    public void CheckAndRequest(BA ba, String permission) {
        if (Check(permission)) {
            ba.raiseEventFromUI(null, "activity_permissionresult", permission, true);
        } else {
            ba.activityOf().requestPermissions(new String[]{permission}, 1);
        }
    }
}
