// Stand-in for the FilePickerDialog library's properties: the folder to list and the file extensions to show.
package de.donmanfred;

import anywheresoftware.b4a.BA;

public class DialogPropertiesWrapper {
    String root;
    String[] extensions;

    /** The stand-in lists the files of root with one of the extensions; name, mode and type are not used. */
    public void Initialize(BA ba, String name, String root, int mode, int type, String[] extensions) {
        this.root = root;
        this.extensions = extensions;
    }

    public DialogPropertiesWrapper getObject() {
        return this;
    }
}
