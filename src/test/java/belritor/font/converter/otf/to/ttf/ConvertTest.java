/*
 * Robolectric tests that run the convert button end to end against local HTTP servers. The
 * converter.origin property is set to each server's port before the host starts. The convert
 * helper writes a font to the cache, selects it through main._nhatduocfile, picks an output format
 * index, clicks convert and waits for a new dialog. The tests then check dialog titles, status
 * texts, saved files, the converted-font list and which panels are shown, for success,
 * same-format, bad-input and server-failure cases.
 */
package belritor.font.converter.otf.to.ttf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;

import com.sun.net.httpserver.HttpServer;
import converterserver.ConverterServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {
    /**
     * The font is read once per test class from the app's assets.
     */
    static final byte[] FONT = read("src/main/assets/b4x_fontawesome.ttf");

    static byte[] read(String p) {
        try {
            return Files.readAllBytes(Paths.get(p));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static String head(File f) throws Exception {
        // Returns the first four bytes as ISO-8859-1 text. A CFF-based OpenType file starts with
        // "OTTO".
        return new String(Files.readAllBytes(f.toPath()), 0, 4, "ISO-8859-1");
    }

    static AlertDialog convert(Host host, String name, byte[] data, int format) throws Exception {
        File f = new File(host.activity.getCacheDir(), name);
        Files.write(f.toPath(), data);
        main._nhatduocfile(f.getParent(), name);
        host.activity._spn_outputformat.getObject().setSelection(format);
        host.idle(100);
        // The dialog shown before the click is remembered, so only a newly shown dialog ends the
        // wait. The wait lasts at most 90000 ms.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        host.activity._btn_convertfont.getObject().performClick();
        assertTrue(host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before, 90000));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void convertsTtfToOtfSavesPublishesAndListsIt() throws Exception {
        ConverterServer server = ConverterServer.start(0);
        System.setProperty("converter.origin", "http://127.0.0.1:" + server.getPort());
        Host host = Host.start();
        main m = host.activity;
        ArrayList<String> status = new ArrayList<>();
        // Records every text of the status label, so the test can check that the Reading and
        // Saving stages appeared.
        m._lbl_statusconvertfont.getObject().addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(Editable s) {
                status.add(s.toString());
            }
        });
        AlertDialog rate = convert(host, "myfont.ttf", FONT, 1);
        server.stop();
        assertEquals("Rate app", shadowOf(rate).getTitle());
        assertTrue(status.toString(), status.stream().anyMatch(s -> s.startsWith("Reading ")));
        assertTrue(status.toString(), status.stream().anyMatch(s -> s.startsWith("Saving ")));
        // Format index 1 produced myfont.otf, found both in the files folder and in Font-Converter
        // on external storage.
        assertEquals("OTTO", head(new File(m.getFilesDir(), "myfont.otf")));
        assertEquals("OTTO", head(new File(Environment.getExternalStorageDirectory(), "Font-Converter/myfont.otf")));
        assertTrue(ShadowToast.showedToast("Successfull Font Converting!"));
        assertTrue(m._clv_convertedfont._asview().getObject().isShown());
        assertEquals(1, m._clv_convertedfont._getsize());
        assertTrue(Host.screen(m._clv_convertedfont._asview().getObject(), "").contains("myfont.otf"));
    }

    @Test
    public void sameFormatConverterErrorAndNoResultName() throws Exception {
        ConverterServer server = ConverterServer.start(0);
        System.setProperty("converter.origin", "http://127.0.0.1:" + server.getPort());
        Host host = Host.start();
        main m = host.activity;
        // The same input and output format is refused with its own title.
        assertEquals("Same Format!!", shadowOf(convert(host, "a.otf", FONT, 1)).getTitle());
        assertEquals("Error to convert!!", shadowOf(convert(host, "bad.ttf", "not a font".getBytes(), 1)).getTitle());
        server.stop();
        assertTrue(m._pnl_config.getObject().isShown());
        assertFalse(m._btn_convertfont.getObject().isShown());
        // This server answers every request with a gzipped HTML page that holds no result link, so
        // the conversion ends in an error.
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            byte[] b = gzip("<html><body>Busy</body></html>");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        plain.start();
        System.setProperty("converter.origin", "http://127.0.0.1:" + plain.getAddress().getPort());
        assertEquals("Error to convert!!", shadowOf(convert(host, "ok.ttf", FONT, 2)).getTitle());
        plain.stop(0);
        // After the failure the converting panel is hidden and the config panel is shown again.
        assertFalse(m._pnl_convertingshow.getObject().isShown());
        assertTrue(m._pnl_config.getObject().isShown());
    }

    static byte[] gzip(String s) throws java.io.IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(b)) {
            gz.write(s.getBytes());
        }
        return b.toByteArray();
    }

    /** The converter fails at each step in turn: the upload, the result page (never ready), the download. */
    @Test
    public void failedUploadPollingThatNeverEndsAndFailedDownload() throws Exception {
        // fail[0] names the path that fails. The root at first makes the upload get a 500. When it
        // names result.php, that page answers "Please wait" instead of the download link.
        String[] fail = {"/"};
        AtomicInteger polls = new AtomicInteger();
        HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fake.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            byte[] body = null;
            if (path.equals("/FW/result.php")) {
                polls.incrementAndGet();
                body = (fail[0].equals(path) ? "Please wait"
                        : "<a href=\"/FW/getfile.php?file=id1%2Fok.otf\" class=\"button main\"").getBytes();
            } else if (path.equals("/") && !fail[0].equals(path)) {
                // The upload's answer is a gzipped script that holds the result page's address.
                body = gzip("x = '/FW/result.php?name=id1'; makeRequest(url);");
            }
            // With HttpServer, -1 as the length means no body. Every unmatched path, getfile.php
            // included, gets a bodiless 500.
            ex.sendResponseHeaders(body == null ? 500 : 200, body == null ? -1 : body.length);
            if (body != null) {
                ex.getResponseBody().write(body);
            }
            ex.close();
        });
        fake.start();
        System.setProperty("converter.origin", "http://127.0.0.1:" + fake.getAddress().getPort());
        Host host = Host.start();
        main m = host.activity;
        assertEquals("Error to convert!!", shadowOf(convert(host, "ok.ttf", FONT, 1)).getTitle());
        assertTrue(m._pnl_config.getObject().isShown());
        fail[0] = "/FW/result.php";
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        main._nhatduocfile(m.getCacheDir().getPath(), "ok.ttf");
        m._btn_convertfont.getObject().performClick();
        // The host is idled 1000 at a time until a new dialog appears, or 60 seconds of real time
        // pass.
        for (long end = System.currentTimeMillis() + 60000; ShadowAlertDialog.getLatestAlertDialog() == before
                && System.currentTimeMillis() < end; Thread.sleep(2)) {
            host.idle(1000);
        }
        assertEquals("Error to convert!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // The app stops after exactly 300 polls of a result page that never becomes ready.
        assertEquals(300, polls.get());
        assertTrue(m._pnl_config.getObject().isShown());
        fail[0] = "/FW/getfile.php";
        assertEquals("Error to convert!!", shadowOf(convert(host, "ok.ttf", FONT, 1)).getTitle());
        fake.stop(0);
        assertTrue(m._pnl_config.getObject().isShown());
        // The failed download leaves no ok.otf in the files folder.
        assertFalse(new File(m.getFilesDir(), "ok.otf").exists());
    }
}
