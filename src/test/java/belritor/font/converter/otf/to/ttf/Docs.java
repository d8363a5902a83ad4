package belritor.font.converter.otf.to.ttf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;

/** The host's document provider: the files of a test folder as content://docs/<name>. */
public class Docs extends ContentProvider {
    static File dir() {
        Robolectric.setupContentProvider(Docs.class, "docs");
        return RuntimeEnvironment.getApplication().getDir("docs", 0);
    }

    static Uri uri(String name) {
        return Uri.parse("content://docs/" + name);
    }

    private static File file(Uri uri) {
        return new File(RuntimeEnvironment.getApplication().getDir("docs", 0), uri.getLastPathSegment());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Returns one row with the name and length the app reads for an openable document;
        // File.length gives 0 for a missing file.
        MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        c.addRow(new Object[]{file(uri).getName(), file(uri).length()});
        return c;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode string, such as "r" or "w", is parsed into open flags, so this one method
        // serves both reading a picked font and writing a saved one.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
