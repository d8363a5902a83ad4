package belritor.font.converter.otf.to.ttf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PickFontTest {
    /**
     * setLength creates a file of that many zero bytes without writing them, which is all the
     * app's name and size checks need.
     */
    static void put(String name, long size) throws Exception {
        try (RandomAccessFile f = new RandomAccessFile(new File(Docs.dir(), name), "rw")) {
            f.setLength(size);
        }
    }

    // Open -> the picker -> a content:// font: ready toast, file information, Convert shown.
    @Test
    public void picksAFontFromThePicker() throws Exception {
        Host host = Host.start();
        main m = host.activity;
        // The bundled font asset is placed in the provider's folder so the picker can return it.
        Files.copy(m.getAssets().open("b4x_fontawesome.ttf"), new File(Docs.dir(), "FontAwesome.ttf").toPath());
        m._btn_openfontfile.getObject().performClick();
        host.idle(100);
        Intent picker = host.answer(Activity.RESULT_OK, new Intent().setData(Docs.uri("FontAwesome.ttf")));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertTrue(picker.hasCategory(Intent.CATEGORY_OPENABLE));
        assertEquals("*/*", picker.getType());
        // Reading the font is not finished when answer() returns, so the test waits in real time
        // for the ready toast.
        assertTrue(host.waitUntil(() -> "Ready to convert!!!".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The shown path is in the cache folder, so the picked file has been copied there under
        // its display name.
        assertEquals("File: " + m.getCacheDir().getPath() + "/FontAwesome.ttf\nSize: 161.67 KB",
                m._lbl_fileinformation.getObject().getText().toString());
        assertTrue(m._btn_convertfont.getObject().isShown());
    }

    // Cancelled picker, a non-font, a file over 15 MB (form reset), an unreadable name.
    @Test
    public void pickErrors() throws Exception {
        Host host = Host.start();
        main m = host.activity;
        m._btn_openfontfile.getObject().performClick();
        host.idle(100);
        host.answer(Activity.RESULT_CANCELED, null);
        assertEquals("Please select Font file to convert", ShadowToast.getTextOfLatestToast());
        // The next case shows the same text, so clearing the toast record keeps the earlier
        // message from making it pass.
        ShadowToast.reset();
        put("notes.txt", 10);
        m._btn_openfontfile.getObject().performClick();
        host.idle(100);
        host.answer(Activity.RESULT_OK, new Intent().setData(Docs.uri("notes.txt")));
        assertEquals("Please select Font file to convert", ShadowToast.getTextOfLatestToast());
        // 15728641 bytes is 15 × 1048576 + 1, one byte over 15 MB.
        put("big.ttf", 15728641);
        // Convert and the information label are filled by hand so the rejection can be seen to
        // clear them.
        m._btn_convertfont.setVisible(true);
        m._lbl_fileinformation.setText("x");
        m._btn_openfontfile.getObject().performClick();
        host.idle(100);
        host.answer(Activity.RESULT_OK, new Intent().setData(Docs.uri("big.ttf")));
        assertTrue(host.waitUntil(() -> "File's size is >15MB! Please select other file!!"
                .equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("", m._lbl_fileinformation.getObject().getText().toString());
        assertFalse(m._btn_convertfont.getObject().isShown());
        m._btn_openfontfile.getObject().performClick();
        host.idle(100);
        // No provider is registered under this authority, so the app cannot read the file and
        // shows its error dialog.
        host.answer(Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://nobody/a.ttf")));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Can not select file", shadowOf(d).getTitle());
        assertTrue(d.isShowing());
    }
}
