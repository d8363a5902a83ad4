/*
 * Works on converted font files kept in starter._thumucluu. It maps a file extension to a MIME
 * type, wraps the file in a FileProvider content URI and launches a chooser to view or send it. It
 * also copies a file into a public folder and then raises addtogallery_complete.
 */
package belritor.font.converter.otf.to.ttf;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

// Share, open and publish the converted font files.
public class clsfile {
    public BA ba;
    public Common __c = null;

    public String _initialize(BA _ba) throws Exception {
        ba = _ba;
        return "";
    }

    public String _travemimetype(String _filename) throws Exception {
        // The text after the last dot is lowercased with BA.cul: "Font.TTF" gives "ttf" and then
        // "font/ttf". A name with no dot gives lastIndexOf -1, so the whole name is taken, and
        // "readme" falls to application/octet-stream.
        String _ext = _filename.substring(_filename.lastIndexOf(".") + 1).toLowerCase(BA.cul);
        switch (_ext) {
            case "ttf":
            case "otf":
            case "woff":
                return "font/" + _ext;
            case "eot":
                return "application/vnd.ms-fontobject";
            case "svg":
                return "image/svg+xml";
            default:
                return "application/octet-stream";
        }
    }

    public String _opensharefile(boolean _openfile, String _filename, String _mimetype) throws Exception {
        // The authority is the package name plus ".provider". FileProvider.getUriForFile throws
        // IllegalArgumentException unless a provider with that authority covers the file's folder.
        Uri _uri = FileProvider.getUriForFile(ba.context, B4AApplication.getPackageName() + ".provider",
                new java.io.File(starter._thumucluu, _filename));
        Intent _i;
        if (_openfile) {
            _i = new Intent(Intent.ACTION_VIEW);
            // setDataAndType is used because Intent.setType clears the data and setData clears the
            // type.
            _i.setDataAndType(_uri, _mimetype);
        } else {
            _i = new Intent(Intent.ACTION_SEND);
            _i.setType(_mimetype);
            _i.putExtra(Intent.EXTRA_STREAM, _uri);
        }
        // Without this flag the chosen app could not read the content URI.
        _i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Common.StartActivity(ba, Intent.createChooser(_i, _openfile ? "Open with" : "Share using"));
        return "";
    }

    // Copies the file into the public app folder, then raises addtogallery_complete.
    public String _addfiletogallery(String _dir, String _filename) throws Exception {
        String _folder = File.Combine(File.getDirRootExternal(), main._folderapp);
        // mkdirs creates any missing parent folders. Its false result when the folder already
        // exists is ignored.
        new java.io.File(_folder).mkdirs();
        File.Copy(_dir, _filename, _folder, _filename);
        ba.raiseEventFromUI(null, "addtogallery_complete");
        return "";
    }
}
