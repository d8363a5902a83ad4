// Stand-in for the runtime's Notification: the quiet notification that a service in the foreground shows.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
    private Notification.Builder builder;

    public void Initialize() {
        Context c = BA.applicationContext;
        if (Build.VERSION.SDK_INT >= 26) {
            c.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel("service", "Service", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(c, "service");
        } else {
            builder = new Notification.Builder(c);
        }
        builder.setSmallIcon(c.getApplicationInfo().icon);
    }

    /** A tap on the notification opens the module (activity class) given. */
    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
        Context c = BA.applicationContext;
        setObject(builder.setContentTitle(title).setContentText(body).setContentIntent(PendingIntent.getActivity(c, 0,
                new Intent(c, (Class<?>) activity), PendingIntent.FLAG_IMMUTABLE)).build());
    }
}
