// Stand-in for the Basic4Android runtime's DateTime keyword.
package anywheresoftware.b4a.keywords;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {
    /** The wall clock as the device's clock moves it (the host may run that clock faster than real time). */
    private static final long BOOT = System.currentTimeMillis() - SystemClock.elapsedRealtime();

    public static long getNow() {
        return BOOT + SystemClock.elapsedRealtime();
    }

    public static String Time(long ticks) {
        return new SimpleDateFormat("HH:mm:ss").format(new Date(ticks));
    }

    public static String Date(long ticks) {
        return new SimpleDateFormat("MM/dd/yyyy").format(new Date(ticks));
    }
}
