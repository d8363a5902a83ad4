/*
 * Starts the main activity through Host, dumps and captures its decor view, then checks the first
 * screen. It expects the title, then header, ad banner and tabs stacked in that order, two tab
 * labels and both spinners' item counts. It also expects an empty converted list, seven visible
 * views with no two overlapping, and a hidden convert button. All positions are compared in screen
 * coordinates through box.
 */
package belritor.font.converter.otf.to.ttf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start command (README): main as the host starts it; prints the screen and saves target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /**
     * Screen rectangle of a view, from its on-screen origin plus its width and height: a 100×40
     * view at (10, 60) gives Rect(10, 60, 110, 100). Right and bottom are exclusive, so views that
     * only touch do not count as intersecting.
     */
    static Rect box(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    @Test
    public void startShowsTheHeaderBannerTabsAndForms() throws Exception {
        Host host = Host.start();
        main m = host.activity;
        // Sizes and positions below are read only after this; Bitmap.createBitmap throws for a
        // zero width or height.
        host.idle(500);
        View decor = m.getWindow().getDecorView();
        System.out.println(Host.screen(decor, ""));
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        assertEquals("Font Converter", m._lbl_titleappname.getObject().getText().toString());
        View header = m._pnl_header.getObject();
        View banner = m._banneradfixedsize.getObject();
        View tabs = m._tab_font_converterapp.getObject();
        assertTrue(box(header).top >= box(m.findViewById(android.R.id.content)).top);
        // Rect bottom is exclusive, so bottom + 1 leaves exactly one empty pixel row: a header
        // with bottom 100 needs the banner top at 101.
        assertEquals(box(header).bottom + 1, box(banner).top);
        assertTrue(box(banner).bottom <= box(tabs).top);
        java.util.List<?> labels = main._getalltablabels(m._tab_font_converterapp).getObject();
        assertEquals(2, labels.size());
        assertEquals((char) 61564 + " Select Font", ((android.widget.TextView) labels.get(0)).getText().toString());
        assertEquals((char) 61489 + " Converted", ((android.widget.TextView) labels.get(1)).getText().toString());
        assertEquals(16, m._spn_outputformat.getObject().getCount());
        assertEquals("ttf - TrueType font", m._spn_outputformat.getSelectedItem());
        assertEquals(2, m._spn_orderfiletype.getObject().getCount());
        assertTrue(m._spn_orderfiletype.getObject().getItemAtPosition(1).toString().endsWith("File Name"));
        assertEquals(0, m._clv_convertedfont._getsize());
        View[] shown = {m._lbl_titleappname.getObject(), m._cmd_moreappsgioithieu.getObject(),
                m._cmd_mainmenu.getObject(), banner, m._spn_outputformat.getObject(), m._chk_autohint.getObject(),
                m._btn_openfontfile.getObject()};
        // Checks each view against all earlier ones, so each pair is tested once: 7 views give 21
        // checks.
        for (int i = 0; i < shown.length; i++) {
            assertTrue(shown[i].isShown());
            for (int j = 0; j < i; j++) {
                assertFalse(Rect.intersects(box(shown[i]), box(shown[j])));
            }
        }
        assertFalse(m._btn_convertfont.getObject().isShown());
    }
}
