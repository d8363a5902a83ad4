/*
 * Builds, without starting it, an intent for the system document picker that offers files of any
 * type; _open_file never reads the BA that _initialize stores.
 */
package belritor.font.converter.otf.to.ttf;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;

// The system document picker, for any openable file.
public class pickfile2022 {
    public BA ba;
    public Common __c = null;

    public String _initialize(BA _ba) throws Exception {
        ba = _ba;
        return "";
    }

    public IntentWrapper _open_file() throws Exception {
        IntentWrapper _i = new IntentWrapper();
        _i.Initialize("android.intent.action.OPEN_DOCUMENT", "");
        // OPENABLE limits the picker to documents that can be opened as a stream.
        _i.AddCategory("android.intent.category.OPENABLE");
        _i.SetType("*/*");
        return _i;
    }
}
