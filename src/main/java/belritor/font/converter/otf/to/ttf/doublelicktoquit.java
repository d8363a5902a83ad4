/*
 * Turns the back key into a double press: a first press shows _message as a short toast, and a
 * second press within 2000 ms finishes the owning activity.
 */
package belritor.font.converter.otf.to.ttf;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

// Back twice within 2 seconds closes the activity; the first press shows the message.
public class doublelicktoquit {
    public BA ba;
    public Common __c = null;
    public String _message = "";
    public long _firstpress = 0L;

    public String _initialize(BA _ba, String _msg) throws Exception {
        ba = _ba;
        _message = _msg;
        return "";
    }

    public String _presstoquitappnow() throws Exception {
        // _firstpress starts at 0, so the first press is always outside the window. Presses at t
        // and t+1500 finish the activity. Presses at t and t+2500 show the toast again and restart
        // the window from t+2500.
        if (DateTime.getNow() - _firstpress <= 2000L) {
            ba.activityOf().finish();
        } else {
            _firstpress = DateTime.getNow();
            Common.ToastMessageShow(BA.ObjectToCharSequence(_message), false);
        }
        return "";
    }
}
