/*
 * Queries a content URI through the stored Context's ContentResolver and returns its display name,
 * logging its size along the way.
 */
package belritor.font.converter.otf.to.ttf;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JavaObject;

// Reads the display name of a content:// document.
public class filenamegetter2022 {
    public BA ba;
    public Common __c = null;
    public JavaObject _ctxt = null;

    public String _initialize(BA _ba, JavaObject _context) throws Exception {
        ba = _ba;
        _ctxt = _context;
        return "";
    }

    public String _getdisplaynamesize(JavaObject _uri) throws Exception {
        // try-with-resources closes the cursor on every path. A null projection asks for all
        // columns.
        try (Cursor _c = ((Context) _ctxt.getObject()).getContentResolver()
                .query((Uri) _uri.getObject(), null, null, null, null)) {
            if (_c != null && _c.moveToFirst()) {
                // getColumnIndexOrThrow throws if a column is missing. SIZE is read before the
                // name is checked, so a missing SIZE column also leads to the error result.
                String _name = _c.getString(_c.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                Common.LogImpl("6fng1", "Size: " + _c.getLong(_c.getColumnIndexOrThrow(OpenableColumns.SIZE)), 0);
                if (_name != null) {
                    return _name;
                }
            }
        } catch (Exception e) {
            // Any failure is stored as the BA's last exception and ends in the "ERROR-ERROR"
            // result, as does an empty cursor or a null name.
            ba.setLastException(e);
        }
        return "ERROR-ERROR";
    }
}
