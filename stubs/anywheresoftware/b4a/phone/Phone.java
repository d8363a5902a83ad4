// Stand-in for the Basic4Android runtime's Phone library: SDK version, e-mail and browser intents, wake lock.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class Phone {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Only To, Subject and Body exist in this stub; the library's Email also has CC, BCC and
     * Attachments, and a GetHtmlIntent method.
     */
    public static class Email {
        public List To = new List();
        public String Subject = "";
        public String Body = "";

        public Email() {
            To.Initialize();
        }

        public Intent GetIntent() {
            Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            i.putExtra(Intent.EXTRA_EMAIL, To.getObject().toArray(new String[0]));
            i.putExtra(Intent.EXTRA_SUBJECT, Subject);
            i.putExtra(Intent.EXTRA_TEXT, Body);
            return i;
        }
    }

    public static class PhoneIntents {
        public static Intent OpenBrowser(String url) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
    }

    public static class PhoneWakeState {
        private static PowerManager.WakeLock partialLock;

        public void PartialLock(BA ba) {
            if (partialLock == null) {
                partialLock = ((PowerManager) ba.context.getSystemService(Context.POWER_SERVICE))
                        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A:partial");
                partialLock.setReferenceCounted(false);
            }
            partialLock.acquire();
        }

        public void ReleasePartialLock() {
            if (partialLock != null && partialLock.isHeld()) {
                partialLock.release();
            }
        }
    }
}
