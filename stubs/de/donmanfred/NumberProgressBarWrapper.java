// Stand-in for the NumberProgressBar library: a plain horizontal bar with the progress as text.
package de.donmanfred;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class NumberProgressBarWrapper extends ViewWrapper<NumberProgressBarWrapper.Bar> implements ViewWrapper.CustomView {
    public static class Bar extends View {
        int progress;
        float textSize = 20;
        String suffix = "%";
        boolean textVisible = true;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Bar(Context context) {
            super(context);
        }

        /** The reached part (blue), then the text, then the rest (grey). */
        @Override
        protected void onDraw(Canvas canvas) {
            String text = textVisible ? progress + suffix : "";
            paint.setTextSize(textSize);
            float y = getHeight() / 2f, textWidth = paint.measureText(text);
            float x = Math.max(0, getWidth() * progress / 100f - textWidth);
            paint.setColor(0xFFCCCCCC);
            canvas.drawRect(x + textWidth, y - 2, getWidth(), y + 2, paint);
            paint.setColor(0xFF3498DB);
            canvas.drawRect(0, y - 3, x, y + 3, paint);
            canvas.drawText(text, x, y + textSize / 3, paint);
        }
    }

    @Override
    public View create(BA ba, String eventName) {
        setObject(new Bar(ba.context));
        return getObject();
    }

    public void setProgress(int progress) {
        // Any int is stored here and drawn against a fixed scale of 100, with no range check,
        // unlike the NumberProgressBar library, which ignores a progress outside zero to its max.
        getObject().progress = progress;
        getObject().invalidate();
    }

    public void setProgressTextSize(float size) {
        getObject().textSize = size;
        getObject().invalidate();
    }

    public void setSuffix(String suffix) {
        getObject().suffix = suffix;
        getObject().invalidate();
    }

    public void setProgressTextVisible(boolean visible) {
        getObject().textVisible = visible;
        getObject().invalidate();
    }
}
