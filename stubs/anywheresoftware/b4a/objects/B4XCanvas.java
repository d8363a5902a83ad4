// Stand-in for the Basic4Android cross-platform canvas: draws text on a bitmap the size of the view.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class B4XCanvas {
    private Bitmap bitmap;
    private Canvas canvas;
    private B4XRect target;

    public static class B4XRect {
        final float left, top, right, bottom;

        B4XRect(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public float getCenterX() {
            return (left + right) / 2;
        }

        public float getTop() {
            return top;
        }

        public float getHeight() {
            return bottom - top;
        }
    }

    /** The bitmap takes the size of the view's layout parameters. */
    public void Initialize(B4XViewWrapper view) {
        // Draws only into this bitmap: unlike Basic4Android, where the canvas draws on the view
        // passed in, nothing appears on the view here, and the drawing is reached only through
        // CreateBitmap.
        ViewGroup.LayoutParams lp = view.getObject().getLayoutParams();
        bitmap = Bitmap.createBitmap(lp.width, lp.height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        target = new B4XRect(0, 0, lp.width, lp.height);
    }

    public B4XRect getTargetRect() {
        return target;
    }

    /** The text's bounds relative to its baseline. */
    public B4XRect MeasureText(String text, B4XViewWrapper.B4XFont font) {
        Rect r = new Rect();
        paint(font).getTextBounds(text, 0, text.length(), r);
        return new B4XRect(r.left, r.top, r.right, r.bottom);
    }

    public void DrawText(BA ba, String text, float x, float y, B4XViewWrapper.B4XFont font, int color, Paint.Align align) {
        Paint p = paint(font);
        p.setColor(color);
        p.setTextAlign(align);
        canvas.drawText(text, x, y, p);
    }

    public B4XViewWrapper.B4XBitmapWrapper CreateBitmap() {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), bitmap);
    }

    public void Release() {
        canvas = null;
    }

    private static Paint paint(B4XViewWrapper.B4XFont font) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTypeface(font.typeface);
        p.setTextSize(font.size * BALayout.scale);
        return p;
    }
}
