// Stand-in for the Basic4Android runtime's ServiceHelper: foreground state, and the starter service that runs first.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public void StartForeground(int id, android.app.Notification notification) {
        service.startForeground(id, notification);
    }

    public void StopForeground(int id) {
        service.stopForeground(true);
    }

    /** Activities and services wait until the starter service has run its create and start subs. */
    public static class StarterHelper {
        public static boolean starterDone;
        private static boolean starterRequested;
        private static final ArrayList<Runnable> waiting = new ArrayList<>();

        private static boolean startStarter(Context context) {
            if (!starterDone && !starterRequested) {
                starterRequested = true;
                try {
                    context.startService(new Intent(context, Class.forName(context.getPackageName() + ".starter")));
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }
            return starterDone;
        }

        public static boolean startFromActivity(Activity activity, BA ba, Runnable afterStarter, boolean b) {
            if (startStarter(activity)) {
                return true;
            }
            waiting.add(afterStarter);
            return false;
        }

        public static boolean startFromServiceCreate(BA ba, boolean b) {
            return startStarter(ba.context);
        }

        public static boolean onStartCommand(BA ba, Runnable handleStart) {
            if (!startStarter(ba.context)) {
                return false;
            }
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waiting.add(r);
        }

        public static void removeWaitForLayout() {
        }

        /** Called by the starter once it has run: what waited for it runs now. */
        public static void runWaitForLayouts() {
            starterDone = true;
            for (Runnable r : waiting) {
                BA.handler.post(r);
            }
            waiting.clear();
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            return AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(),
                    intent != null && intent.hasExtra("b4a_internal_intent") ? intent.getParcelableExtra("b4a_internal_intent") : intent);
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> ba) {
            // The foreground flag is ignored and startService is always used, although on Android
            // 8 and later a service started from the background must go through
            // startForegroundService.
            context.startService(intent);
        }
    }
}
