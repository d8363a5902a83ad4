/*
 * Robolectric tests of the main activity's ads and of its storage permission prompt. The first
 * test checks the banner's position under the header, then follows the interstitial and app-open
 * ad loads through their log lines and a counter fed by iad_failedtoreceivead. The second test
 * sets SDK_INT to 28 and follows the rationale dialog through a denied and then a granted
 * WRITE_EXTERNAL_STORAGE request.
 */
package belritor.font.converter.otf.to.ttf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class AdsPermissionTest {
    @Test
    public void adsStartUnderTheHeaderAndReloadThroughClsadmob() throws Exception {
        Host host = Host.start();
        main m = host.activity;
        host.idle(100);
        View header = m._pnl_header.getObject(), banner = m._banneradfixedsize.getObject();
        assertSame(m._activity.getObject(), banner.getParent());
        // The banner is a direct child of the activity's root view, with its top 1 dip below the
        // header's bottom.
        assertEquals(header.getBottom() + Common.DipToCurrent(1), banner.getTop());
        Function<String, Long> logs = text -> ShadowLog.getLogsForTag("B4A").stream()
                .filter(l -> l.msg.equals(text)).count();
        // The start-up fetch of the app-open ad fails with no fill, and that failure is logged
        // exactly once.
        assertEquals(1L, (long) logs.apply("Open ad failed: No fill"));
        int[] loads = {0};
        // Counts each failed interstitial load. It is registered as a waiter for
        // iad_failedtoreceivead.
        BA.ResumableSub load = new BA.ResumableSub() {
            @Override
            public void resume(BA ba, Object[] result) {
                loads[0]++;
            }
        };
        main.processBA.addWaitFor("iad_failedtoreceivead", load, null);
        assertFalse(m._iad.getReady());
        // No interstitial is ready, so the show call logs "no Iad is available" and a new load is
        // counted.
        main._showfulladsscreen();
        host.idle(50);
        assertEquals(1L, (long) logs.apply("no Iad is available"));
        // Registered again so the load that follows closing the ad is counted too, which brings
        // the total to 2.
        main.processBA.addWaitFor("iad_failedtoreceivead", load, null);
        main._iad_adclosed();
        host.idle(50);
        assertEquals(2, loads[0]);
        main._activity_pause(true);
        // Pausing stamps the ad helper's background time.
        assertTrue(m._ads._backgroundtime > 0);
        main._quangcaofull = true;
        // With _quangcaofull set, the resume asks for the open ad. None is ready, and because the
        // earlier failure cleared _isloading, a new fetch runs and logs a second no-fill failure.
        host.controller.pause().resume();
        host.idle(50);
        assertEquals(2L, (long) logs.apply("Open ad failed: No fill"));
    }

    @Test
    public void storagePermissionIsAskedUntilGrantedOnAndroid9Only() {
        Host.start().idle(100);
        // At the default SDK level no permission dialog appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        int sdk = Build.VERSION.SDK_INT;
        // Set to Android 9 (API 28). The finally block puts the real value back so later tests are
        // not affected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            Host host = Host.start();
            host.idle(100);
            ShadowActivity activity = shadowOf(host.activity);
            String[] perm = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            int[] no = {PackageManager.PERMISSION_DENIED}, yes = {PackageManager.PERMISSION_GRANTED};
            AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Please allow permission to save Font", shadowOf(first).getTitle());
            assertTrue(shadowOf(first).getMessage().toString().startsWith("Because app need to save converted FONT"));
            first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            host.idle(50);
            ShadowActivity.PermissionsRequest asked = activity.getLastRequestedPermission();
            assertEquals(perm[0], asked.requestedPermissions[0]);
            // Denying the permission brings the rationale dialog back.
            host.activity.onRequestPermissionsResult(asked.requestCode, perm, no);
            host.idle(50);
            AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(again.isShowing());
            again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            host.idle(50);
            // A new request object shows that the permission was asked for again.
            assertNotSame(asked, activity.getLastRequestedPermission());
            host.activity.onRequestPermissionsResult(asked.requestCode, perm, yes);
            host.idle(50);
            // After the grant no new dialog is created, and the last one is dismissed.
            assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
            assertFalse(again.isShowing());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
