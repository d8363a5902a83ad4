// Stand-in for the Basic4Android runtime's keywords: sub calls, Wait For, Sleep, dialogs, toasts, numbers, units.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.Random;

public class Common {
    public static final Object Null = null;
    public static float Density = 1;
    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    private static final Random random = new Random();

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static double Floor(double d) {
        return Math.floor(d);
    }

    public static double Logarithm(double number, double base) {
        return Math.log(number) / Math.log(base);
    }

    public static double Power(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    /** Groups thousands and shows minimumFractions to maximumFractions decimals. */
    public static String NumberFormat(double number, int minimumFractions, int maximumFractions) {
        DecimalFormat f = new DecimalFormat();
        f.setMinimumFractionDigits(minimumFractions);
        f.setMaximumFractionDigits(maximumFractions);
        return f.format(number);
    }

    public static String SmartStringFormatter(String format, Object o) {
        // The format is ignored in this stub; in B4A a format such as "1.2" or "date" changes how
        // the value is written.
        return o instanceof Number ? BA.NumberToString(((Number) o).doubleValue()) : String.valueOf(o);
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) {
        return new String(data, start, length, Charset.forName(charset));
    }

    public static List ArrayToList(Object[] items) {
        List list = new List();
        list.Initialize();
        for (Object o : items) {
            list.Add(o);
        }
        return list;
    }

    public static Map createMap(Object[] keysAndValues) {
        Map map = new Map();
        map.Initialize();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.Put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * BALayout.scale);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * (ba.vg != null && ba.vg.getWidth() > 0 ? ba.vg.getWidth()
                : ba.context.getResources().getDisplayMetrics().widthPixels));
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * (ba.vg != null && ba.vg.getHeight() > 0 ? ba.vg.getHeight()
                : ba.context.getResources().getDisplayMetrics().heightPixels));
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height,
            boolean keepAspectRatio) throws Exception {
        InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, fileName).getObject();
        Bitmap b = BitmapFactory.decodeStream(in);
        in.close();
        float sx = (float) width / b.getWidth(), sy = (float) height / b.getHeight();
        if (keepAspectRatio) {
            sx = sy = Math.min(sx, sy);
        }
        return AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                Bitmap.createScaledBitmap(b, Math.max(1, (int) (b.getWidth() * sx)), Math.max(1, (int) (b.getHeight() * sy)), true));
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void StartActivity(BA ba, Object activity) {
        Intent intent = activity instanceof Intent ? (Intent) activity : new Intent(BA.applicationContext, (Class<?>) activity);
        Activity current = ba.activityOf();
        if (current == null) {
            BA.applicationContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            current.startActivity(intent);
        }
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox2(message, title, "OK", "", "", null, ba);
    }

    /** Shows the dialog without blocking; the answer is not known yet, so it gives DialogResponse.CANCEL. */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
            Bitmap icon, BA ba) {
        // Returns at once with the dialog still open, unlike B4A, whose Msgbox2 waits for a button
        // and returns the one pressed.
        showDialog(message, title, positive, cancel, negative, icon, ba, true);
        return DialogInterface.BUTTON_NEUTRAL;
    }

    public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        return Msgbox2Async(message, title, "OK", "", "", null, ba, true);
    }

    /** Raises msgbox_result with -1 (positive), -2 (negative) or -3 (cancel). */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        final AlertDialog[] d = new AlertDialog[1];
        DialogInterface.OnClickListener answer = (dialog, which) -> ba.raiseEventFromUI(d[0], "msgbox_result", which);
        d[0] = showDialog(message, title, positive, cancel, negative,
                icon == null ? null : icon.getObjectOrNull(), ba, cancelable, answer);
        d[0].setOnCancelListener(dialog -> answer.onClick(dialog, DialogInterface.BUTTON_NEUTRAL));
        return d[0];
    }

    private static AlertDialog showDialog(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, Bitmap icon, BA ba, boolean cancelable, DialogInterface.OnClickListener... answer) {
        DialogInterface.OnClickListener l = answer.length > 0 ? answer[0] : null;
        AlertDialog.Builder b = new AlertDialog.Builder(ba.activityOf()).setTitle(title).setMessage(message)
                .setCancelable(cancelable);
        if (positive.length() > 0) {
            b.setPositiveButton(positive, l);
        }
        if (cancel.length() > 0) {
            b.setNeutralButton(cancel, l);
        }
        if (negative.length() > 0) {
            b.setNegativeButton(negative, l);
        }
        if (icon != null) {
            b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
        }
        AlertDialog d = b.show();
        Msgbox.visible = d;
        return d;
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        ba.addWaitFor(event, rs, senderFilter);
    }

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
        BA.handler.postDelayed(() -> BA.resumeSub(rs, ba, null), milliseconds);
    }

    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        rs.completed = true;
        rs.returnValue = value;
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
        callSub(ba, component, sub, true, arg);
    }

    public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        callSub(ba, component, sub, true, arg1, arg2);
    }

    public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        return callSub(ba, component, sub, false, arg1, arg2);
    }

    /**
     * Calls sub on the module now, or (delayed) once the module is running; a service that is not running is
     * started first. The first argument is the event's sender, so that Wait For (sender) can take it.
     */
    private static Object callSub(BA ba, final Object component, final String sub, boolean delayed, final Object... args) {
        final Object sender = args.length > 0 ? args[0] : null;
        if (!delayed) {
            BA target = BA.processBAOf(component);
            return target == null ? null : target.raiseEvent2(sender, true, sub, false, args);
        }
        BA.handler.post(new Runnable() {
            boolean started;

            @Override
            public void run() {
                BA target = BA.processBAOf(component);
                if (target != null && !target.isActivityPaused()) {
                    target.raiseEvent2(sender, true, sub, false, args);
                    return;
                }
                if (!started && component instanceof Class && Service.class.isAssignableFrom((Class<?>) component)) {
                    started = true;
                    BA.applicationContext.startService(new Intent(BA.applicationContext, (Class<?>) component));
                }
                BA.handler.postDelayed(this, 5);
            }
        });
        return null;
    }
}
