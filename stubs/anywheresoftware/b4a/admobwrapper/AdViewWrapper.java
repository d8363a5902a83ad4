// Stand-in for the AdMob wrapper: a grey "Ad" placeholder and ads that never fill (no network is used).
package anywheresoftware.b4a.admobwrapper;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AdViewWrapper extends AbsObjectWrapper<View> {
    public static final Object SIZE_BANNER = "BANNER";
    static final String NO_FILL = "No fill";
    private BA ba;
    private String eventName;

    public void Initialize2(BA ba, String eventName, String adUnitId, Object size) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        TextView placeholder = new TextView(ba.context);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.BLACK);
        placeholder.setBackgroundColor(Color.LTGRAY);
        setObject(placeholder);
    }

    public void LoadAd() {
        ba.raiseEventFromUI(getObject(), eventName + "_failedtoreceivead", NO_FILL);
    }

    /** A full-screen ad that never loads. */
    public static class InterstitialAdWrapper {
        private String eventName;

        public void Initialize(BA ba, String eventName, String adUnitId) {
            this.eventName = eventName.toLowerCase(BA.cul);
        }

        public void LoadAd(BA ba) {
            ba.raiseEventFromUI(this, eventName + "_failedtoreceivead", NO_FILL);
        }

        public boolean getReady() {
            return false;
        }

        public void Show(BA ba) {
            BA.LogInfo("No ad to show.");
        }
    }

    /** The app-open ad: same no-fill rule. */
    public static class AppOpenAdWrapper extends InterstitialAdWrapper {
    }

    public static class MobileAdsWrapper {
        /** Raises mobileads_ready with the returned sender once the caller has returned. */
        public Object Initialize(BA ba) {
            Object sender = new Object();
            ba.raiseEventFromUI(sender, "mobileads_ready");
            return sender;
        }
    }
}
