/*
 * Checks the main menu and the back key of the app's main activity through Host. pick opens the
 * menu button's popup and fires one item id directly on its listener, idling around each step.
 * next reads the next activity the app started and dialog gets the latest alert dialog. The first
 * test walks the items in turn, checking started intents, dialogs and toasts; the second checks
 * that back must be pressed twice within two seconds to finish.
 */
package belritor.font.converter.otf.to.ttf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.function.IntConsumer;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @Test
    public void eachMenuEntryAndMoreAppsDoTheirJob() throws Exception {
        Host host = Host.start();
        main m = host.activity;
        // Returns null when the app started nothing, which the rate and more-apps checks rely on
        // for buttons that only close the dialog.
        Supplier<Intent> next = () -> shadowOf(m).getNextStartedActivity();
        Supplier<AlertDialog> dialog = ShadowAlertDialog::getLatestAlertDialog;
        IntConsumer pick = id -> {
            m._cmd_mainmenu.getObject().performClick();
            host.idle(50);
            PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(id));
            host.idle(100);
        };
        ((android.view.View) main._getalltablabels(m._tab_font_converterapp).Get(1)).performClick();
        host.idle(50);
        assertFalse(m._btn_openfontfile.getObject().isShown());
        // Convert is shown and config hidden by hand, so item 0 can be seen to show Open and hide
        // Convert again.
        m._btn_convertfont.setVisible(true);
        m._pnl_config.setVisible(false);
        pick.accept(0);
        android.view.Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // Ids 1 and 6 are not among the main menu's items, and position i must hold ids[i].
        int[] ids = {0, 2, 3, 4, 5, 7, 8};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], menu.getItem(i).getItemId());
        }
        assertTrue(menu.getItem(2).getTitle().toString().endsWith("  Rate app"));
        assertTrue(m._btn_openfontfile.getObject().isShown());
        assertFalse(m._btn_convertfont.getObject().isShown());
        pick.accept(2);
        // The share item starts a chooser, and the plain-text send intent is in its EXTRA_INTENT.
        Intent share = next.get().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Font Converter is a very good app! You can download here : "
                + "https://play.google.com/store/apps/details?id=belritor.font.converter.otf.to.ttf",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Each expected value is the started intent's data and subject joined by a space: the
        // store link carries no subject, so it ends in "null", and Cancel starts nothing.
        String[] rated = {"market://details?id=belritor.font.converter.otf.to.ttf null",
                "mailto: Suggest for app Font Converter", null};
        String[] labels = {"5 Stars", "1-4 Stars", "Cancel"};
        // The button constants are -1 positive, -2 negative and -3 neutral, so -1 - b picks 5
        // Stars, 1-4 Stars and Cancel for b = 0, 1 and 2.
        for (int b = 0; b < 3; b++) {
            pick.accept(3);
            assertEquals("Rate app", shadowOf(dialog.get()).getTitle());
            assertEquals(labels[b], dialog.get().getButton(-1 - b).getText());
            dialog.get().getButton(-1 - b).performClick();
            host.idle(100);
            Intent i = next.get();
            assertEquals(rated[b], i == null ? null : i.getDataString() + " " + i.getStringExtra(Intent.EXTRA_SUBJECT));
            // Every choice, Cancel included, shows the thanks toast, so the count grows by one per
            // round.
            assertEquals(b + 1, ShadowToast.shownToastCount());
            assertEquals("Thank you !!", ShadowToast.getTextOfLatestToast());
        }

        pick.accept(4);
        Intent mail = next.get();
        assertEquals(Intent.ACTION_SENDTO + " mailto:", mail.getAction() + " " + mail.getDataString());
        assertEquals("About app : Font Converter", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        pick.accept(5);
        Intent web = next.get();
        assertEquals(Intent.ACTION_VIEW + " https://fontapp.example/policy",
                web.getAction() + " " + web.getDataString());

        // More apps is reached both from menu item 7 and from its own button, and each path is
        // checked with both buttons.
        Runnable[] moreApps = {() -> pick.accept(7), () -> {
            m._cmd_moreappsgioithieu.getObject().performClick();
            host.idle(100);
        }};
        for (Runnable open : moreApps) {
            for (int b : new int[]{AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_POSITIVE}) {
                open.run();
                assertEquals("More apps", shadowOf(dialog.get()).getTitle());
                dialog.get().getButton(b).performClick();
                host.idle(100);
                Intent i = next.get();
                // Only the positive button opens the store search; neutral just closes the dialog.
                assertEquals(b == AlertDialog.BUTTON_POSITIVE ? "market://search?q=pub:FontToolsDev" : null,
                        i == null ? null : i.getDataString());
            }
        }

        pick.accept(8);
        assertEquals("Folder App", shadowOf(dialog.get()).getTitle());
        assertEquals("All Fonts Files are saved on folder Your Phone/Font-Converter!!!",
                shadowOf(dialog.get()).getMessage());
    }

    @Test
    public void backTwiceWithinTwoSecondsQuits() {
        Host host = Host.start();
        main m = host.activity;
        Runnable back = () -> {
            // Sends only the key-down event, straight to onKeyDown, where the activity handles
            // back.
            m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            host.idle(10);
        };
        back.run();
        assertEquals("Press Back again to exit!!", ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
        // 2100 ms of looper time passes the two-second window, so the next back counts as a first
        // press again and shows a second toast.
        host.idle(2100);
        back.run();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(m.isFinishing());
        // This press comes 10 ms after the previous one, inside the window, so the activity
        // finishes.
        back.run();
        assertTrue(m.isFinishing());
    }
}
