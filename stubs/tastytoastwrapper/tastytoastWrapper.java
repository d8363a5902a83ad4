// Stand-in for the TastyToast library: plain Android toasts with the message.
package tastytoastwrapper;

import android.content.Context;
import android.widget.Toast;

import anywheresoftware.b4a.BA;

public class tastytoastWrapper {
    private Context context;

    public void Initialize(BA ba) {
        context = ba.context;
    }

    public void showSuccessToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public void showErrorToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
