package belritor.font.converter.otf.to.ttf;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

//Service that runs before any other module
public class starter extends  Service{

    static starter mostCurrent;
    public static BA processBA;

    public static Class<?> getObject() {
		return starter.class;
	}
	private ServiceHelper _service;

	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "belritor.font.converter.otf.to.ttf", "belritor.font.converter.otf.to.ttf.starter");
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
    }
		@Override
	    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
			BA.LogInfo("** Service (starter) Start **");
			processBA.raiseEvent(null, "service_start", ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA));
			// Activities and services that waited for the starter go on now.
			ServiceHelper.StarterHelper.runWaitForLayouts();
		return android.app.Service.START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (starter) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public static String _thumucluu = "";
public static String  _process_globals() throws Exception{
_thumucluu = "";
return "";
}
public static String  _service_create() throws Exception{
// Converted fonts are written to, and read back from, the internal folder.
_thumucluu = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * The app keeps its remote addresses encoded. This build has no decoder for them, so the text is given back as
 * it is and a request made with it fails.
 */
public static String  _decryptstringads(String _s) throws Exception{
return _s;
}

@Override
	public IBinder onBind(Intent intent) {return null;}
}
