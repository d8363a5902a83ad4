/*
 * Exercises the app's Converted tab against real files. open() starts the app through Host, writes
 * two fonts with different sizes and modification times into the app's files folder, and switches
 * to the tab that lists them. items() reads back the text each row shows. menu() opens one row's
 * popup and fires one menu id. Each step idles the looper so dialogs, intents and list refreshes
 * have run before the asserts, and the Save test relies on Docs to receive the written document.
 */
package belritor.font.converter.otf.to.ttf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ConvertedTabTest {
    /**
     * Only their order matters here: OLD is earlier than NEW, so b.otf is the newest file and
     * comes first when sorted by date.
     */
    static final long OLD = 1600000000000L, NEW = 1700000000000L;
    Host host;
    main m;
    File a, b;

    /**
     * Writes size bytes, each equal to the name's first character, then sets the modification time
     * the list shows and sorts on; 1536 bytes later reads as 1.50 KB (1536 / 1024) and 2048 as
     * 2.00 KB.
     */
    File save(String name, int size, long time) throws Exception {
        byte[] d = new byte[size];
        Arrays.fill(d, (byte) name.charAt(0));
        File f = new File(m.getFilesDir(), name);
        Files.write(f.toPath(), d);
        f.setLastModified(time);
        return f;
    }

    void open() throws Exception {
        host = Host.start();
        m = host.activity;
        a = save("a.ttf", 1536, OLD);
        b = save("b.otf", 2048, NEW);
        ((View) main._getalltablabels(m._tab_font_converterapp).getObject().get(1)).performClick();
        host.idle(100);
    }

    /**
     * Gives one line per row in list order: the name label, " | ", then the description label; the
     * name label carries the row number and the size line.
     */
    String items() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < m._clv_convertedfont._getsize(); i++) {
            View v = m._clv_convertedfont._getpanel(i).getObject();
            s.append(((TextView) v.findViewById(R.id.lbl_tenfontconverted)).getText()).append(" | ")
                    .append(((TextView) v.findViewById(R.id.lbl_des_fontconverted)).getText()).append("\n");
        }
        return s.toString();
    }

    /**
     * item is the row index in the current order and id is the menu item id; the listener is
     * called directly with the found item rather than by tapping a popup on screen.
     */
    void menu(int item, int id) {
        m._clv_convertedfont._getpanel(item).getObject().performClick();
        host.idle(100);
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(id));
        host.idle(100);
    }

    /**
     * Formats in the default time zone with the pattern the rows show, so the expected text does
     * not depend on which zone the machine uses.
     */
    static String when(long t) {
        return new SimpleDateFormat("HH:mm:ss - MM/dd/yyyy").format(new Date(t));
    }

    // The Converted tab lists the saved fonts newest first, then by name.
    @Test
    public void listsSavedFontsByDateAndByName() throws Exception {
        open();
        String bItem = "b.otf\nSize: 2.00 KB | " + when(NEW) + "\n", aItem = "a.ttf\nSize: 1.50 KB | " + when(OLD) + "\n";
        assertEquals("1. " + bItem + "2. " + aItem, items());
        // Spinner position 1 switches to ordering by name, so a.ttf now comes before b.otf.
        m._spn_orderfiletype.getObject().setSelection(1);
        host.idle(100);
        assertEquals("1. " + aItem + "2. " + bItem, items());
    }

    // Share sends the font as a readable content:// stream with its MIME type.
    @Test
    public void sharesAnItem() throws Exception {
        open();
        // Row 0 is b.otf, the newest, so the shared stream must carry its bytes and the otf type.
        menu(0, 1);
        Intent chooser = shadowOf(m.getApplication()).getNextStartedActivity();
        // The app starts a chooser, and the actual send intent is wrapped in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("font/otf", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Reading through the content resolver checks that the URI resolves to a provider serving
        // the same bytes as the file on disk.
        try (InputStream in = m.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(b.toPath()), in.readAllBytes());
        }
    }

    // Delete asks first: No keeps the file, Yes removes it and the list shrinks.
    @Test
    public void deletesAnItemOnYes() throws Exception {
        open();
        menu(0, 2);
        // No is tried first and must leave both the file and both rows in place.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.idle(100);
        assertTrue(b.exists());
        assertEquals(2, m._clv_convertedfont._getsize());
        menu(0, 2);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to delete?", shadowOf(d).getMessage());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle(100);
        assertFalse(b.exists());
        assertTrue(items().startsWith("1. a.ttf") && m._clv_convertedfont._getsize() == 1);
    }

    // Save asks for a document named like the font and writes the font's bytes into it.
    @Test
    public void savesAnItemToAChosenDocument() throws Exception {
        open();
        File copy = new File(Docs.dir(), "copy.ttf");
        // In date order row 1 is a.ttf, and menu id 6 is Save.
        menu(1, 6);
        Intent create = host.answer(Activity.RESULT_OK, new Intent().setData(Docs.uri("copy.ttf")));
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        assertEquals("a.ttf", create.getStringExtra(Intent.EXTRA_TITLE));
        assertArrayEquals(Files.readAllBytes(a.toPath()), Files.readAllBytes(copy.toPath()));
    }
}
