/*
 * Drives the app the way the phone would. The constructor clears the app's static process state
 * and launches main until it reports resumed. idle() advances the main looper in 10 ms steps and
 * starts every service the app asked for, while waitUntil() mixes looper time with real sleeping
 * for work done on other threads. answer() plays another activity returning a result, and screen()
 * dumps the visible view tree; each test builds a fresh Host through start().
 */
package belritor.font.converter.otf.to.ttf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.objects.ServiceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** The host's part, as a phone does it: starts main, creates the services the app starts, runs the main looper. */
public class Host {
    public final ActivityController<main> controller;
    public final main activity;
    /**
     * Keyed by the service's class name, so a service started twice gets its second command on the
     * same instance, as it would on a device.
     */
    final HashMap<String, ServiceController<? extends Service>> services = new HashMap<>();

    private Host() {
        // These static fields keep their values in the module classes between launches; clearing
        // them, along with isFirst and the starter flags, makes each Host launch run as a first
        // start of the process.
        for (Class<?> c : new Class<?>[]{main.class, starter.class, readingfont_service.class, savingservice.class}) {
            ReflectionHelpers.setStaticField(c, "processBA", null);
            ReflectionHelpers.setStaticField(c, "mostCurrent", null);
        }
        ReflectionHelpers.setStaticField(main.class, "isFirst", true);
        ReflectionHelpers.setStaticField(main.class, "processGlobalsRun", false);
        ReflectionHelpers.setStaticField(ServiceHelper.StarterHelper.class, "starterDone", false);
        ReflectionHelpers.setStaticField(ServiceHelper.StarterHelper.class, "starterRequested", false);
        controller = Robolectric.buildActivity(main.class).setup();
        activity = controller.get();
        // Waits up to 10 s for the activity's layout object to be set and the process to report it
        // is not paused, so tests can use views at once.
        waitUntil(() -> activity._activity != null && !main.processBA.isActivityPaused(), 10000);
    }

    public static Host start() {
        return new Host();
    }

    /** Runs posted work for ms of looper time, creating each service the app starts. */
    public void idle(long ms) {
        // Time advances in 10 ms steps and is rounded up: idle(100) runs 10 steps, idle(15) runs 2
        // and idle(0) runs none.
        for (long t = 0; t < ms; t += 10) {
            Intent i;
            // Every service start queued so far is drained before time moves on, so a service
            // started by posted work is created and gets its command in the same step.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                ServiceController<? extends Service> sc = services.get(i.getComponent().getClassName());
                if (sc == null) {
                    sc = Robolectric.buildService(serviceClass(i), i).create();
                    services.put(i.getComponent().getClassName(), sc);
                }
                // startCommand runs the service's start code for each intent, while create() above
                // runs only once per class name.
                sc.withIntent(i).startCommand(0, 0);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static Class<? extends Service> serviceClass(Intent i) {
        try {
            // The component's class name is loaded as the service class; a missing class turns
            // into an unchecked exception.
            return (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Idles, in real time too (the HTTP client works on threads), until cond holds; false on time-out. */
    public boolean waitUntil(BooleanSupplier cond, long timeoutMs) {
        // The deadline is wall-clock time, but each round also advances 50 ms of looper time, so
        // looper-timed work runs faster than the timeout suggests.
        long end = System.currentTimeMillis() + timeoutMs;
        // The condition is checked first, so one that already holds returns true without idling.
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return true;
    }

    /** Answers the next activity that the app started for a result. */
    public Intent answer(int resultCode, Intent data) {
        // Takes the oldest pending request for a result, delivers the given code and data to the
        // activity, then idles so the app has handled the result before the caller asserts.
        ShadowActivity.IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(r.intent, resultCode, data);
        idle(100);
        return r.intent;
    }

    /** What the screen shows: each visible view with its id, place and text. */
    public static String screen(View v, String indent) {
        // Invisible views are left out together with all their children.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        String id = "";
        try {
            // getResourceEntryName throws for a view that has no resource id, which leaves id
            // empty.
            id = v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            // a view without a resource id
        }
        // Each line holds the indent, class name, id, then [x,y widthxheight], plus the quoted
        // text for text views; children are indented two more spaces.
        StringBuilder sb = new StringBuilder(indent + v.getClass().getSimpleName() + " " + id + " [" + at[0] + ","
                + at[1] + " " + v.getWidth() + "x" + v.getHeight() + "]"
                + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "") + "\n");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(screen(((ViewGroup) v).getChildAt(i), indent + "  "));
            }
        }
        return sb.toString();
    }
}
