/*
 * Drives the upload and download services directly against a local HTTP server. The test class
 * acts as the B4A event target: its processBA and the up_progress and up_complete subs receive the
 * upload events, which are recorded in two static lists. The server holds one large upload open
 * while a small one finishes. A duplicate start and a cancel are then checked on the held upload,
 * after which both services must leave the foreground and the upload timer must stop.
 */
package belritor.font.converter.otf.to.ttf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/** The test is the target module of the uploads: its subs up_progress / up_complete record what arrives. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCallsTest {
    /**
     * Set in the test before any upload starts; together with loadHtSubs it lets events addressed
     * to this class reach the two subs below.
     */
    public static BA processBA;
    static final List<long[]> progress = new ArrayList<>();
    /**
     * The lists are static because the subs are static, and they are never cleared, so the
     * expected counts assume one run of this test per class load.
     */
    static final List<hj_font_readingdata> completed = new ArrayList<>();

    public static void _up_progress(long sent, long total) {
        progress.add(new long[]{sent, total});
    }

    public static void _up_complete(hj_font_readingdata job) {
        completed.add(job);
    }

    /**
     * Event name "up" makes the service call up_progress and up_complete on Target; directory is
     * the cache folder, where the test writes the files below.
     */
    static readingfont_service._reading_datafont data(String url, String file) {
        readingfont_service._reading_datafont d = new readingfont_service._reading_datafont();
        d.Initialize();
        d.urlread = url;
        d.directory = BA.applicationContext.getCacheDir().getPath();
        d.filenameval = file;
        d.Target = ServiceCallsTest.class;
        d.EventName = "up";
        return d;
    }

    @Test
    public void broadcastStartUploadDuplicateCancelAndTimer() throws Exception {
        Host host = Host.start();
        // Handing the service's broadcast receiver an intent starts readingfont_service through
        // the host's idle loop.
        new readingfont_service.readingfont_service_BR().onReceive(RuntimeEnvironment.getApplication(), new Intent("go"));
        assertTrue(host.waitUntil(() -> readingfont_service.mostCurrent != null, 5000));
        processBA = new BA(RuntimeEnvironment.getApplication(), null, null, "belritor.font.converter.otf.to.ttf", "test");
        processBA.loadHtSubs(ServiceCallsTest.class);
        processBA.setActivityPaused(false);
        byte[] font = Files.readAllBytes(Paths.get("src/main/assets/b4x_fontawesome.ttf"));
        File big = new File(BA.applicationContext.getCacheDir(), "big.bin");
        // 32 << 20 is 32 MiB of zeros, large enough for the upload to report progress before the
        // server answers.
        Files.write(big.toPath(), new byte[32 << 20]);
        Files.write(new File(big.getParent(), "font.ttf").toPath(), font);
        Map<String, byte[]> got = new ConcurrentHashMap<>();
        CountDownLatch gate = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        // Any path starting with /slow, /slowget included, waits on the gate before reading, so
        // the large upload and the download both hang until countDown. Each body read in full is
        // kept under its path, and a failure is recorded under "error".
        server.createContext("/", ex -> {
            try {
                if (ex.getRequestURI().getPath().startsWith("/slow")) {
                    gate.await();
                }
                got.put(ex.getRequestURI().getPath(), ex.getRequestBody().readAllBytes());
                // A length of -1 sends 200 with no response body.
                ex.sendResponseHeaders(200, -1);
            } catch (Exception e) {
                got.put("error", new byte[0]);
            }
            ex.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        // Both uploads start before any waiting, so the fast one completes while the slow one is
        // still held.
        readingfont_service._startupload(data(url + "/slow", "big.bin"));
        readingfont_service._startupload(data(url + "/fast", "font.ttf"));
        assertNotNull(shadowOf(readingfont_service.mostCurrent).getLastForegroundNotification());
        savingservice._downloaddata d = new savingservice._downloaddata();
        d.Initialize();
        d.url = url + "/slowget";
        d.Target = ServiceCallsTest.class;
        // CallSubDelayed2 starts savingservice and then calls its StartDownload sub with d.
        Common.CallSubDelayed2(processBA, savingservice.getObject(), "StartDownload", d);
        assertTrue(host.waitUntil(() -> savingservice.mostCurrent != null
                && shadowOf(savingservice.mostCurrent).getLastForegroundNotification() != null, 5000));
        assertTrue(host.waitUntil(() -> completed.size() == 1, 10000));
        assertTrue(completed.get(0)._success);
        assertArrayEquals(font, got.get("/fast"));
        // The timer stays on while the held upload is still running.
        assertTrue(readingfont_service._timer1.getEnabled());
        // A report whose total is the file's full length and whose sent count is above zero shows
        // the body is streaming to the blocked handler.
        assertTrue(host.waitUntil(() -> progress.stream().anyMatch(p -> p[1] == big.length() && p[0] > 0), 10000));
        Object slow = readingfont_service._jobs.Get(url + "/slow");
        readingfont_service._startupload(data(url + "/slow", "font.ttf"));
        // Starting the same URL again while it runs keeps the existing job rather than replacing
        // it.
        assertSame(slow, readingfont_service._jobs.Get(url + "/slow"));
        readingfont_service._cancelupload(url + "/slow");
        // Opening the gate after the cancel lets the held handler and the /slowget download
        // finish.
        gate.countDown();
        assertTrue(host.waitUntil(() -> completed.size() == 2, 10000));
        server.stop(0);
        assertFalse(completed.get(1)._success);
        assertFalse(readingfont_service._timer1.getEnabled());
        assertTrue(host.waitUntil(() -> shadowOf(savingservice.mostCurrent).isForegroundStopped(), 5000));
        assertTrue(shadowOf(readingfont_service.mostCurrent).isForegroundStopped());
        // A body is stored only after it is read in full, so no /slow entry means the cancelled
        // upload never delivered its whole body.
        assertFalse(got.containsKey("/slow"));
    }
}
