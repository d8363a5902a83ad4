/*
 * Loads one app-open ad and shows it when the app comes back after enough time in the background.
 * _fetchopenad stores the unit id and event name, then starts a load unless one is already running
 * or an ad is ready. _background stamps the time the app left. _showopenadifavailable either shows
 * the ready ad or asks for a new load with the stored values.
 */
package belritor.font.converter.otf.to.ttf;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

// The app-open ad: fetched once, shown when the user comes back after a while in the background.
public class clsadmob {
    public BA ba;
    public Common __c = null;
    public AdViewWrapper.AppOpenAdWrapper _openad = null;
    public String _adunitid = "";
    public String _eventname = "";
    public boolean _isloading = false;
    public long _backgroundtime = 0L;

    public String _initialize(BA _ba) throws Exception {
        ba = _ba;
        _openad = new AdViewWrapper.AppOpenAdWrapper();
        return "";
    }

    public String _fetchopenad(String _adunit, Object _target, String _event) throws Exception {
        _adunitid = _adunit;
        _eventname = _event;
        // Skipping here keeps a second load from starting while one is pending or an ad is waiting
        // to be shown.
        if (_isloading || _openad.getReady()) {
            return "";
        }
        _isloading = true;
        // The ad's events come to this class.
        BA eventsBA = new BA(ba, this);
        _openad.Initialize(eventsBA, _eventname, _adunitid);
        _openad.LoadAd(eventsBA);
        return "";
    }

    public String _openad_failedtoreceivead(String _error) throws Exception {
        // Clearing the flag is what lets the next _fetchopenad call start a new load after a
        // failure.
        _isloading = false;
        Common.LogImpl("6clsadmob1", "Open ad failed: " + _error, 0);
        return "";
    }

    public String _showopenadifavailable(int _minimumbackgroundseconds) throws Exception {
        // The threshold is in seconds and the timestamps are in milliseconds: with 4 seconds, the
        // ad shows only if at least 4000 ms passed since _background. Before any _background call
        // the stamp is 0, so a ready ad shows at once.
        if (_openad.getReady() && DateTime.getNow() - _backgroundtime >= _minimumbackgroundseconds * 1000L) {
            _openad.Show(ba);
        } else {
            _fetchopenad(_adunitid, null, _eventname);
        }
        return "";
    }

    public String _background() throws Exception {
        _backgroundtime = DateTime.getNow();
        return "";
    }
}
