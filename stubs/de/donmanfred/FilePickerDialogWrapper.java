// Stand-in for the FilePickerDialog library: a list dialog of files; a pick raises <event>_onselectedfilepaths(paths).
package de.donmanfred;

import android.app.AlertDialog;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.util.ArrayList;

public class FilePickerDialogWrapper {
    private BA ba;
    private String eventName;
    private DialogPropertiesWrapper properties;
    private AlertDialog dialog;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
    }

    public void setProperties(DialogPropertiesWrapper properties) {
        this.properties = properties;
    }

    /**
     * Only files directly in root are listed, with no way into subfolders, unlike the library's
     * dialog, which browses folders.
     */
    public void show() {
        ArrayList<String> paths = new ArrayList<>();
        for (File f : new File(properties.root).listFiles()) {
            for (String extension : properties.extensions) {
                if (f.getName().toLowerCase(BA.cul).endsWith(extension)) {
                    paths.add(f.getPath());
                    break;
                }
            }
        }
        dialog = new AlertDialog.Builder(ba.context).setItems(paths.toArray(new String[0]), (d, which) ->
                ba.raiseEventFromUI(this, eventName + "_onselectedfilepaths", (Object) new String[]{paths.get(which)}))
                .show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
